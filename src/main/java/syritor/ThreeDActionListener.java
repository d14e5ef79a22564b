/*
 * Menu listener that forwards each click to the frame's useThreeD, the counterpart of the contour
 * listener.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Polefigure | 3D.
 */
final class ThreeDActionListener implements ActionListener {

  private RotationFrame frame;

  ThreeDActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.useThreeD();
  }
}
