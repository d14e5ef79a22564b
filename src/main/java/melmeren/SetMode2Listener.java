/*
 * Selects simulation mode 2 in the frame and copies the Euler12 item's text onto the Euler menu
 * label, so the menu shows which step is chosen.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simulation | Euler | Euler12.5deg: as SetMode1Listener does for Euler20deg.
 */
final class SetMode2Listener implements ActionListener {

	private MainFrame target;

	SetMode2Listener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.simulationMode = 2;
		target.eulerMenu.setText(target.euler12Item.getText());
	}

}
