package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action calls selectTxt2Ccw on the main frame. The event is ignored.
 */
final class MulTexListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    MulTexListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        mainFrame.selectTxt2Ccw();
    }
}
