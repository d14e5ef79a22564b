/*
 * Routes the event to the owner frame's refresh() method; the listener keeps only that frame
 * reference.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshAction implements ActionListener {
	private MainFrame owner;

	RefreshAction(MainFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.refresh();
	}
}
