/*
 * Adapts ActionListener to one PolyOrientationFrame; the frame reference is the listener's only
 * state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to selectHexagonalMode on the frame.
 */
final class HexagonalModeListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  HexagonalModeListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * Each event makes exactly one call, and the event itself is ignored.
   */
  final public void actionPerformed(ActionEvent e) {
    adaptee.selectHexagonalMode();
  }
}
