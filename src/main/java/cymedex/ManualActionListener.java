package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * Help > Manual > Manual: opens CTR/Manual/Soft/CYMEDEX/CYMEDEX.pdf in the chosen reader (as LordeVo's;
 * the manual is named after the program's output folder CYMEDEX, the repo names no other).
 */
final class ManualActionListener implements ActionListener {

	private MainFrame target;

	ManualActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		AcrobatSelectDialog dialog = new AcrobatSelectDialog();
		dialog.getReaderPath();
		dialog.openManual("CYMEDEX");
	}
}
