/*
 * Turns each action event into a request that the frame show its beta profile.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * β角度プロファイル表示へ
 */
final class BetaDisplayListener implements ActionListener{
    /**
     * Assigned once by the constructor; the listener holds no other state.
     */
    private PoleFigureFrame adaptee;
    BetaDisplayListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    
    public final void actionPerformed(ActionEvent e) {
        adaptee.displayBetaProfile();
    }
}
