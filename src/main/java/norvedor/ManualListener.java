package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ManualListener implements ActionListener {
            private PoleDisplayFrame adaptee;
        ManualListener(PoleDisplayFrame adaptee) {
            this.adaptee = adaptee;
        }
        /**
         * Each action creates a fresh AcrobatSelectDialog opening this program's manual; no reference is kept.
         */
        final public void actionPerformed(ActionEvent actionEvent) {
            AcrobatSelectDialog dp = new AcrobatSelectDialog();
            dp.openManual("GPPoleDisplay");
        }
}
