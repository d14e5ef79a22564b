package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComputeListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    /**
     * The first argument is ignored; only mainFrame is used.
     */
    ComputeListener(PoleToTextFrame parent, PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        // Any action triggers loadPoleFigure3.
        mainFrame.selectFile3();
    }
}
