/*
 * Button listener whose click calls the frame's openTxt2Files, so choosing and loading the files
 * happen in the frame.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The open button: chooses the TXT2 files.
 */
final class OpenFileActionListener implements ActionListener {

  private RotationFrame frame;

  OpenFileActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.openTxt2Files();
  }
}
