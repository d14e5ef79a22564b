/*
 * Flips the target frame's printMode on each action and relabels two controls to match.
 * printScreenMenu names the screen now in effect, and toMainScreenItem names the screen the next
 * click switches to. Starting from printMode false, one click sets it true and shows "Orientation
 * PrintScreen" and "to MainScreen".
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleModeListener
	implements ActionListener
{
	private OrientationFrame target;


	ToggleModeListener(OrientationFrame targ)
	{
		target = targ;
	}


	final public void actionPerformed(ActionEvent event)
	{
		if(target.printMode) {
			target.printMode = false;
			target.printScreenMenu.setText("Orientation MainScreen");
			target.toMainScreenItem.setText("to PrintScreen");
		}else {
			target.printMode = true;
			target.printScreenMenu.setText("Orientation PrintScreen");
			target.toMainScreenItem.setText("to MainScreen");
		}
	}
}
