package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ManualListener implements ActionListener {
  private DorneBexFrame adaptee;

  ManualListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The reader path is loaded before the manual named "DorneBex" is opened.
   */
  public void actionPerformed(ActionEvent e) {
    AcrobatSelectDialog pdfDialog = new AcrobatSelectDialog();
    pdfDialog.getReaderPath();
    pdfDialog.openManual("DorneBex");
  }
}
