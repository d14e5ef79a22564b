/*
 * Listener that forwards each click to the frame's applyRotation and holds no state beyond the
 * frame reference.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Rotate PoleFigure.
 */
final class RotateActionListener implements ActionListener {

  private RotationFrame frame;

  RotateActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.applyRotation();
  }
}
