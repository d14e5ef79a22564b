package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateAction implements ActionListener {
   private PoleFigureFrame frame = null;

   UpdateAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.runPFtoODF();
   }
}
