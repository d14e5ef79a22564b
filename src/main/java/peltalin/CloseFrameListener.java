package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action to MainFrame.quit (File > Exit) and keeps no other state.
 */
final class CloseFrameListener implements ActionListener{

   private MainFrame    master;

   CloseFrameListener(MainFrame  ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.quit();
   }

}
