/*
 * Menu listener that passes each click to the frame's shutdown method, adding no steps of its own.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * File | Exit.
 */
final class ExitActionListener implements ActionListener {

  private RotationFrame frame;

  ExitActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.shutdown();
  }
}
