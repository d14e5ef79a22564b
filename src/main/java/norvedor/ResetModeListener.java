/*
 * On an action event, sets the frame's labelMode to 0, selects the primary radio button and clears
 * the fixed-maximum and 3D contour buttons, which reverses SetModeOneListener.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetModeListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    ResetModeListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
        final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.labelMode=0;
        adaptee.primaryRadio.setSelected(true);
        adaptee.fixMaxIntensRadio.setSelected(false);
        adaptee.contour3DRadio.setSelected(false);
    }

}
