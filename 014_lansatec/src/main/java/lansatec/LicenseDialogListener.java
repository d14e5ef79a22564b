package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.InfoFrame;

final class LicenseDialogListener implements ActionListener {
  private PoleFigureFrame adaptee;
  LicenseDialogListener(PoleFigureFrame adaptee) {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent evt) {
    // Each event creates a new dialog, and init() runs before showLicense.
    InfoFrame licDialog = new InfoFrame();
    licDialog.init();
    licDialog.showLicense("LansaTec");
  }
}
