/*
 * Relays each action event to the frame's showPoleFigure method, keeping only the frame passed to
 * the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPoleFigureListener implements ActionListener{

   private MainFrame  master;

   ShowPoleFigureListener(MainFrame  ma){
      master = ma;
   }

   public final void actionPerformed(ActionEvent e){
      master.showPoleFigure();
   }

}
