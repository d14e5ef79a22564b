/*
 * Forwards each action to MainFrame.showInverseDisplay, which prefers GPInverseDisplay.jar when
 * present and replaces the running viewer process.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The InverseDisplay button.
 */
final class InverseDisplayActionListener implements ActionListener {

	private MainFrame target;

	InverseDisplayActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.showInverseDisplay();
	}
}
