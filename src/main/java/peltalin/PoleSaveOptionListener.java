/*
 * Forwards each action event on the save-option button to saveSettings of the PoleFigureDialog
 * passed to the constructor.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
 * 極点データ保存オプションボタン
 */

final class PoleSaveOptionListener implements ActionListener {
	private PoleFigureDialog owner;

	/**
	 * PoleFigureDialogからownerを受け取ります。
	 *@param master
	 */
	PoleSaveOptionListener(PoleFigureDialog master) {
		owner = master;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.saveSettings();
	}

}
