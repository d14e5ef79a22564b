/*
 * Sets the foreground of the owning PoleFigureFrame's apply button to red whenever the attached
 * component fires an action.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedColorListener2 implements ActionListener
{
    private PoleFigureFrame owner;
    
    RedColorListener2(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.applyButton.setForeground(Color.red);
    }
}
