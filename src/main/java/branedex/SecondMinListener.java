package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondMinListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    SecondMinListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's secondMinChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.secondMinChanged();
    }
}
