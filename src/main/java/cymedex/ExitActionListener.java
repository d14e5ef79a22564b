package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * File > Exit: ends the child processes and the program.
 */
final class ExitActionListener implements ActionListener {

	private MainFrame target;

	ExitActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.exit();
	}
}
