/*
 * Forwards each action event to showPoleDisplay on the frame given at construction; that frame is
 * its only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PoleDisplayListener
	implements ActionListener
{
	private OrientationFrame target;


	PoleDisplayListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.showPoleDisplay();
	}
}
