/*
 * Each action calls the owner's runImageTools, ignoring the event; the owner comes from the
 * constructor and is not reassigned afterwards.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ツールバーのアニメーション・スベクトル表示ボタンリスナー
 */
final class ImageToolsListener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	ImageToolsListener(PoleFigureFrame master) {
		owner = master;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.runImageTools();
	}

}
