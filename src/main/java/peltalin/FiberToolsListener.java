/*
 * Every action, whatever its source, calls the owner's runFiberOrientationIndex; the owner is
 * fixed at construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FiberToolsListener implements ActionListener {
    private PoleFigureFrame owner;

    FiberToolsListener(PoleFigureFrame owner) {
	this.owner = owner;
	}

    public final void actionPerformed(ActionEvent event) {
    owner.runFiberOrientationIndex();
    }

    }
