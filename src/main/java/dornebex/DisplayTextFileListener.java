/*
 * Opens the file named in the frame's defocus label in a text viewer. It first ends any process
 * held in the frame's process field, so this listener keeps at most one viewer open. A missing
 * file leaves the field null.
 */
package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.TextDisplayExec;

final class DisplayTextFileListener implements ActionListener {
  private DorneBexFrame adaptee;

  DisplayTextFileListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent event) {
    if (adaptee.process != null) {
      adaptee.process.destroy();
    }

    String dispfilePath = adaptee.defocusPathLabel.getText();

    File dispFile = new File(dispfilePath);
    if (dispFile.exists()) {
      TextDisplayExec textdispExec = new TextDisplayExec();
      adaptee.process = textdispExec.openDocument(dispfilePath, true);
    }
    else {
      adaptee.process = null;
    }
  }
}
