package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    JListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's resetForAverageMode; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.resetForAverageMode();
    }
}
