package stdlib;

/**
 * Licence helper of the Application1 classes: it hands DateCheck the trial end date and makes
 * the version label of the title bar. The product's trial end date is not in this repo, so the
 * date handed over is the zero date "0/0/0", which DateCheck never accepts: without a licence a
 * start ends in LimitEndFrame.
 */
public class AppInfo {

    /** The trial end date, as DateCheck reads it ("a/b/c"). */
    public final String getDateKey() {
        return "0/0/0";
    }

    /** The version label shown after the program name, e.g. "1.01". */
    public final String formatVersion(String version) {
        return version;
    }
}
