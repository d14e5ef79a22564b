package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondMaxListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    SecondMaxListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's secondMaxChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.secondMaxChanged();
    }
}
