/*
 * Mouse listener that turns the PoleFigureFrame's Apply button text red on every click;
 * SaveFormAction sets that text back to black.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RedHighlightMouseListener extends MouseAdapter {
   private PoleFigureFrame frame = null;

   RedHighlightMouseListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void mouseClicked(MouseEvent event) {
      // Highlight Apply button on mouse click
      this.frame.applyButton.setForeground(Color.red);
   }
}
