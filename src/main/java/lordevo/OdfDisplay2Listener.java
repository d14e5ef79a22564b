/*
 * Routes every action to the frame's runOdfDisplay2; the event itself is never read, so all
 * sources act alike.
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class OdfDisplay2Listener implements ActionListener {
    private MainFrame adaptee;
    OdfDisplay2Listener(MainFrame adaptee) {
      this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        adaptee.runOdfDisplay2();
    }
  }
