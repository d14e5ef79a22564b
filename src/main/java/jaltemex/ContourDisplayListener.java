/*
 * Forwards each action event to showContourDisplay on the frame given at construction; that frame
 * is its only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContourDisplayListener
	implements ActionListener
{
	private OrientationFrame target;


	ContourDisplayListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.showContourDisplay();
	}
}
