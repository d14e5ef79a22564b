package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * ツールバーのオリエンテーションマトリックスボタンリスナー
 */

final class RunODFAfterToolsListener implements ActionListener {
	private MainWindow owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	RunODFAfterToolsListener(MainWindow master) {
		owner = master;
	}

	/**
	 * Delegates straight to the owner window; this listener keeps no state of its own.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.runODFAfterTools();
	}

}
