/*
 * Close handler for AcrobatReader. If the reader's saved flag is false, it writes selectedPath as
 * the only line of settingFile through TextFile and then sets saved. It disposes the window
 * whether or not anything was written.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReaderCloseListener implements ActionListener
{
    private AcrobatReader reader;

    ReaderCloseListener(AcrobatReader reader)
    {
        this.reader = reader;
    }

    public final void actionPerformed(ActionEvent event)
    {
        AcrobatReader acrobatReader;
        if (!(acrobatReader = this.reader).saved)
        {
            TextFile textFile = new TextFile(acrobatReader.settingFile);
            String[] lines = new String[1];
            lines[0] = acrobatReader.selectedPath;
            textFile.writeLines(lines);
            acrobatReader.saved = true;
        }
        acrobatReader.dispose();
    }
}
