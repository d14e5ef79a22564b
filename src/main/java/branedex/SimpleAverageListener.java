/*
 * Routes every action to the frame's setModeSimple; the event itself is never read, so every
 * source that fires it acts alike.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SimpleAverageListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    SimpleAverageListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.setModeSimple();
    }
}
