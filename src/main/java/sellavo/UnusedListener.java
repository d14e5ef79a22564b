package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the direction combo: the choice is read when needed, so it runs no action.
 */
final class UnusedListener implements ActionListener {
    private MainFrame frame;

    UnusedListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
    }
}
