/*
 * Relays each action event to the frame's file selection routine, ignoring the event details.
 */
package lansatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 読み込みファイルをせんたく
 */
final class SelectFilesListener implements ActionListener{
    private PoleFigureFrame adaptee;
    SelectFilesListener(PoleFigureFrame adaptee) {
        this.adaptee = adaptee;
    }
    
    /**
     * Every event triggers the routine again; nothing here guards against repeated or overlapping
     * calls.
     */
    public final void actionPerformed(ActionEvent e) {
        adaptee.selectFiles();
    }
}
