/*
 * Forwards each action event on the orientation-matrix toolbar button to runODFAfterTools of the
 * PoleFigureFrame passed in.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * ツールバーのオリエンテーションマトリックスボタンリスナー
 */

final class RunODFAfterToolsListener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	RunODFAfterToolsListener(PoleFigureFrame master) {
		owner = master;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.runODFAfterTools();
	}

}
