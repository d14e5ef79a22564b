package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckboxSyncListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    CheckboxSyncListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }

  // 001's MainFrame (the older version of this window) uses this listener too
  private MainFrame mainFrame;

  CheckboxSyncListener(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }
    
    /**
     * Abs requires normalize, and abs excludes auto and extra. Clearing normalize clears abs
     * first, so the second check then changes nothing.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
    if (mainFrame != null) {
      // Unchecking the alpha smoothing check clears +alpha; checking it leaves +alpha as it is.
      if (!mainFrame.blankCheck.isSelected()) {
        mainFrame.plusAlphaCheck.setSelected(false);
      }
      return;
    }
        final PoleFigureFrame owner = this.owner;
        if (!owner.normalizeCheck.isSelected()) {
            owner.absCheck.setSelected(false);
        }
        if (owner.absCheck.isSelected()) {
            owner.autoCheck.setSelected(false);
            owner.extraCheck.setSelected(false);
        }
    }
}
