/*
 * Calls the frame's loadTxt2Files method whenever the attached control fires an action event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Txt2FilesListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    Txt2FilesListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
    	adaptee.loadTxt2Files();
    }
}
