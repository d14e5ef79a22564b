/*
 * Menu action that flips the frame's printMode flag and relabels two menu items to match the new
 * mode.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeToggleListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  ModeToggleListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  /**
   * The labels are set together with the flag, so the menu names the current screen and the one to
   * switch to.
   */
  final public void actionPerformed(ActionEvent e) {
    if(this.adaptee.printMode){
      adaptee.printMode=false;
      adaptee.printMenu.setText("Orientation MainScreen");
      adaptee.toMainItem.setText("to PrintScreen");
    }
    else{
      adaptee.printMode=true;
      adaptee.printMenu.setText("Orientation PrintScreen");
      adaptee.toMainItem.setText("to MainScreen");
    }
  }
}
