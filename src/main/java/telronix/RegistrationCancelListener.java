/*
 * Closes the registration window on any action by disposing the registFrame it was built with, and
 * saves nothing.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RegistrationCancelListener implements ActionListener {
   private registFrame frame;

   RegistrationCancelListener(registFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.dispose();
   }
}
