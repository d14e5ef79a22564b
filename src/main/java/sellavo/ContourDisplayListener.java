package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for ContourDisplay: one contour viewer per file.
 */
final class ContourDisplayListener implements ActionListener {
    private MainFrame frame;

    ContourDisplayListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.showContourDisplay();
    }
}
