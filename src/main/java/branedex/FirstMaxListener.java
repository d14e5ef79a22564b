package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstMaxListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    FirstMaxListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    /**
     * Passes any action on to the frame's firstMaxChanged; the event is ignored.
     */
    public final void actionPerformed(ActionEvent actionEvent){
        adaptee.firstMaxChanged();
    }
}
