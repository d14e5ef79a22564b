/*
 * Bridges the Relativity density menu item to MainFrame.setRelativeDensity.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Absolute density | Density | Relativity density.
 */
final class RelativeDensityListener implements ActionListener {

	private MainFrame target;

	RelativeDensityListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		// No event data is passed on; the frame acts on its own state.
		target.setRelativeDensity();
	}

}
