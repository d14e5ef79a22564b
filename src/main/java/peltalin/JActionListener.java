package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that starts the owner's fiber orientation index run.
 */
final class JActionListener implements ActionListener {
    private PoleFigureFrame owner;

    JActionListener(PoleFigureFrame owner) {
	this.owner = owner;
	}

    public final void actionPerformed(ActionEvent event) {
    owner.runFiberOrientationIndex();
    }

    }
