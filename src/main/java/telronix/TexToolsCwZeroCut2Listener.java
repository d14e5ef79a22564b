package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls setTexToolsCwZeroCut2 on the frame whenever the action fires.
 */
final class TexToolsCwZeroCut2Listener implements ActionListener
{
    private PoleToTextFrame adaptee;
    TexToolsCwZeroCut2Listener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectTexToolsZerocutCw();
    }

}
