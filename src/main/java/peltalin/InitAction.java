package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InitAction implements ActionListener {
   private PoleFigureFrame frame = null;

   InitAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setTypeTwo();
   }
}
