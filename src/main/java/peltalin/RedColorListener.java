package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Turns the owner's apply button red.
 */
final class RedColorListener implements ActionListener {
  private PoleFigureFrame owner;

  RedColorListener(PoleFigureFrame owner) {
    this.owner = owner;
  }

  // 001's MainFrame (the older version of this window) uses this listener too
  private MainFrame mainFrame;

  RedColorListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public final void actionPerformed(ActionEvent event) {
    if (mainFrame != null) {
      // The label stays red. Nothing in this listener restores the previous color.
      mainFrame.statusLabel.setForeground(Color.red);
      return;
    }
    PoleFigureFrame frame;
    (frame = this.owner).applyButton.setForeground(Color.red);
  }
}
