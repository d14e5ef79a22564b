package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstMinListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    FirstMinListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's firstMinChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.firstMinChanged();
    }
}
