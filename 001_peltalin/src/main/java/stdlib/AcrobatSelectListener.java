/*
 * Handles the select button by opening a DirSelect chooser at the dialog's home directory,
 * filtered by ExeFileFilter. When the returned path names an existing file, it is shown in the
 * dialog's label and stored in selectedPath; otherwise the dialog is left unchanged.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class AcrobatSelectListener implements ActionListener{
    private AcrobatReaderDialog arDialog=null;
    AcrobatSelectListener(AcrobatReaderDialog arDialog_){
        this.arDialog=arDialog_;
    }
    public final void actionPerformed(ActionEvent e){
        File selectFile=null;
        AcrobatReaderDialog arDialog1=this.arDialog;

        DirSelect ds=new DirSelect();
        ds.setStartDirectory(arDialog1.homeDir);
        ds.filterName="EXE";
        ds.chooser.setFileFilter(new ExeFileFilter());
        ds.showOpenDialog(0);
        String fileName=ds.getSelectedPath();
        selectFile=new File(fileName);
        if(selectFile.exists()){
            arDialog1.messageLabel.setText(fileName);
            arDialog1.selectedPath=fileName;
        }
    }
}
