/*
 * Forwards each action event to calculateResults on the frame given at construction; that frame is
 * its only state.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalculateResultsListener
	implements ActionListener
{
	private OrientationFrame target;


	CalculateResultsListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		target.calculateResults();
	}
}
