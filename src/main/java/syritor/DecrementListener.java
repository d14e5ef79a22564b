/*
 * Button listener that asks the shared frame to step its file index back by one through
 * moveIndex(-1).
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Previous: the file before the current one.
 */
final class DecrementListener implements ActionListener {

  private RotationFrame frame;

  DecrementListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.moveIndex(-1);
  }
}
