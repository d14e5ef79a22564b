/*
 * Handles a SelectFrame button. It opens a DirSelect at the frame's home directory with the EXE
 * filter in files-only mode. When an existing path comes back, it shows that path in the frame's
 * status label and stores it as the frame's selectedFile.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class DirSelectListener implements ActionListener {
    private SelectFrame owner;

    DirSelectListener(SelectFrame frame) {
        this.owner = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        SelectFrame frame = this.owner;
        DirSelect dirDialog = new DirSelect();
        dirDialog.setStartDirectory(frame.homeDir);
        dirDialog.setExeFilter();
        dirDialog.showDialog(0);
        String selectedDir = dirDialog.getSelectedPath();
        // nothing is selected when the dialog was cancelled
        if (selectedDir != null) {
            File file = new File(selectedDir);
            if (file.exists()) {
                frame.statusLabel.setText(selectedDir);
                frame.selectedFile = selectedDir;
            }
        }
    }
}
