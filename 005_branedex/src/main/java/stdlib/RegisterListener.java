/*
 * Register button handler for ReaderSelectDialog. When selectedPath names an existing file or
 * directory, it writes that path as the single line of homeDir\CTR\work\AcroBat\Reader, the file
 * that readSavedPath reads back. The dialog is disposed in either case.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class RegisterListener implements ActionListener
{
    private ReaderSelectDialog dialog;

    RegisterListener(ReaderSelectDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        ReaderSelectDialog selectDialog = this.dialog;
        File file;
        if ((file = new File(selectDialog.selectedPath)).exists())
        {
            if (!(file = new File(selectDialog.homeDir + "\\CTR\\work\\AcroBat")).exists())
            {
                // mkdir creates only this last level; TextFile's constructor also builds any
                // missing directories before the write.
                file.mkdir();
            }
            String[] lines = new String[1];
            lines[0] = selectDialog.selectedPath;
            TextFile textFile;
            (textFile = new TextFile(selectDialog.homeDir + "\\CTR\\work\\AcroBat\\Reader")).writeLines(lines);
        }
        selectDialog.dispose();
    }
}
