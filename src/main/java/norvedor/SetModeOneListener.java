/*
 * Sets the frame's labelMode to 1, selects the 3D contour and fixed-maximum buttons and clears the
 * primary button, which reverses ResetModeListener.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetModeOneListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    SetModeOneListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.labelMode=1;
        adaptee.contour3DRadio.setSelected(true);
        adaptee.fixMaxIntensRadio.setSelected(true);
        adaptee.primaryRadio.setSelected(false);
    }
}
