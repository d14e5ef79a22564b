package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import stdlib.AcrobatReaderDialog;

/**
 * アクションリスナー:PeltaLin1_5 のマニュアルを開く
 */
final class VersionListener implements ActionListener {
    /**
     * The frame argument is never stored; the manual is opened without it.
     */
    VersionListener(MainFrame mainFrame) {
    }

    public final void actionPerformed(ActionEvent event) {
        AcrobatReaderDialog acrobatReaderDialog = new AcrobatReaderDialog();
        acrobatReaderDialog.readReaderPath();
        acrobatReaderDialog.openManual("PeltaLin1_5");
    }
}
