/*
 * Action handler that opens a new AcrobatSelectDialog, placed at 300,300 and sized 600 by 200,
 * each time it fires.
 */
package jaltemex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class InfoFrameListener implements ActionListener

{

	private PolyOrientationFrame adaptee;

	InfoFrameListener(PolyOrientationFrame adaptee) {
		this.adaptee = adaptee;
	}

	final public void actionPerformed(ActionEvent e) {
		AcrobatSelectDialog F = new AcrobatSelectDialog();
		F.setLocation(300, 300);
		F.setSize(new Dimension(600, 200));
		F.show();

	}

}
