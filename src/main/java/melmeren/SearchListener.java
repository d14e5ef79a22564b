package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Search button: peak search over the chosen files.
 */
final class SearchListener implements ActionListener {

	private MainFrame target;

	SearchListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.runPeakSearch();
	}

}
