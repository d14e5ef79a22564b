/*
 * Menu action that puts the frame into MTEX mode and retitles it as a PF to MTEX converter,
 * followed by the frame's titleSuffix.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AscModeListener implements ActionListener {
	private PoleToTextFrame injectedInstance;

	AscModeListener(PoleToTextFrame f) {
		this.injectedInstance = f;
	}

	public final void actionPerformed(ActionEvent e) {

		String orgtitle = injectedInstance.titleSuffix;

		injectedInstance.setTitle("PF to MTEX by LABX " + orgtitle);

		injectedInstance.setMtexMode(true);

	}
}
