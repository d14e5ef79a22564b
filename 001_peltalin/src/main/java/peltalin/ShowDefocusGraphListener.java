/*
 * Relays each action event to the frame's showDefocusGraph method, keeping only the frame passed
 * to the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDefocusGraphListener implements ActionListener{

   private MainFrame  master;

   ShowDefocusGraphListener(MainFrame  ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.showDefocusGraph();
   }

}
