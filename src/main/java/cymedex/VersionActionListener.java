package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Help > Version: does nothing, as the same item in the suite's other windows.
 */
final class VersionActionListener implements ActionListener {

	private MainFrame target;

	VersionActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {

	}
}
