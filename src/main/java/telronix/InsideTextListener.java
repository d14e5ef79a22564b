package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectInsideText on the frame whenever the action fires.
 */
final class InsideTextListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    InsideTextListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectInsideText();
    }

}
