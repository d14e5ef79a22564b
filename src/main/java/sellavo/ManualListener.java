package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 * ActionListener for Help | Manual | Manual: opens the manual in the chosen PDF reader.
 */
final class ManualListener implements ActionListener {
    private MainFrame frame;

    ManualListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        new AcrobatSelectDialog().openManual("PoleSellaVo");
    }
}
