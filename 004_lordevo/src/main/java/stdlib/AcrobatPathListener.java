/*
 * Lets the user pick an executable for the PDF reader and, when the chosen file exists, shows its
 * path in the dialog's label and stores it in the dialog's readerPath.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class AcrobatPathListener implements ActionListener {
    private AcrobatReaderDialog dialog;
    AcrobatPathListener(AcrobatReaderDialog dialog) {
       this.dialog = dialog;
    }
    @Override
    public final void actionPerformed(final ActionEvent e) {
        DirSelect dirSel = new DirSelect();
        // setDirectory creates the chooser, so it must run before a filter is set on it.
        dirSel.setDirectory( dialog.installDir );
        dirSel.filterType = "EXE";
        dirSel.chooser.setFileFilter(  new ExeFileFilter()  );
        dirSel.showChooser(0);
        String selectedPath = dirSel.getSelectedPath();
        if (selectedPath == null) {
           return;
        }
        File pathAcrobatReader = new File(selectedPath);
        if (pathAcrobatReader.exists()) {
           dialog.pathLabel.setText( selectedPath );
           dialog.readerPath = selectedPath;
        }
     }
}
