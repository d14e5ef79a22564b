/*
 * Lets the user choose a defocus file and shows the result in the frame. The dialog starts at the
 * folder saved in the PATH file if that folder still exists, and otherwise at the home directory.
 * A chosen path fills the label and selects absorptionRadio; a cancel clears the label and
 * deselects it.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.FileRead;

final class SelectDefocusFileListener implements ActionListener {
  private DorneBexFrame adaptee;

  SelectDefocusFileListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    DefocusSelect defocusSelect = new DefocusSelect();
    //基本パス

    File pathFile = new File(defocusSelect.pathFile);
    String basePath = defocusSelect.homeDir;
    if(pathFile.exists() == true){
      FileRead fRead = new FileRead(defocusSelect.pathFile);
      String dirPathString = fRead.readFirstLine();
      File dirPath = new File(dirPathString);
      // A saved folder that no longer exists falls back to the home directory.
      if (dirPath.exists()) {
        basePath = dirPathString;
      }
    }

    String path = defocusSelect.selectPath(basePath);

    if (path != null) {
      adaptee.defocusPathLabel.setText(path);
      adaptee.absorptionRadio.setSelected(true);
    }else{
      adaptee.defocusPathLabel.setText("");
      adaptee.absorptionRadio.setSelected(false);
    }

  }
}
