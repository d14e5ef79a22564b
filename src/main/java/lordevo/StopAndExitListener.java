/*
 * Hands every action event to the frame's stopProcessesAndExit method; the event itself is not
 * looked at.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAndExitListener implements ActionListener {
   private MainFrame frame;
   StopAndExitListener(MainFrame frame) {
      this.frame = frame;
   }
   @Override
   public final void actionPerformed (final ActionEvent e) {
      frame.stopProcessesAndExit();
   }
}
