/*
 * On each action, parses the owner's 2theta field as a double and stores it as the radius of the
 * pole file at the owner's current index.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueUpdateListener implements ActionListener{
  private MainFrame owner = null;

  ValueUpdateListener(MainFrame owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {


      // Non-numeric text throws NumberFormatException and leaves the 2theta unchanged.
      owner.poleFiles[owner.currentIndex].radius = Double.valueOf(owner.twoThetaField.getText());

  }
}
