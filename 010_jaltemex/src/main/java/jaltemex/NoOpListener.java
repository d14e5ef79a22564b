/*
 * Ignores every action event it receives, leaving the attached component's action with no effect.
 */
package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener
	implements ActionListener
{
	public final void actionPerformed(ActionEvent event) {}
}
