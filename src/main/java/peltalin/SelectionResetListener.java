/*
 * When the extra check box is selected after a click, clears the normalize, absolute and auto
 * check boxes on the owning frame. Deselecting extra changes nothing.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionResetListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    SelectionResetListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        final PoleFigureFrame owner = this.owner;
        if (owner.extraCheck.isSelected()) {
            owner.normalizeCheck.setSelected(false);
            owner.absCheck.setSelected(false);
            owner.autoCheck.setSelected(false);
        }
    }
}
