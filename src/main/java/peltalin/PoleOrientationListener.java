/*
 * Runs runPoleOrientation on the owning PoleFigureFrame whenever an action event arrives.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PoleOrientationListener
    implements ActionListener
{

    PoleOrientationListener(PoleFigureFrame f)
    {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
    	owner.runPoleOrientation();
    }

    private PoleFigureFrame owner;
}
