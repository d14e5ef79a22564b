/*
 * Hands every action event to the frame's runStandardOdfExport method; the event itself is not
 * looked at.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StandardOdfExportListener implements ActionListener {
   private MainFrame frame;
   StandardOdfExportListener(MainFrame frame) {
      this.frame = frame;
   }
   @Override
   public final void actionPerformed (final ActionEvent e) {
      frame.runStandardOdfExport();
   }
}
