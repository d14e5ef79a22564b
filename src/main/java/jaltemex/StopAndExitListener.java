/*
 * Action handler bound to one frame at construction; each action event calls only destroyProcesses
 * on it and does not itself end the program.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the frame's child processes through destroyProcesses.
 */
final class StopAndExitListener implements ActionListener

{

  private PolyOrientationFrame adaptee;

  StopAndExitListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {

    adaptee.destroyProcesses();

  }

}
