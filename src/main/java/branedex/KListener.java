package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class KListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    KListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's resetForChangeMode; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.resetForChangeMode();
    }
}
