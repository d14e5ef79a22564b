/*
 * Accepts action events and does nothing with them; the stored frame reference is never read.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener implements ActionListener {
   private MainFrame frame;
   NoOpListener(MainFrame frame) {
      this.frame = frame;
   }
   @Override
   public final void actionPerformed(final ActionEvent e) {
   }
}
