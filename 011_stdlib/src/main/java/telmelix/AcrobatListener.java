package telmelix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ManualFrame;

final class AcrobatListener implements ActionListener{
	private MainFrame mainFrame;
	
	AcrobatListener(MainFrame m){
		this.mainFrame=m;
	}

	/**
	 * Shows a ManualFrame at a fixed position and size, without calling prepare or open.
	 */
	public final void actionPerformed(ActionEvent e){
		ManualFrame cl=new ManualFrame();

		cl.setLocation(300,300);
		cl.setSize(new Dimension(600,200));
		cl.show();
	}

}
