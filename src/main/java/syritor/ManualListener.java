package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Manual | Manual: opens the manual (named after the work folder PFRotation) in the
 * chosen PDF reader.
 */
final class ManualListener implements ActionListener {

  private RotationFrame frame;

  ManualListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    new AcrobatSelectDialog().openManual("PFRotation");
  }
}
