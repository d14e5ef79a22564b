package sellavo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.awt.Dimension;

import stdlib.AcrobatSelectDialog;

/**
 * ActionListener for Help | Manual | Acrobat: the dialog that chooses the PDF reader.
 */
final class AcrobatListener implements ActionListener {
    private MainFrame frame;

    AcrobatListener(MainFrame frame) {
        this.frame = frame;
    }

    public final void actionPerformed(ActionEvent e) {
        AcrobatSelectDialog dialog = new AcrobatSelectDialog();
        dialog.setLocation(300, 300);
        dialog.setSize(new Dimension(600, 200));
        dialog.show();
    }
}
