package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to launchPoleDisplays on the frame.
 */
final class ButtonDListener implements ActionListener {

	  private PolyOrientationFrame adaptee;

	  ButtonDListener(PolyOrientationFrame adaptee) {
	    this.adaptee = adaptee;
	  }

	  final public void actionPerformed(ActionEvent e) {
		  adaptee.launchPoleDisplays();
	 
	  }
	}
