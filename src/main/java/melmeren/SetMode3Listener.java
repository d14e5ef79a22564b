/*
 * Selects simulation mode 3 in the frame and copies the Euler10 item's text onto the Euler menu
 * label, so the menu shows which step is chosen.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simulation | Euler | Euler10degStep1deg: as SetMode1Listener does for Euler20deg.
 */
final class SetMode3Listener implements ActionListener {

	private MainFrame target;

	SetMode3Listener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.simulationMode = 3;
		target.eulerMenu.setText(target.euler10Item.getText());
	}

}
