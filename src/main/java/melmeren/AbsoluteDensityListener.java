/*
 * Forwards the Absolute density menu action to MainFrame.setAbsoluteDensity, which relaunches the
 * viewers and any enabled result display with absolute scaling.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Absolute density | Density | Absolute density.
 */
final class AbsoluteDensityListener implements ActionListener {

	private MainFrame target;

	AbsoluteDensityListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.setAbsoluteDensity();
	}

}
