package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls setInsideCcwMode on the frame whenever the action fires.
 */
final class InsideCcwModeListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    InsideCcwModeListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.setInsideCcwMode();
    }

}
