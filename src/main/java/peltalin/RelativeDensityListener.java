/*
 * Adapts a menu or button action into a call on the owning PoleFigureFrame; the listener keeps
 * only that frame reference.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RelativeDensityListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    RelativeDensityListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    /**
     * Forwards the press to the owner's disableAltMode.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.disableAltMode();
    }
}
