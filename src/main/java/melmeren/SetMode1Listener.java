/*
 * Selects simulation mode 1 in the frame and shows the Euler20 item's text as the Euler menu
 * label.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetMode1Listener implements ActionListener {

	private MainFrame target;
	
	SetMode1Listener(MainFrame target) {
		this.target = target;
	}
	
	public final void actionPerformed(ActionEvent actionevent) {
		target.simulationMode = 1;
		// The label copies the item's current text.
		target.eulerMenu.setText(target.euler20Item.getText());
	}

}
