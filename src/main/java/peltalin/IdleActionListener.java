/*
 * Keeps the frame it was built with and returns at once from actionPerformed for any event, null
 * included.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that performs no action.
 */
final class IdleActionListener implements ActionListener {
  private PoleFigureFrame owner;

  IdleActionListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
  }
}
