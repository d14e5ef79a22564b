/*
 * Forwards each action event to the frame's showGraphicsLabelSize method and does nothing else
 * with the event.
 */
package norvedor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GraphicsLabelSizeListener implements ActionListener {
    private PoleDisplayFrame adaptee;
    GraphicsLabelSizeListener(PoleDisplayFrame adaptee) {
        this.adaptee = adaptee;
    }

    final public void actionPerformed(ActionEvent actionEvent) {
        adaptee.showGraphicsLabelSize();
    }
}
