/*
 * Each click is handed to the frame's runClusterTools with the event unused; only the frame
 * reference is stored.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClusterToolsListener implements ActionListener {
   private PoleFigureFrame frame = null;

   ClusterToolsListener(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.runClusterTools();
   }
}
