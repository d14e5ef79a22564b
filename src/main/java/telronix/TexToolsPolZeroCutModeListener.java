package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls setTexToolsPolZeroCutMode on the frame whenever the action fires.
 */
final class TexToolsPolZeroCutModeListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    TexToolsPolZeroCutModeListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectTexToolsPolCw();
    }

}
