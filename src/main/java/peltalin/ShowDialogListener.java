/*
 * Opens a new RpConditionDialog at screen position (100, 200), sized 410 by 230, on every action.
 * Each click creates a separate dialog instead of reusing an earlier one.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowDialogListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    ShowDialogListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        final RpConditionDialog rpConditionDialog = new RpConditionDialog();
        rpConditionDialog.setLocation(100, 200);
        rpConditionDialog.setSize(new Dimension(410, 230));
        rpConditionDialog.setVisible(true);
    }
}
