/*
 * Routes every action to the frame's setModeAverageOverAverage; the event itself is never read, so
 * each source that fires it acts alike.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AverageOverAverageListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    AverageOverAverageListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.setModeAverageOverAverage();
    }
}
