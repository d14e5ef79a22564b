/*
 * Button handler that sets the frame's symmetryType to 1 and shows "Full" in its symmetric value
 * label.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FullModeListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    FullModeListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        this.mainFrame.symmetryType = 1;
        mainFrame.symmetricValueLabel.setText("Full");
    }
}
