/*
 * Routes every action to the frame's generateInPoleData; the event itself is never read by this
 * listener.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueOdfvfListener implements ActionListener {
   private MainFrame frame;
   ValueOdfvfListener(MainFrame frame) {
      this.frame = frame;
   }
   @Override
   public final void actionPerformed(final ActionEvent e) {
      frame.generateInPoleData();
   }
}
