/*
 * Ignores the event and passes each click to the owner's applyPeakRun; the owner is set once at
 * construction and never null-checked.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
 * ポップアップ：　オリエンテーションマトリックスボタンリスナー
 */

final class ApplyPeakRunListener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	ApplyPeakRunListener(PoleFigureFrame master) {
		owner = master;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.applyPeakRun();
	}

}
