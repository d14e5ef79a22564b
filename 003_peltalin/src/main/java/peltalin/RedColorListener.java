package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the owner's apply button red.
 */
final class RedColorListener implements ActionListener {
  private PoleFigureFrame owner;

  RedColorListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PoleFigureFrame frame;
    (frame = this.owner).applyButton.setForeground(Color.red);
  }
}
