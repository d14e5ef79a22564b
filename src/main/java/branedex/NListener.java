package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    NListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's resetForAverageCosMode; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.resetForAverageCosMode();
    }
}
