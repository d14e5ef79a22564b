/*
 * Receives the Help menu's version-item events for the MainFrame passed in.
 */
package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AboutListener implements ActionListener{
	private MainFrame mainFrame;
	
	AboutListener(MainFrame m){
		this.mainFrame=m;
	}

	public final void actionPerformed(ActionEvent e){
		
	}

}
