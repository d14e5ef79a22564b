package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * ツールバーの終了ボタンリスナー
 */

final class ExitApplicationListener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	ExitApplicationListener(PoleFigureFrame master) {
		owner = master;
	}

	/**
	 * Ends the application through the owner.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.exitApplication();
	}

}
