/*
 * Action listener holding one frame reference; each press delegates to that frame's pole display
 * run, and the event argument goes unused.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GpPoleDisplayListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    GpPoleDisplayListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Forwards the press to the owner's runGPPoleDisplay.
        this.owner.runGPPoleDisplay();
    }
}
