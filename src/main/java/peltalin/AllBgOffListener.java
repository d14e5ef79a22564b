/*
 * Turns a background-off press into a call on the owning PoleFigureFrame; the event itself is not
 * read.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllBgOffListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    AllBgOffListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    /**
     * Forwards the press to the owner's applyPoleModeFour.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.applyPoleModeFour();
    }
}
