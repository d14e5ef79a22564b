/*
 * Every click builds a new MessageDialog holding the frame's outputDir as read at that moment; no
 * dialog is reused.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.MessageDialog;

/**
 * Shows the owner's output directory in a message dialog.
 */
final class ShowVersionListener implements ActionListener {
  private PoleFigureFrame owner;

  ShowVersionListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    PoleFigureFrame frame = this.owner;
    MessageDialog dialog;
    (dialog = new MessageDialog()).setSize(new Dimension(400, 200));
    dialog.setMessage(frame.outputDir);
    // Size and location are set before setVisible, so the dialog first appears at 100,100 at 400
    // by 200.
    dialog.setLocation(100, 100);
    dialog.setVisible(true);
  }
}
