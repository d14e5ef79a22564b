/*
 * Handles the OK button of AcrobatReader. When the frame's done flag is false, it passes
 * selectedFile to an AppLauncher built on acroExistFile and sets done so this step is not
 * repeated. It then disposes the frame in every case.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {
    private AcrobatReader reader;

    CloseButtonListener(AcrobatReader reader) {
        this.reader = reader;
    }

    public final void actionPerformed(ActionEvent e) {
        AcrobatReader acroreader = this.reader;
        if (acroreader.done != true) {
            AppLauncher r = new AppLauncher(acroreader.acroExistFile);
            String args[] = new String[1];
            args[0] = acroreader.selectedFile;
            r.run(args);
            acroreader.done = true;
        }
        acroreader.dispose();
    }
}
