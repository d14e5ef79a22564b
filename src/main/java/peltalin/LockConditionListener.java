/*
 * Each action calls the held frame's lockCondition; the event is ignored and the frame is set
 * once.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LockConditionListener implements ActionListener {
    private PoleFigureFrame hf;

    LockConditionListener(PoleFigureFrame hfMain) {
        hf = hfMain;
    }

    public final void actionPerformed(ActionEvent e) {
        hf.lockCondition();
    }
}
