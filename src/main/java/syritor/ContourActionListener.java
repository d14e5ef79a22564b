/*
 * Menu listener that forwards each click to the frame's useContour, keeping the frame it was built
 * with.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Polefigure | Contour.
 */
final class ContourActionListener implements ActionListener {

  private RotationFrame frame;

  ContourActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.useContour();
  }
}
