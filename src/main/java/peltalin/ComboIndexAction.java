/*
 * Stores the file-type combo's selected index in the frame's fileType field; Swing reports -1 when
 * nothing is selected.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComboIndexAction implements ActionListener {
	private MainFrame owner;
	ComboIndexAction(MainFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame frame=owner; 
		frame.fileType = frame.fileTypeCombo.getSelectedIndex();		
	}
}
