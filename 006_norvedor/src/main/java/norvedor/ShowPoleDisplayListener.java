package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.DirPanel;

final class ShowPoleDisplayListener implements ActionListener {
            private PoleDisplayFrame adaptee;
        ShowPoleDisplayListener(PoleDisplayFrame adaptee) {
            this.adaptee = adaptee;
        }
        /**
         * Each action creates a fresh DirPanel named for this program; no reference is kept.
         */
        final public void actionPerformed(ActionEvent actionEvent) {
            DirPanel dp = new DirPanel();
            dp.initialize();
            dp.setProgramName("GPPoleDisplay");
        }
}
