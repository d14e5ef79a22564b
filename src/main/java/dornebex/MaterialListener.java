/*
 * Routes every action to the frame's runMaterialProcess; the event itself is never read by this
 * listener.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MaterialListener implements ActionListener {
  private DorneBexFrame adaptee;

  MaterialListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.runMaterialProcess();
  }
}
