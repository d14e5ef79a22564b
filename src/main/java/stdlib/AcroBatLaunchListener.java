/*
 * Runs when the dialog's action fires. If the path held in the dialog exists on disk, the listener
 * writes it as the only line of the Reader file under CTR/work/AcroBat. It creates that folder
 * first if it is absent. The dialog is disposed whether or not the path exists.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * AcrobatSelectDialogで実行されるActionListenerです。<br>
 * 指定されたパスが存在すれば、そのパスをAcroBat\Readerファイルに<br>
 * 書き出してからダイアログを閉じます。<br>
 *
 * @version $Id$
 */
final class AcroBatLaunchListener implements ActionListener	{

	private AcrobatSelectDialog dialog;

	/**
	 *
	 * @param dialog
	 */
	AcroBatLaunchListener(AcrobatSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		File temp = new File(this.dialog.pathText);
		if(temp.exists()) {

			File tempd = new File(this.dialog.home_path + "/CTR/work/AcroBat");
			if(!tempd.exists()) {
				// mkdir creates only the last folder level, so CTR/work must already exist under
				// the home path.
				tempd.mkdir();
			}

			String[] kon = new String[1];
			kon[0] = this.dialog.pathText;
			FileLineWriter fc = new FileLineWriter(this.dialog.home_path + "/CTR/work/AcroBat/Reader");
			fc.writeLines(kon);

		}

		dialog.dispose();

	} // end of actionPerformed

}// end of class
