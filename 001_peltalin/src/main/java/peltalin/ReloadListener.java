/*
 * Calls reload on the MainFrame given at construction whenever an action event arrives, ignoring
 * the event.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class ReloadListener implements ActionListener{

  private MainFrame owner    = null;



  ReloadListener(MainFrame owner){
    this.owner = owner;

  }





  public final void actionPerformed(ActionEvent e) {
    owner.reload();
  }


}
