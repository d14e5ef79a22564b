/*
 * Sets the owning frame's busyFlag to true on every action. Nothing in this listener sets it back
 * to false.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetYFlagListener2 implements ActionListener
{
    private PoleFigureFrame owner;
    
    SetYFlagListener2(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.busyFlag = true;
    }
}
