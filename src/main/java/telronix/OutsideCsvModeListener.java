package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectOutsideCsv on the frame whenever the action fires.
 */
final class OutsideCsvModeListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    OutsideCsvModeListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectOutsideCsv();
    }
}
