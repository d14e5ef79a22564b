package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LowToZeroListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    LowToZeroListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's lowToZeroChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.lowToZeroChanged();
    }
}
