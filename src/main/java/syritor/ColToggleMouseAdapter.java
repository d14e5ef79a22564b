package syritor;

import java.awt.event.MouseAdapter;

/**
 * Mouse listener of the Rotate PoleFigure button. Nothing in the repo gives it a body (the frame
 * has no colour change for that button), so it reacts to nothing.
 */
final class ColToggleMouseAdapter extends MouseAdapter {

  private RotationFrame frame;

  ColToggleMouseAdapter(RotationFrame frame) {
    this.frame = frame;
  }
}
