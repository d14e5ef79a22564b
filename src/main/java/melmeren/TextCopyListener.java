package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextCopyListener implements ActionListener {

	private MainFrame target;
	
	TextCopyListener(MainFrame target) {
		this.target = target;
	}
	
	public final void actionPerformed(ActionEvent actionevent) {
		MainFrame mainframe = target;
		// Copies the text of euler20Item into eulerMenu and sets simulationMode to 1.
		String text = mainframe.euler20Item.getText();
		mainframe.simulationMode = 1;
		mainframe.eulerMenu.setText(text);
	}

}
