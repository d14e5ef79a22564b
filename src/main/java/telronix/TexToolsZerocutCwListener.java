package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectTexToolsZerocutCw on the frame whenever the action fires.
 */
final class TexToolsZerocutCwListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    TexToolsZerocutCwListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectTexToolsZerocutCw();
    }

}
