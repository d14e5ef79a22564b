/*
 * Action listener bound at construction to one pole figure frame; every action event is delegated
 * to that frame, and the event is never read.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContourLevelListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    ContourLevelListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Forwards the press to the owner's enableReverseMode.
        this.owner.enableReverseMode();
    }
}
