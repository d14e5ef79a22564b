package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LowToZeroAltListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    LowToZeroAltListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's lowToZeroAltChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.lowToZeroAltChanged();
    }
}
