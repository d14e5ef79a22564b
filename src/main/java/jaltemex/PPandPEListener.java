package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class PPandPEListener implements ActionListener

{

	private PolyOrientationFrame adaptee;

	PPandPEListener(PolyOrientationFrame adaptee) {
		this.adaptee = adaptee;
	}

	final public void actionPerformed(ActionEvent e) {

		// Each click opens the named manual in the reader chosen under Help > Manual > Acrobat.
		AcrobatSelectDialog F = new AcrobatSelectDialog();
		F.openManual("PPandPEOrientation");

	}

}
