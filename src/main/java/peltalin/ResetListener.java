/*
 * Calls reset on the owning MainFrame for each action event, without reading the event.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class ResetListener implements ActionListener{
  private MainFrame owner    = null;
  ResetListener(MainFrame owner){
 this.owner = owner;
}

public final void actionPerformed(ActionEvent e) {
  owner.reset();
}
}
