package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls selectTexToolsZerocutCcw on the frame whenever the action fires.
 */
final class TexToolsCcwZeroCutListener implements ActionListener
{
    private PoleToTextFrame adaptee;
    TexToolsCcwZeroCutListener(PoleToTextFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e)
    {
        adaptee.selectTexToolsZerocutCcw();
    }

}
