package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveTextListener
    implements ActionListener {
  private MainWindow adaptee;
  SaveTextListener(MainWindow adaptee) {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e) {
    // Copies the angle field text into the data of the currently selected pole.
    adaptee.poleData[adaptee.currentPole].angleText = adaptee.angleField2.getText();
  }
}
