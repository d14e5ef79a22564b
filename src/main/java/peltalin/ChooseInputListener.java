/*
 * Each action, whatever its source, calls the owner's chooseInput; the listener holds no other
 * state.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseInputListener implements ActionListener {
    private PoleFigureFrame owner;

    ChooseInputListener(PoleFigureFrame owner) {
	this.owner = owner;
	}

    public final void actionPerformed(ActionEvent event) {
    owner.chooseInput();
    }

    }
