package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.InfoFrame;

final class PPandPEListener implements ActionListener

{

	private PolyOrientationFrame adaptee;

	PPandPEListener(PolyOrientationFrame adaptee) {
		this.adaptee = adaptee;
	}

	final public void actionPerformed(ActionEvent e) {

		// Each click opens a new info window. initialize must run before showInfo loads the named
		// entry.
		InfoFrame F = new InfoFrame();
		F.initialize();
		F.showInfo("PPandPEOrientation");

	}

}
