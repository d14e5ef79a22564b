package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * ツールバーの終了ボタンリスナー
 */

final class RefreshActionListener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	RefreshActionListener(PoleFigureFrame master) {
		owner = master;
	}

	/**
	 * Despite the class name, this ends the application through the owner.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.exitApplication();
	}

}
