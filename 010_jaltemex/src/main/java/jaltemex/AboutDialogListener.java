package jaltemex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.LicenseDialog;

/**
 * Shows a new 600x200 license dialog at screen position 300,300 on each click.
 */
final class AboutDialogListener
	implements ActionListener
{
  public final void actionPerformed(ActionEvent event) {
    LicenseDialog dlg = new LicenseDialog();
    dlg.setLocation(300,300);
    dlg.setSize(new Dimension(600,200));
    dlg.show();
  }
}
