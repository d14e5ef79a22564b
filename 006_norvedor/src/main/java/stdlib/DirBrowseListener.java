/*
 * Opens a directory chooser when the panel's button fires, starting at the panel's current
 * directory. It copies the chosen path into the panel's text field and selectedPath only when that
 * path exists on disk. A cancelled or nonexistent choice leaves the panel unchanged.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/****************************************************************/
/** Name : DirBrowseListener.                                  */
/** Purpose : Event Listener for DirPanel Button.              */
/** Remark : This Button will display the File Browse.         */
/****************************************************************/
final class  DirBrowseListener implements ActionListener
{
    /*****************************************************************/
    /* Variable.                                                     */
    /*****************************************************************/
    private DirPanel panel;                             // 親の Panel.

    /****************************************************************/
    /* Constructor                                                  */
    /* [引数]  panel : 親の Panel.                                  */
    /****************************************************************/
    DirBrowseListener(DirPanel panel)
    {
        // Keeps the owning panel so the handler can read its directory and write back its field
        // and selectedPath.
        this.panel = panel;
    }

    /****************************************************************/
    /* Event 発生時に呼ばれる Method                                */
    /****************************************************************/
    public final void actionPerformed(ActionEvent e)
    {
        DirPanel dp = panel;

        DirSelect ds = new DirSelect();
        ds.setDirectory( dp.directory );        // 現在の Directory.
        ds.setExeFilter();
        ds.showDialog(0);

        // 新たに選択されたパス.
        String newDirectoryPath = ds.getSelectedPath();
        // A null path means nothing was chosen; returning here also avoids building a File from
        // null, which would throw.
        if ( newDirectoryPath == null ) return;

        // String path => File
        File newDirectory = new File( newDirectoryPath );

        // Both the shown field and the stored path are set together, so they always name the same
        // existing directory.
        if ( newDirectory.exists() )
        {
            dp.pathField.setText( newDirectoryPath );
            dp.selectedPath = newDirectoryPath;
        }
    }
}
