package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Next: the file after the current one.
 */
final class IncrementListener implements ActionListener {

  private RotationFrame frame;

  IncrementListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.moveIndex(1);
  }
}
