/*
 * Every action calls the target's setScaleLinear with the event unused; the target is set once at
 * construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetScaleLinearListener implements ActionListener{ 
	private PoleFigureFrame target;
	SetScaleLinearListener(PoleFigureFrame target){
		this.target = target;
	}
	public final void actionPerformed(ActionEvent ae){
		target.setScaleLinear();
	}
}
