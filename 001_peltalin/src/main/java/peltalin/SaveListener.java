/*
 * Delegates every action event to the save method of the MainFrame it was built with.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


final class SaveListener implements ActionListener{
  private MainFrame owner    = null;
  SaveListener(MainFrame owner){
  this.owner = owner;
}
public final void actionPerformed(ActionEvent e) {
  owner.save();
}

}
