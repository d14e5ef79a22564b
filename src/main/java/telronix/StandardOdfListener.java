package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StandardOdfListener implements ActionListener {

  private PoleToTextFrame panel;

  StandardOdfListener(PoleToTextFrame frame) {
  	  panel = frame;
  }

  /**
   * Delegates to selectStandardOdf on the frame that was passed to the constructor.
   */
  public final void actionPerformed(ActionEvent e) {
    panel.selectStandardOdf();
  }
}
