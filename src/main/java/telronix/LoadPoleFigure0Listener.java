package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectFile0 on the frame given as the second constructor argument.
 */
final class LoadPoleFigure0Listener implements ActionListener
{
    private PoleToTextFrame adaptee;
    LoadPoleFigure0Listener(PoleToTextFrame outsideActor, PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    // forward the action to the frame, where
    // the work will actually be done.
    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectFile0();
    }

}
