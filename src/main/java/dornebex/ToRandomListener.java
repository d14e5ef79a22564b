/*
 * Routes every action to the frame's exportRandom; the event itself is never read by this
 * listener.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToRandomListener implements ActionListener {
  private DorneBexFrame adaptee;

  ToRandomListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.exportRandom();
  }
}
