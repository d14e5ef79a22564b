package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//  Action listener for the open button
final class OpenListener implements ActionListener{
	private MainFrame mainFrame;
	
	OpenListener(MainFrame m){
		this.mainFrame=m;
	}
	/**
	 * Runs the directory dialog and file loading on the event thread.
	 */
	public final void actionPerformed(ActionEvent e){
		mainFrame.openDirectory();		
	}
}
