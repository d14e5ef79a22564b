package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the owner's onDefocusChanged (the defocus Enable check) and keeps no state.
 */
final class ToggleOptionAction implements ActionListener {
   private MainFrame owner;

	ToggleOptionAction(MainFrame owner) {
		this.owner = owner;
	}
	public final void actionPerformed(ActionEvent e) {
		owner.onDefocusChanged();
	}
}
