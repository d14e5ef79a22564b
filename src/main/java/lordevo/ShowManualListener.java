package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ShowManualListener implements ActionListener {
    private MainFrame frame;
    ShowManualListener(MainFrame frame) {
       this.frame = frame;
    }
    @Override
    public final void actionPerformed(final ActionEvent e) {
        AcrobatSelectDialog dialog = new AcrobatSelectDialog();
        dialog.getReaderPath();
        // The name has no pdf suffix, so openManual expands it into a path under the manual
        // folder.
        dialog.openManual("LordeVo");
    }
}
