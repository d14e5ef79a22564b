/*
 * Button handler that lets the user pick a path with DirSelect, starting at the AcrobatReader's
 * homeDir. It then stores that path in selectedPath, shows it on pathLabel and clears the saved
 * flag.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReaderDirListener implements ActionListener
{
    private AcrobatReader reader;

    ReaderDirListener(AcrobatReader reader)
    {
        this.reader = reader;
    }

    public final void actionPerformed(ActionEvent event)
    {
        AcrobatReader acrobatReader = this.reader;

        DirSelect select;
        (select = new DirSelect()).setDirectory(acrobatReader.homeDir);
        select.init();
        select.setMode(0);

        String path = select.getSelectedPath();
        if (path != "")
        {
            // Clearing saved is what makes ReaderCloseListener write the new path to settingFile
            // when the window closes.
            acrobatReader.selectedPath = path;
            acrobatReader.saved = false;
            acrobatReader.pathLabel.setText(acrobatReader.selectedPath);
        }
    }
}
