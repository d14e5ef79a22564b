/*
 * Routes the event to the owner frame's reset() method; the listener keeps only that frame
 * reference.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAction implements ActionListener {
	private MainFrame owner;

	ResetAction(MainFrame owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.reset();
	}
}
