package telmelix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class AcrobatListener implements ActionListener{
	private MainFrame mainFrame;
	
	AcrobatListener(MainFrame m){
		this.mainFrame=m;
	}

	/**
	 * Shows an AcrobatSelectDialog at a fixed position and size, without opening a manual.
	 */
	public final void actionPerformed(ActionEvent e){
		AcrobatSelectDialog cl=new AcrobatSelectDialog();

		cl.setLocation(300,300);
		cl.setSize(new Dimension(600,200));
		cl.show();
	}

}
