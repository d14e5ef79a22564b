/*
 * Routes every action to the frame's runGpPoleDisplay; the event itself is never read, so all
 * sources act alike.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class GpPoleDisplayListener implements ActionListener {
    private MainFrame adaptee;
    GpPoleDisplayListener(MainFrame adaptee) {
      this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        adaptee.runGpPoleDisplay();
    }
  }
