package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Same red marker as RedHighlightMouseListener, but for action events such as combo changes.
 */
final class RedHighlightAction implements ActionListener {
   private PoleFigureFrame frame = null;

   RedHighlightAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent evt) {
      // Highlight the Apply button in red on ActionListener trigger
      this.frame.applyButton.setForeground(Color.red);
   }
}
