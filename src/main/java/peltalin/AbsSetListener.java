/*
 * Copies the owner's min and max fields into every pole file's theta and phi, with max scaled by
 * the detail combo.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AbsSetListener implements ActionListener
{
    private PoleFigureFrame owner;
    
    AbsSetListener(final PoleFigureFrame owner) {
        this.owner = owner;
    }
    
    public final void actionPerformed(final ActionEvent actionEvent) {
        final PoleFigureFrame owner = this.owner;
        final double min;
        final double max;
        // A field that does not parse ends the click before any colour or pole file changes.
        try {
            min = Double.valueOf(owner.minField.getText());
            max = Double.valueOf(owner.maxField.getText());
        } catch (NumberFormatException e) {
            return;
        }
        owner.minField.setForeground(Color.black);
        owner.maxField.setForeground(Color.black);
        final int selectedIndex = owner.detailCombo.getSelectedIndex();
        // Index 1 divides by 10, index 2 by 10000 and index 3 by 1.0E7, while any other index
        // keeps 1; max 50 at index 2 gives 0.005.
        double factor = 1.0;
        if (selectedIndex == 1) {
            factor /= 10.0;
        }
        if (selectedIndex == 2) {
            factor /= 10000.0;
        }
        if (selectedIndex == 3) {
            factor /= 1.0E7;
        }
        // The loop runs to baseFileNames.length, so poleFiles needs at least that many entries.
        for (int i = 0; i < owner.baseFileNames.length; ++i) {
            owner.poleFiles[i].theta = min;
            owner.poleFiles[i].phi = max * factor;
        }
    }
}
