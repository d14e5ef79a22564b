/*
 * Button handler that only switches the pole figure frame to type seven through setTypeSeven.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TypeSevenListener implements ActionListener {
    private PoleFigureFrame hf;

    TypeSevenListener(PoleFigureFrame hfMain) {
        hf = hfMain;
    }

    public final void actionPerformed(ActionEvent e) {
      this.hf.setTypeSeven();
    }
}
