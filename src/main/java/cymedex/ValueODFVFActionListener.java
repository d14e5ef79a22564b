/*
 * Forwards every action event to showValueODFVF on the MainFrame given at construction, and never
 * reads the event itself.
 */
package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The ValueODFVF button.
 */
final class ValueODFVFActionListener implements ActionListener {

	private MainFrame target;

	ValueODFVFActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.showValueODFVF();
	}
}
