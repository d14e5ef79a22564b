/*
 * Listener that disposes the MessageDialog given to its constructor each time the action fires.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeAction implements ActionListener {
   private MessageDialog window;
   
   DisposeAction (MessageDialog window) {
      this.window = window;
   }
   
   public final void actionPerformed (ActionEvent e) {
       MessageDialog source = window;
       source.dispose();
   }
}
