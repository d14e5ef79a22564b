/*
 * Every action calls startConversion on the frame passed to the constructor; the event itself is
 * never read.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action starts the main frame's conversion.
 */
final class SaveButtonListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    SaveButtonListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        mainFrame.startConversion();
    }
}
