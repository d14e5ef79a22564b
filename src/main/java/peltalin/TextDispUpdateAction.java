/*
 * Replaces any open defocus text display with a new one for the file named in the defocus label,
 * destroying the old display first.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextDispUpdateAction implements ActionListener {
   private MainFrame owner;
   
   TextDispUpdateAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
      if (frame.textDisp != null) {
         frame.textDisp.destroy();
      }
      frame.textDisp = DefocusTextDisp.showTextFile(frame.defocusLabel.getText());
   }
}
