package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the auto type flag and labels the preview as Minimum(αβ).
 */
final class ResetMinimumListener implements ActionListener {
  private PoleFigureFrame owner;

  ResetMinimumListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PoleFigureFrame frame;
    (frame = this.owner).autoType = false;
    frame.radioPreview.setText("Minimum(\u03b1\u03b2)");
  }
}
