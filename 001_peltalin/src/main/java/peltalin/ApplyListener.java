/*
 * Forwards every action event to the owning MainFrame's apply() method and ignores the event
 * itself.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyListener implements ActionListener {
  private MainFrame owner;
  ApplyListener(MainFrame owner){
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e){
    this.owner.apply();
  }

}
