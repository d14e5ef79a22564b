package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {

  private PoleToTextFrame panel;

  ExportListener(PoleToTextFrame frame) {
  	  panel = frame;
  }

  /**
   * Delegates to export on the frame that was passed to the constructor.
   */
  public final void actionPerformed(ActionEvent e) {
    panel.export();
  }
}
