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
   * Copies the key values into a new registFrame. keyField is enabled only when averageMode is
   * true.
   */
  public final void actionPerformed(ActionEvent e) {
    PoleToTextFrame panel1 = panel;
    registFrame registration = new registFrame();
    registration.registrationKey = panel1.registrationKey;
    registration.keyNumber = panel1.keyNumber;
    registration.keyField.enable(panel1.averageMode);
    registration.show();
  }
}
