package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Polefigure menu > "to Contour" / "to 3D": switches the pole figure viewer.
 */
final class ContourActionListener implements ActionListener {

	private MainFrame target;

	ContourActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		target.toggleContourMode();
	}
}
