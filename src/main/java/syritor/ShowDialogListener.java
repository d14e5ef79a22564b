/*
 * Menu listener that builds a new AcrobatSelectDialog on each click, so no dialog is kept between
 * clicks.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Dimension;

import stdlib.AcrobatSelectDialog;

/**
 * Help | Manual | Acrobat: the window that chooses the PDF reader.
 */
final class ShowDialogListener implements ActionListener {

  private RotationFrame frame;

  ShowDialogListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    AcrobatSelectDialog dialog = new AcrobatSelectDialog();
    dialog.setLocation(300, 300);
    // Position and size are set before show, so the dialog appears at 300,300 with a size of 600
    // by 200.
    dialog.setSize(new Dimension(600, 200));
    dialog.show();
  }
}
