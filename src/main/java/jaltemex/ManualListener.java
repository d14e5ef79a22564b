package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Opens the JalteMex manual in the chosen reader on each click.
 */
final class ManualListener
	implements ActionListener
{
  public final void actionPerformed(ActionEvent event) {
    AcrobatSelectDialog cl = new AcrobatSelectDialog();
    cl.openManual("JalteMex");
  }
}
