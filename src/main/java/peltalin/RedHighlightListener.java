/*
 * Turns the text of the owning PoleFigureFrame's statusLabel red whenever an action event arrives;
 * the owner is the frame given to the constructor.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedHighlightListener implements ActionListener {
    private PoleFigureFrame owner;

    RedHighlightListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        PoleFigureFrame frame;
        (frame = this.owner).statusLabel.setForeground(Color.red);
    }
}
