package cymedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Dimension;

import stdlib.AcrobatSelectDialog;

/**
 * Help > Manual > Acrobat: the dialog that chooses the PDF reader (as LordeVo's).
 */
final class AcrobatActionListener implements ActionListener {

	private MainFrame target;

	AcrobatActionListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		AcrobatSelectDialog dialog = new AcrobatSelectDialog();
		dialog.setLocation(300, 300);
		dialog.setSize(new Dimension(600, 200));
		dialog.show();
	}
}
