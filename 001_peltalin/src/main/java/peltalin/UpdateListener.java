/*
 * Forwards every action event to the owning MainFrame's update() method, ignoring the event
 * details.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateListener implements ActionListener {
  private MainFrame owner;
  UpdateListener(MainFrame owner){
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e){
    this.owner.update();
  }
}
