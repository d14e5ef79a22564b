package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    CListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's buildConnectionData; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.buildConnectionData();
    }
}
