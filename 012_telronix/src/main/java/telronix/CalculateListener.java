package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalculateListener implements ActionListener {

  private PoleToTextFrame panel;

  CalculateListener(PoleToTextFrame frame) {
  	  panel = frame;
  }

  /**
   * Delegates to calculate on the frame that was passed to the constructor.
   */
  public final void actionPerformed(ActionEvent e) {
  	  panel.calculate();
  }
}
