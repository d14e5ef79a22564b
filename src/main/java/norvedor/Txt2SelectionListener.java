/*
 * Calls the frame's loadTxt2Selection method whenever the attached control fires an action event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Txt2SelectionListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Txt2SelectionListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
    	adaptee.loadTxt2Selection();
    }
}
