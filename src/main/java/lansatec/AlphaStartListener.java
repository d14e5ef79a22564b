/*
 * Relays each action event to the frame's alpha start handler, without passing the event on.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * α角度開始値入力
 */
final class AlphaStartListener implements ActionListener{
    private PoleFigureFrame adaptee;
    AlphaStartListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    
    /**
     * The handler takes no arguments, so the source and command of the event are never consulted.
     */
    public final void actionPerformed(ActionEvent e) {
        adaptee.onAlphaStartChanged();
    }
}
