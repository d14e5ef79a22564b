package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Open button: choose the TXT2 pole figures.
 */
final class OpenFileActionListener implements ActionListener {

	private MainFrame target;

	OpenFileActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.selectInputFiles();
	}
}
