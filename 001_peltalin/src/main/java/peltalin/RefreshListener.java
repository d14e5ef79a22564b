/*
 * Hands each action event to the owning MainFrame's refresh method; none of the event's details
 * are read.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class RefreshListener implements ActionListener{
  private MainFrame owner    = null;
  RefreshListener(MainFrame owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {


    owner.refresh();
  }
}
