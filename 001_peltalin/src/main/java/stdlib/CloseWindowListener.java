/*
 * Action listener that disposes the AcrobatReaderDialog passed to its constructor each time an
 * action event arrives.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseWindowListener implements ActionListener{

	private AcrobatReaderDialog dialog = null;

	CloseWindowListener(final AcrobatReaderDialog dialog){

		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {

		this.dialog.dispose();
	}
}
