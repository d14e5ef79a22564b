package jaltemex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Shows a new 600x200 reader selection dialog at screen position 300,300 on each click.
 */
final class AcrobatListener
	implements ActionListener
{
  public final void actionPerformed(ActionEvent event) {
    AcrobatSelectDialog dlg = new AcrobatSelectDialog();
    dlg.setLocation(300,300);
    dlg.setSize(new Dimension(600,200));
    dlg.show();
  }
}
