/*
 * On each action, copies the text of angleField2 into objectName of the pole file at the frame's
 * current fileIndex.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveTextListener
    implements ActionListener {
  private PoleFigureFrame adaptee;
  SaveTextListener(PoleFigureFrame adaptee) {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e) {
    adaptee.poleFiles[adaptee.fileIndex].objectName = adaptee.angleField2.getText();
  }
}
