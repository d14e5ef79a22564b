package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save: the rotated files in the chosen formats.
 */
final class SaveActionListener implements ActionListener {

  private RotationFrame frame;

  SaveActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.saveRotatedFiles();
  }
}
