package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ManualListener implements ActionListener {
  private PoleFigureFrame adaptee;
  ManualListener(PoleFigureFrame adaptee) {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent evt) {
    // Each event creates a new dialog, which opens the manual.
    AcrobatSelectDialog licDialog = new AcrobatSelectDialog();
    licDialog.openManual("LansaTec");
  }
}
