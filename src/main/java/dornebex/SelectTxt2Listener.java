/*
 * Routes every action to the frame's selectTxt2; the event itself is never read by this listener.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectTxt2Listener implements ActionListener {
  private DorneBexFrame adaptee;

  SelectTxt2Listener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
     adaptee.selectTxt2();
  }
}
