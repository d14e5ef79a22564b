/*
 * Each action event calls setTypeTwo on the frame passed in; the event itself is ignored.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetTypeTwoAction implements ActionListener {
   private PoleFigureFrame frame = null;

   SetTypeTwoAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.setTypeTwo();
   }
}
