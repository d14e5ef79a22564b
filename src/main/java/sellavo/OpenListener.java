package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the open button: asks for the input files.
 */
final class OpenListener implements ActionListener {
    private MainFrame frame;

    OpenListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        frame.selectDirectory();
    }
}
