package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ToolKit > TXT2Tools. Like the other ToolKit items it starts its tool jar.
 */
final class Txt2ToolsListener implements ActionListener {
    private PoleFigureFrame owner;

    Txt2ToolsListener(PoleFigureFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.runTxt2Tools();
    }
}
