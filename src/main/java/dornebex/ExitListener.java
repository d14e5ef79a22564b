/*
 * Routes every action to the frame's exitApp; the event itself is never read by this listener.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
  private DorneBexFrame adaptee;

  ExitListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.exitApp();
  }
}
