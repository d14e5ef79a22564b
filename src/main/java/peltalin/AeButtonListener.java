package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AeButtonListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    AeButtonListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Forwards the press to the owner's runGPPoleDisplay.
        this.owner.runGPPoleDisplay();
    }
}
