/*
 * Routes every action to the frame's runHkluvwlistDisplay; the event itself is never read, so all
 * sources act alike.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class HkluvwlistDisplayListener implements ActionListener {
    private MainFrame adaptee;
    HkluvwlistDisplayListener(MainFrame adaptee) {
      this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        adaptee.runHkluvwlistDisplay();
    }
  }
