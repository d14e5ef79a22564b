/*
 * Forwards each action to MainFrame.showGPODFDisplay, which replaces any running viewer process
 * with GPODFDisplay.jar reading ODF.TXT.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The GPODFDisplay button.
 */
final class GPODFDisplayActionListener implements ActionListener {

	private MainFrame target;

	GPODFDisplayActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.showGPODFDisplay();
	}
}
