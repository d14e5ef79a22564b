/*
 * Repaints the linked PoleFigureFrame each time the window this adapter is registered on becomes
 * active.
 */
package peltalin;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ActivationRepainter
    extends WindowAdapter {
  private PoleFigureFrame adaptee;
  ActivationRepainter(PoleFigureFrame adaptee) {
    this.adaptee = adaptee;
  }
  public final void windowActivated(WindowEvent e) {
    adaptee.repaint();
  }
}
