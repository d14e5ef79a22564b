/*
 * Hands every action to selectFile3 on the frame it was built with, ignoring the event.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPoleFigure3Listener implements ActionListener {
    private PoleToTextFrame mainFrame;

    /**
     * The first frame argument is unused; only mainFrame is kept.
     */
    LoadPoleFigure3Listener(PoleToTextFrame parent, PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        // Any action triggers selectFile3.
        mainFrame.selectFile3();
    }
}
