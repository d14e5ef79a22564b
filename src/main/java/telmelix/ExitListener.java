/*
 * Each action event calls MainFrame.exit, which destroys launched display processes and then ends
 * the JVM.
 */
package telmelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//  Action listener File | Exit
final class ExitListener implements ActionListener{
	private MainFrame mainFrame;
	
	ExitListener(MainFrame m){
		this.mainFrame=m;
	}

	public final void actionPerformed(ActionEvent e){
		mainFrame.exit();		
	}
}
