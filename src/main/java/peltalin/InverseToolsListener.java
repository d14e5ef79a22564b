/*
 * The event is not read, so every control bound here triggers the same runInverseTools call on the
 * owner set at construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the owner frame's inverse tools action.
 */
final class InverseToolsListener implements ActionListener {
  private PoleFigureFrame owner;

  InverseToolsListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.runInverseTools();
  }
}
