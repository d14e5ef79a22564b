/*
 * Starts the external HKL list display for the frame's data directory. RDHKL.TXT, TDHKL.TXT and
 * NDHKL.TXT are checked in turn, and a later file that exists replaces an earlier one, so
 * NDHKL.TXT wins. With none present, the argument stays "TXT".
 */
package lordevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import stdlib.AppsExecList;

final class LaunchHklListener implements ActionListener {
    private MainFrame frame;
    LaunchHklListener(MainFrame frame) {
       this.frame = frame;
    }
    @Override
    public final void actionPerformed(final ActionEvent e) {
        String inputFile = "TXT";
        String path = frame.dataDir + "/RDHKL.TXT";
        File f = new File(path);
        if (f.exists() ) {
           inputFile = path;
        }
        path = frame.dataDir + "/TDHKL.TXT";
        f = new File(path);

        if (f.exists() ) {
           inputFile = path;
        }
        path = frame.dataDir + "/NDHKL.TXT";
        f = new File(path);

        if (f.exists() ) {
           inputFile = path;
        }
        path = "java -jar " + frame.installDir + "/CTR/bin/hkluvwlistDisplay.jar " + inputFile + " TXT";
        new AppsExecList( path );
    }
 }
