/*
 * Forwards every click to the frame's applyScaleValue, with the event ignored; the frame passed in
 * must not be null.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyScaleValueAction implements ActionListener {
   private PoleFigureFrame frame = null;

   ApplyScaleValueAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.applyScaleValue();
   }
}
