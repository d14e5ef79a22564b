/*
 * Routes every action event to createFiles on the DorneBexFrame given at construction, without
 * reading the event.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateFilesListener implements ActionListener {
  private DorneBexFrame adaptee;

  CreateFilesListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.createFiles();
  }
}
