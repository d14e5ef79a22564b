/*
 * Opens a directory chooser at the AcrobatReader's directory and stores the returned path in its
 * selectedPath. Unless the check below rejects that path, it clears pending and shows the path in
 * pathField.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReaderDirListener implements ActionListener
{
    private AcrobatReader dr;

    ReaderDirListener(AcrobatReader aReader)
    {
        this.dr = aReader;
    }

    public final void actionPerformed(ActionEvent e)
    {
        AcrobatReader dr = this.dr;

        DirSelect ds = new DirSelect();

        ds.setDirectory(dr.directory);
        ds.setExeFilter();
        ds.showDialog(0);

        dr.selectedPath = ds.getSelectedPath();

        //ディレクトリが空じゃなかったらそれを書き換える
        if ( dr.selectedPath != "" )
        {
            dr.pending = false;
            dr.pathField.setText(dr.selectedPath);
        }
    }
}
