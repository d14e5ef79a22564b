package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the orientation combo box: the direction choice is
 * only available for the first orientation.
 */
final class DirectionComboListener implements ActionListener {

    private MainFrame frame;

    DirectionComboListener(MainFrame frame) {
        this.frame = frame;
    }

    /**
     * Any orientation other than the first forces "Alfa Direction" and locks the choice. Selecting
     * the first orientation unlocks it again.
     */
    public final void actionPerformed(ActionEvent e) {
        final int selectedIndex = frame.orientationCombo.getSelectedIndex();

        if (selectedIndex != 0) {
            frame.directionCombo.setSelectedIndex(0);
            frame.directionCombo.setEnabled(false);
        } else {
            frame.directionCombo.setEnabled(true);
        }
    }
}
