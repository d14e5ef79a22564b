package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectTexToolsPolCw on the frame whenever the action fires.
 */
final class TexToolsPolCwListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    TexToolsPolCwListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectTexToolsPolCw();
    }

}
