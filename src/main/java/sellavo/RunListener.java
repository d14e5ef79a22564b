package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for Calc. The frame has no calculation for it and the repo holds none that
 * takes the orientation and direction choices, so it runs no action.
 */
final class RunListener implements ActionListener {
    private MainFrame frame;

    RunListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
    }
}
