/*
 * Launches the colour chooser jar under the user's home directory as a separate java process,
 * passing the frame's colour file path after a FILENAME flag. It then ticks the frame's contour
 * check box and blocks until that process exits.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AppsExecList;

final class ColorChooserListener implements ActionListener {
	private PoleDisplayFrame adaptee;
	ColorChooserListener(PoleDisplayFrame adaptee) {
		this.adaptee = adaptee;
	}
	final public void actionPerformed(ActionEvent actionEvent) {
		String exex = adaptee.homeDir + "/ExampleCo/bin/myColorChooser01.jar";
		String[] args = { "java", "-jar", exex, "FILENAME",
				adaptee.colorFilePath };
		AppsExecList ex = new AppsExecList(args);
		adaptee.inputContourCheck.setSelected(true);
		Process p = ex.getProcess();
		try {
			// This wait keeps the event thread busy until the chooser closes; an interrupt only
			// ends the wait early.
			p.waitFor();
		} catch (InterruptedException ignore) {
		}
	}
}
