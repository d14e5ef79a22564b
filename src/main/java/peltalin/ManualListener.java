/*
 * Each click builds a fresh AcrobatSelectDialog; the MainFrame passed to the constructor is
 * neither stored nor used.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import stdlib.AcrobatSelectDialog;

/**
 * アクションリスナー:PeltaLin1_5 のマニュアルを開く
 */
final class ManualListener implements ActionListener {
    ManualListener(MainFrame mainFrame) {
    }

    public final void actionPerformed(ActionEvent event) {
        AcrobatSelectDialog acrobatReaderDialog = new AcrobatSelectDialog();
        // getReaderPath is called before openManual, and its result is not kept.
        acrobatReaderDialog.getReaderPath();
        acrobatReaderDialog.openManual("PeltaLin1_5");
    }
}
