/*
 * Action handler that disposes its LimitEndFrame and then calls System.exit(0), which ends the
 * whole JVM and not just that frame.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{
    private LimitEndFrame frame;

    ExitListener(LimitEndFrame frame)
    {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent event)
    {
        LimitEndFrame limitEndFrame;
        (limitEndFrame = this.frame).dispose();
        System.exit(0);
    }
}
