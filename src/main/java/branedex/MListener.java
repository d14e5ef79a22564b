package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    MListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's resetForManualMode; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.resetForManualMode();
    }
}
