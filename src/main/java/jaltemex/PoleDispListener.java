/*
 * Action handler bound to one frame at construction; each action event calls that frame's
 * launchPoleDisplays and does nothing else.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to launchPoleDisplays on the frame.
 */
final class PoleDispListener implements ActionListener {

	  private PolyOrientationFrame adaptee;

	  PoleDispListener(PolyOrientationFrame adaptee) {
	    this.adaptee = adaptee;
	  }

	  final public void actionPerformed(ActionEvent e) {
		  adaptee.launchPoleDisplays();
	 
	  }
	}
