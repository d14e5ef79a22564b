/*
 * On any action event, calls setBgModeMeasureCalc on the PoleFigureFrame given at construction;
 * the event is not read.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetBgModeMeasureCalcAction implements ActionListener {
   private PoleFigureFrame frame = null;

   SetBgModeMeasureCalcAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setBgModeMeasureCalc();
   }
}
