package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action calls setTxt2CcwMode on the main frame. The event is ignored.
 */
final class HelpListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    HelpListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        mainFrame.selectTxt2Ccw();
    }
}
