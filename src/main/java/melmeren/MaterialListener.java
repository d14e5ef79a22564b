/*
 * Forwards each action event from its source to the main frame's material change, without reading
 * the event's contents.
 */
package melmeren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The material combo.
 */
final class MaterialListener implements ActionListener {

	private MainFrame target;

	MaterialListener(MainFrame target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		target.changeMaterial();
	}

}
