/*
 * Sets the owning frame's busyFlag to true on every action event. Nothing in this class ever sets
 * it back to false.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the owner frame's busy flag.
 */
final class EnableFlagListener implements ActionListener {
  private PoleFigureFrame owner;

  EnableFlagListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PoleFigureFrame frame;
    (frame = this.owner).busyFlag = true;
  }
}
