/*
 * Starts the pole-figure calculation for the main frame. For a cubic crystal it first empties the
 * work output and builds a pole file. It then sends the run's output to the frame's current path
 * and disables the Calculate button.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ctrAuto;
import stdlib.getCrystal;

final class CalculateAction implements ActionListener {
	private MainFrame owner;
	
	CalculateAction(MainFrame owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		final MainFrame frame = owner;
		
		// When usePoles is set, the full pole list replaces the current selection before the pole
		// file is built.
		if (frame.usePoles == true) {
			frame.poles = frame.allPoles;
		}

		boolean error = false;
		String name = null;
		ctrAuto auto = new ctrAuto();
		String cryst= getCrystal.readCrystal();
		// Only the exact string "Cubic" builds a pole file. With any other crystal, error stays
		// false and the run below still starts.
		if ( cryst.equals("Cubic")) {
			//cubic
			auto.setWorkDir(frame.homeDir + "\\CTR\\work\\ValueODFVF");
			auto.clearOutputDir();
			name = auto.buildPoleFile(frame.poles);
			if (name == null) {
				error = true;
			}
		} 
        // An error sets the status text and the run below does not start.
        if (error == true) {
          frame.statusLabel.setText("Calc error!!!");       
          return;
        }
		
		final String fileDir = frame.homeDir + "\\CTR\\work\\ValueODFVF";
		final String fileName = fileDir + "\\CTRODF" + "\\" + "Pole.TPF";
		// The output directory and work directory must both be set before runValueOdfVf.
		auto.setOutputDir(frame.pathSource.currentPath());
		auto.setWorkDir(fileDir);
		auto.runValueOdfVf(fileName);
		
		// Stays disabled after the run starts until other code enables it again.
		frame.calculateButton.setEnabled(false);
	}
}
