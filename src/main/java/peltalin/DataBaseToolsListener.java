/*
 * The event is not read, so every source bound to this listener triggers the same runDatabaseIndex
 * call on the one owner given at construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the owner frame's database index action.
 */
final class DataBaseToolsListener implements ActionListener {
  private PoleFigureFrame owner;

  DataBaseToolsListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    owner.runDatabaseIndex();
  }
}
