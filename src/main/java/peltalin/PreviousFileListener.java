/*
 * Each action calls the frame's previousFile, ignoring the event; the frame reference is the only
 * state.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousFileListener implements ActionListener {
    private PoleFigureFrame hf;

    PreviousFileListener(PoleFigureFrame hfMain) {
        hf = hfMain;
    }

    public final void actionPerformed(ActionEvent e) {
        hf.previousFile();
    }
}
