/*
 * Action listener that keeps one owning pole figure frame and, on each button press, makes it
 * switch to type zero; the event is never read.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DoubleModeListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    DoubleModeListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    /**
     * Forwards the press to the owner's setTypeZero.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.setTypeZero();
    }
}
