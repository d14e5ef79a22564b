/*
 * Opens the help PDF under the user's home directory when an action fires. It returns quietly if
 * the PDF is missing, shows the reader selection dialog at 300,300 if no reader file is found, and
 * otherwise asks the dialog object to open the manual.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.AcrobatSelectDialog;

final class HelpListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    HelpListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
    final public void actionPerformed(ActionEvent actionEvent) {
        PoleDisplayFrame adptE = adaptee;
        AcrobatSelectDialog acrobat = new AcrobatSelectDialog();
        String target = adptE.homeDir+ "/ExampleCo/JPDoc/GPPoleDisplay-HELP.pdf";
        File targetF = new File(target);
        if(!targetF.exists()) return;
        // String.valueOf turns a null reader path into the text "null", so the file check fails
        // and the dialog is shown instead of an exception being thrown.
        if(!new File(String.valueOf(acrobat.getReaderPath())).isFile()){
            acrobat.setLocation(300,300);
            acrobat.show();
            return ;
        }
        acrobat.openManual(target);
    }
}
