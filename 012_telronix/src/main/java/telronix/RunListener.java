package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action starts the main frame's calculation.
 */
final class RunListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    RunListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        mainFrame.startCalculation();
    }
}
