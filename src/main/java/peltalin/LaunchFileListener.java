package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.TextDisplayExec;

/**
 * Opens the file named by the owner's defocus label in an external viewer,
 * closing the previously opened one first.
 */
final class LaunchFileListener implements ActionListener {
  private PoleFigureFrame owner;

  LaunchFileListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PoleFigureFrame frame;
    // The previous viewer is destroyed first, so this listener keeps at most one open.
    if ((frame = this.owner).linearProcess != null) {
      frame.linearProcess.destroy();
    }

    String targetPath = frame.defocusLabel.getText();
    File targetFile;
    // The path is quoted so that spaces survive. A missing file leaves null, so the next click
    // skips destroy.
    frame.linearProcess = (targetFile = new File(targetPath)).exists() ? new TextDisplayExec().openDocument(targetPath, true) : null;
  }
}
