package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for Help | Version: runs no action.
 */
final class PlaceholderListener implements ActionListener {
    private MainFrame frame;

    PlaceholderListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
    }
}
