/*
 * Does nothing with any event; the constructor ignores the frame it is passed.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpAction implements ActionListener {

  NoOpAction(MainFrame owner) {
  }
  
  // do nothing
  public final void actionPerformed(ActionEvent e) {

  }
}
