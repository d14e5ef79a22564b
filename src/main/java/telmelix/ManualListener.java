/*
 * Opens the manual through a new AcrobatSelectDialog each time an action event arrives.
 */
package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ManualListener implements ActionListener{
	private MainFrame mainFrame;
	
	ManualListener(MainFrame m){
		this.mainFrame=m;
	}

	/**
	 * Opens the manual named after this application.
	 */
	public final void actionPerformed(ActionEvent e){
		AcrobatSelectDialog cl=new AcrobatSelectDialog();
		// The manual name is fixed here and does not depend on the event.
		cl.openManual("PoleFigureStepChanger");
	}

}
