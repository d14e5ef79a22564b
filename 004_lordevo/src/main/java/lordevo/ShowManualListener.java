package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatReaderDialog;

final class ShowManualListener implements ActionListener {
    private MainFrame frame;
    ShowManualListener(MainFrame frame) {
       this.frame = frame;
    }
    @Override
    public final void actionPerformed(final ActionEvent e) {
        AcrobatReaderDialog dialog = new AcrobatReaderDialog();
        dialog.readReaderPath();
        // The name has no pdf suffix, so openDocument expands it into a path under the manual
        // folder.
        dialog.openDocument("LordeVo");
    }
}
