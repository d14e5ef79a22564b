package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads the combo box selection of the main frame.
 */
final class SelectionListener implements ActionListener {
    private PoleToTextFrame mainFrame;

    SelectionListener(PoleToTextFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public final void actionPerformed(ActionEvent event) {
        // The selected index is read and discarded, so this listener changes nothing.
        mainFrame.structureCombo.getSelectedIndex();
    }
}
