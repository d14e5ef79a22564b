/*
 * On any action, reads the registFrame's key field and writes it as a single line through
 * FileLineWriter only when it has more than three characters, so empty or short text is skipped;
 * the frame is disposed either way.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.FileLineWriter;

final class RegistrationSubmitListener implements ActionListener {
   private registFrame frame;

   RegistrationSubmitListener(registFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      registFrame owner = this.frame;
      String key;
      if ((key = owner.keyField.getText()).length() > 3) {
         FileLineWriter writer = new FileLineWriter(owner.registrationKey, owner.keyNumber);
         writer.writeLines(new String[]{key});
      }

      owner.dispose();
   }
}
