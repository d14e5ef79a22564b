/*
 * Each Change-button event calls MainFrame.changeStep, which resamples the loaded grids to the
 * chosen step.
 */
package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChangeListener implements ActionListener{
	private MainFrame mainFrame;
	
	ChangeListener(MainFrame m){
		this.mainFrame=m;
	}

	public final void actionPerformed(ActionEvent e){
		mainFrame.changeStep();		
	}
}
