/*
 * Relays each action event to the frame's selectDataFolder method, keeping only the frame passed
 * to the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectDataFolderListener implements ActionListener{

   private MainFrame  master;

   SelectDataFolderListener(MainFrame  ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.selectDataFolder();
   }

}
