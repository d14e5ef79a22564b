package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help | Version: runs no action, as the Version items of the other programs.
 */
final class VersionActionListener implements ActionListener {

  private RotationFrame frame;

  VersionActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
  }
}
