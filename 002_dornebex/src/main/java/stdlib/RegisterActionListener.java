/*
 * Action for the Register button: if the dialog's pendingPath names an existing file, it becomes
 * the single line of basePath\CTR\work\AcroBat\Reader; the dialog is disposed either way.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class RegisterActionListener implements ActionListener {
  private AcrobatSelectDialog dialog; RegisterActionListener(AcrobatSelectDialog adapter){dialog=adapter;}
  public final void actionPerformed(ActionEvent e) {
    AcrobatSelectDialog dlg=dialog;
    File file=new File(dlg.pendingPath);

    if (file.exists()){
      String path=dlg.basePath+"\\CTR\\work\\AcroBat";
      File dir=new File(path);
      if (!dir.exists()) dir.mkdir();

      String[] str={dlg.pendingPath};
      new FileLineWriter(dlg.basePath+"\\CTR\\work\\AcroBat\\Reader").writeLines(str);
    }
    dlg.dispose();
  }
}
