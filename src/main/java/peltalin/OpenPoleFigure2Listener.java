package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

 /**
 * ヘルプメニュー　：　マニュアル起動リスナー
 */

final class OpenPoleFigure2Listener implements ActionListener {
	private PoleFigureFrame owner;

	/**
	 * MainWindowからownerを受け取ります。
	 *@param master
	 */
	OpenPoleFigure2Listener(PoleFigureFrame master) {
		owner = master;
	}

	public final void actionPerformed(ActionEvent e) {
		// A new dialog is made on each click. The reader path is looked up before the
		// PeltaLin2 manual is opened.
		AcrobatSelectDialog dialog = new AcrobatSelectDialog();
		dialog.getReaderPath();
		dialog.openManual("ODFPoleFigure2");
	}

}
