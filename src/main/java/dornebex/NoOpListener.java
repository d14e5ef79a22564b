/*
 * Action listener that ignores every event it receives and only holds the frame.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener implements ActionListener {
  private DorneBexFrame adaptee;

  NoOpListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
  }
}
