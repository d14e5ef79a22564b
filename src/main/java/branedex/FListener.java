package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    FListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's setModeMaximum; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.setModeMaximum();
    }
}
