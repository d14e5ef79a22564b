package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SiemensListener implements ActionListener {

  private PoleToTextFrame panel;

  SiemensListener(PoleToTextFrame frame) {
  	  panel = frame;
  }

  /**
   * Delegates to selectSiemens on the frame that was passed to the constructor.
   */
  public final void actionPerformed(ActionEvent e) {
  	  panel.selectSiemens();
  }
}
