package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectFile10 on the frame whenever the action fires.
 */
final class LoadPoleFigure10Listener implements ActionListener
{
    private PoleToTextFrame adaptee;
    LoadPoleFigure10Listener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectFile10();
    }

}
