/*
 * Forwards each Calc action to MainFrame.runCalculation, which blocks the event thread until the
 * batch finishes.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Calc button: the ODF calculation.
 */
final class CalcActionListener implements ActionListener {

	private MainFrame target;

	CalcActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.runCalculation();
	}
}
