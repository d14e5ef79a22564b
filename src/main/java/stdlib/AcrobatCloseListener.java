package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * AcrobatReaderを閉じる際に実行されるActionListenerです。<br>
 * まだ書き出していなければ選択したパスをファイルに書き出してから<br>
 * 画面を閉じます。<br>
 *
 * @version $Id$
 */
final class AcrobatCloseListener implements ActionListener	{

	// viewer form
	private AcrobatReader reader;

	/**
	 * コンストラクタ
	 *
	 * @param viewer
	 */
	AcrobatCloseListener(AcrobatReader viewer) {
		this.reader = viewer;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		if(reader.ready == false) {

			FileLineWriter fc = new FileLineWriter(this.reader.acroexistPath);
			String[] kon = new String[1];
			kon[0] = this.reader.selectedPath;
			fc.writeLines(kon);

			reader.ready = true;
		}

		reader.dispose();

	} // end of actionPerformed

}// end of class
