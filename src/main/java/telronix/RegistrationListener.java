package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 登録フレームを開く
 */
final class RegistrationListener implements ActionListener {

  private PoleToTextFrame panel;

  RegistrationListener(PoleToTextFrame frame) {
    panel = frame;
  }

  /**
   * Opens a new registFrame. keyField is enabled only when defaultFlag is true.
   */
  public final void actionPerformed(ActionEvent e) {
    PoleToTextFrame panel1 = panel;
    registFrame registration = new registFrame();
    registration.keyField.enable(panel1.defaultFlag);
    registration.show();
  }
}
