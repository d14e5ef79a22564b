/*
 * When the action fires, the frame's conditions are stored, saved through its condition file, and
 * its mode is then written as a one-line file at ModeInit's modeFilePath.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConditionSaveListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    
    /**
     * Only the second frame is kept; the first argument is ignored.
     */
    ConditionSaveListener(final PoleToTextFrame poleToTextFrame, final PoleToTextFrame adaptee) {
        this.adaptee = adaptee;
    }
    
    public final void actionPerformed(final ActionEvent e) {
        final PoleToTextFrame outerObject = this.adaptee;
        outerObject.storeConditions();
        outerObject.conditions.conditionFile.saveCondition(outerObject.conditions.data);
        final int md = outerObject.mode;
        stdlib.FileLineWriter rb = null;
        rb = new stdlib.FileLineWriter(new ModeInit().modeFilePath);
        final String[] q = { String.valueOf(md) };
        rb.writeLines(q);
    }
}
