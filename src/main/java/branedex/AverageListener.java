/*
 * Routes every action to the frame's setModeAverage; the event itself is never read, so all
 * sources act alike.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AverageListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    AverageListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.setModeAverage();
    }
}
