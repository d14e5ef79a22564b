/*
 * Keeps the frame's save-smoothing menu item enabled only while the cycles check box is selected,
 * reading the check box again on every action event it receives.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleEnableListener  implements ActionListener {
    private PoleDisplayFrame adaptee;
    ToggleEnableListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }
        final public void actionPerformed(ActionEvent e) {
        PoleDisplayFrame adptE = adaptee;
    	boolean cycles  = adptE.cyclesCheck.isSelected();
        if(cycles){// 選択されている場合にのみ有効にする
    		adptE.saveSmoothingMenuItem.setEnabled(true);
        } else {
	        adptE.saveSmoothingMenuItem.setEnabled(false);        	
        }
    }
}
