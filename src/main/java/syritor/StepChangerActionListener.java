/*
 * Menu listener that calls the frame's runStepChanger on every click, with no checks or state of
 * its own.
 */
package syritor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TelmeLix: starts PoleFigureStepChanger.
 */
final class StepChangerActionListener implements ActionListener {

  private RotationFrame frame;

  StepChangerActionListener(RotationFrame frame) {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    frame.runStepChanger();
  }
}
