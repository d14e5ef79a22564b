package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckboxSyncListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    CheckboxSyncListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    /**
     * Abs requires normalize, and abs excludes auto and extra. Clearing normalize clears abs
     * first, so the second check then changes nothing.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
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
