/*
 * Each action hands control to the frame's exitApplication; the event is unused and the frame is
 * set once at construction.
 */
package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the exit menu item.
 */
final class ExitListener implements ActionListener {

    private MainFrame frame;

    ExitListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.exitApplication();
    }
}
