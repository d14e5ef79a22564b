package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *PeltaLin2
 <BR> theta definition mode change PoleFigure[1] to PoleFigure[2]
 */

final class SetModeOneListener implements ActionListener {
	private PoleFigureFrame owner;

	SetModeOneListener(PoleFigureFrame master) {
		owner = master;
	}

	/**
	 * Switches the owner window to mode one; nothing is kept here.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.setModeOne();
	}

}
