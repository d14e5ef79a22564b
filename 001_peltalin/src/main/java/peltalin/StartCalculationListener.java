/*
 * Relays each action event to the frame's startCalculation method, keeping only the frame passed
 * to the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartCalculationListener implements ActionListener{

   private MainFrame  master;

   StartCalculationListener(MainFrame ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.startCalculation();
   }

}
