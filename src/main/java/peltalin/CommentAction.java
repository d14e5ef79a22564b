/*
 * Copies the hkl text field into the objectName of the pole file at currentIndex; currentIndex
 * must be a valid index into poleFiles.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CommentAction implements ActionListener {
   private MainFrame owner;
   
   CommentAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
      frame.poleFiles[frame.currentIndex].objectName = frame.hklField.getText();
   }
}
