package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the frame's child processes through destroyProcesses.
 */
final class StartListener implements ActionListener

{

  private PolyOrientationFrame adaptee;

  StartListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {

    adaptee.destroyProcesses();

  }

}
