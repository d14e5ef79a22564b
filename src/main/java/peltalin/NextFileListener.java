/*
 * Forwards every action event to nextFile on the PoleFigureFrame given at construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextFileListener
    implements ActionListener
{

    NextFileListener(PoleFigureFrame f)
    {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
        owner.nextFile();
    }

    private PoleFigureFrame owner;
}
