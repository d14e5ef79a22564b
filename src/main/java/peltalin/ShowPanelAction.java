package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowPanelAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ShowPanelAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setBgModeMeasureCalc();
   }
}
