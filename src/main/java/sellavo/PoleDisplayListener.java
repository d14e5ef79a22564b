package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for Polefigure Disp: one pole figure viewer per file.
 */
final class PoleDisplayListener implements ActionListener {
    private MainFrame frame;

    PoleDisplayListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.showPoleDisplay();
    }
}
