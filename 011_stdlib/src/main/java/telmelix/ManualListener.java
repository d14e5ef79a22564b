package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ManualFrame;

final class ManualListener implements ActionListener{
	private MainFrame mainFrame;
	
	ManualListener(MainFrame m){
		this.mainFrame=m;
	}

	/**
	 * Prepares a ManualFrame and opens the manual named after this application.
	 */
	public final void actionPerformed(ActionEvent e){
		ManualFrame cl=new ManualFrame();
		cl.prepare();
		cl.open("PoleFigureStepChanger");
	}

}
