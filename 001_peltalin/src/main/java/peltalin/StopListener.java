/*
 * Relays each action event to the owning MainFrame's stop method; the event itself is unused.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class StopListener implements ActionListener{
  private MainFrame owner    = null;

  StopListener(MainFrame owner){
 this.owner = owner;
 }


  public final void actionPerformed(ActionEvent e) {
owner.stop();
  }

}
