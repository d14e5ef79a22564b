package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectPopLaCw on the frame whenever the action fires.
 */
final class PopLaCwModeListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    PopLaCwModeListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectPopLaCw();
    }

}
