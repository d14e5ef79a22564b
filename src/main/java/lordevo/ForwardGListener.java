package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  /**
   * Forwards any action to MainFrame.runOdfDisplay2; the event itself is ignored.
   */
  final class ForwardGListener implements ActionListener {
    private MainFrame adaptee;
    ForwardGListener(MainFrame adaptee) {
      this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        adaptee.runOdfDisplay2();
    }
  }
