/*
 * On each action, stores the fit combo box's selected index as the method of the frame's current
 * pole file.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FitSelectListener
    implements ActionListener
{

    FitSelectListener(PoleFigureFrame f)
    {
        owner = f;
    }

    public final void actionPerformed(ActionEvent e)
    {
    	owner.poleFiles[owner.fileIndex].setMethodName(
    		owner.fitComboBox.getSelectedIndex() );
    }

    private PoleFigureFrame owner;
}
