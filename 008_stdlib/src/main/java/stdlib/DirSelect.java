/*
 * Wraps a JFileChooser for picking a file or directory. setStartDirectory must be called first
 * because it is the only place the chooser is created. setExeFilter, or a direct filterType
 * assignment, then selects a filter. showDialog applies the selection mode and filter, shows the
 * dialog and stores the result in selected. getSelectedPath returns that result as an absolute
 * path, or null.
 */
package stdlib;

import java.io.File;

import javax.swing.JFileChooser;

public class DirSelect {
    private Home home = new Home();

    private String homeDir = Home.getHomeDir();

    /**
     * Default start folder, homeDir plus a backslash; setStartDirectory replaces it, and no
     * chooser is built from this default.
     */
    private File startDir = new File(new StringBuffer().append(this.homeDir).append("\\").toString());

    JFileChooser chooser = null;

    File selected = null;
    private int mode = 0;

    private String startPath = null;
    /**
     * Compared in showDialog against fixed tags to pick a FileFilter; a value matching no tag,
     * such as the empty default, leaves the chooser's current filter in place.
     */
    String filterType = "";

    public final void setStartDirectory(String dir) {
        this.startPath = dir;
        this.startDir = new File(this.startPath);
        this.chooser = new JFileChooser(this.startDir);
    }

    public final void setExeFilter() {
        this.filterType = "EXE";
        this.chooser.setFileFilter(new ExeFileFilter());
    }

    /**
     * mode 0, 1 and 2 set JFileChooser's files-only, directories-only and files-and-directories
     * modes; mode 4 turns on multi-selection without changing the selection mode; any other value
     * leaves the chooser unchanged.
     */
    public final boolean showDialog(int mode) {
        this.mode = mode;

        if (this.mode == 4) {
            this.chooser.setMultiSelectionEnabled(true);
        }
        if (this.mode == 2) {
            this.chooser.setFileSelectionMode(2);
        }
        if (this.mode == 1) {
            this.chooser.setFileSelectionMode(1);
        }
        if (this.mode == 0) {
            this.chooser.setFileSelectionMode(0);
        }

        if (this.filterType == "CSV") {
            this.chooser.setFileFilter(new CsvFileFilter());
        }
        if (this.filterType == "color") {
            this.chooser.setFileFilter(new ColorFileFilter());
        }
        if (this.filterType == "STDODF") {
            this.chooser.setFileFilter(new StdOdfFileFilter());
        }
        if (this.filterType == "popLAODF") {
            this.chooser.setFileFilter(new ShdFileFilter());
        }
        if (this.filterType == "HODF") {
            this.chooser.setFileFilter(new HodfFileFilter());
        }
        if (this.filterType == "popLAP") {
            this.chooser.setFileFilter(new PopLapFileFilter());
        }
        if (this.filterType == "bunge") {
            this.chooser.setFileFilter(new BungeFileFilter());
        }
        if (this.filterType == "FUL") {
            this.chooser.setFileFilter(new FulFileFilter());
        }
        if (this.filterType == "BIN") {
            this.chooser.setFileFilter(new BinFileFilter());
        }
        if (this.filterType == "RAW") {
            this.chooser.setFileFilter(new RawFileFilter());
        }
        if (this.filterType == "TPF") {
            this.chooser.setFileFilter(new TpfFileFilter());
        }
        if (this.filterType == "TXT") {
            this.chooser.setFileFilter(new TxtFileFilter());
        }
        if (this.filterType == "Txt") {
            this.chooser.setFileFilter(new TxtLowerFileFilter());
        }
        if (this.filterType == "F1TXT") {
            this.chooser.setFileFilter(new F1TxtFileFilter());
        }
        if (this.filterType == "HPF") {
            this.chooser.setFileFilter(new HpfFileFilter());
        }
        if (this.filterType == "RAS") {
            this.chooser.setFileFilter(new RasFileFilter());
        }
        if (this.filterType == "POD") {
            this.chooser.setFileFilter(new PodFileFilter());
        }
        if (this.filterType == "ASC") {
            this.chooser.setFileFilter(new AscFileFilter());
        }
        if (this.filterType == "COEF") {
            this.chooser.setFileFilter(new CoefFileFilter());
        }
        if (this.filterType == "HTML") {
            this.chooser.setFileFilter(new HTMLFileFilter());
        }
        if (this.filterType == "UXD") {
            this.chooser.setFileFilter(new UxdFileFilter());
        }
        // showOpenDialog returns 0 (APPROVE_OPTION) on approval; getSelectedFile yields one file,
        // so in mode 4 only that one is kept.
        int choosed = this.chooser.showOpenDialog(null);
        if (choosed == 0) {
            this.selected = this.chooser.getSelectedFile();
            return true;
        }
        if (choosed == 4) {
            this.selected = this.chooser.getCurrentDirectory();
            return true;
        }
        // Any other result returns false and leaves selected unchanged, so an earlier selection
        // made through this object is still returned by getSelectedPath.
        return false;
    }

    public final String getSelectedPath() {
        if (this.selected == null) {
            return null;
        }
        return this.selected.getAbsolutePath();
    }

    /**
     * Sets the TPF filter on the chooser directly; showDialog then sets the same filter again
     * because filterType is TPF.
     */
    public static void main(String[] args) {
        new Home();
        String homeDir = Home.getHomeDir();
        DirSelect sample = new DirSelect();
        sample.setStartDirectory(homeDir);
        sample.filterType = "TPF";
        sample.chooser.setFileFilter(new TpfFileFilter());
        sample.showDialog(0);
        sample.getSelectedPath();
    }
}
