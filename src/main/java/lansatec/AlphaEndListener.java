/*
 * Relays each action event to the frame's alpha end handler, discarding the event object itself.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * α角度終了値入力
 */
final class AlphaEndListener implements ActionListener{
    /**
     * Set only in the constructor; a null frame would throw at the first event.
     */
    private PoleFigureFrame adaptee;
    AlphaEndListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    
    public final void actionPerformed(ActionEvent e) {
        adaptee.onAlphaEndChanged();
    }
}
