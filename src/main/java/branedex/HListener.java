package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    HListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's setModeSimple; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.setModeSimple();
    }
}
