package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Alfa angle check: the alpha profiles before and after the rotation.
 */
final class AlfaCheckActionListener implements ActionListener {

  private RotationFrame frame;

  AlfaCheckActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.showMultiDisplay();
  }
}
