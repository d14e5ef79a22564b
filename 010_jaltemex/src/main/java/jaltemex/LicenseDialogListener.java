package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.LicenseDialog;

/**
 * Opens a fresh license dialog for JalteMex on each click, with initialize run before
 * openFor.
 */
final class LicenseDialogListener
	implements ActionListener
{
  public final void actionPerformed(ActionEvent event) {
    LicenseDialog cl = new LicenseDialog();
    cl.initialize();
    cl.openFor("JalteMex");
  }
}
