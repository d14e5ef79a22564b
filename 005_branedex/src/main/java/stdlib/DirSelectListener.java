/*
 * Button handler for ReaderSelectDialog that opens a DirSelect starting at the dialog's homeDir.
 * When the returned path exists on disk, it copies that path into the dialog's pathLabel and
 * selectedPath, which RegisterListener later writes out.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class DirSelectListener implements ActionListener
{
    private ReaderSelectDialog dialog;

    DirSelectListener(ReaderSelectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ReaderSelectDialog selectDialog = this.dialog;
        DirSelect select;
        (select = new DirSelect()).setDirectory(selectDialog.homeDir);
        select.init();
        select.setMode(0);
        String path;
        File file;
        if ((file = new File(path = select.getSelectedPath())).exists())
        {
            selectDialog.pathLabel.setText(path);
            selectDialog.selectedPath = path;
        }
    }
}
