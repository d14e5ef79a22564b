package stdlib;

import java.io.File;

/**
 * The user's Documents folder, where DateCheck keeps one of its marker files.
 */
public class getDocumentsHolder {

    public final String getPath() {
        return System.getProperty("user.home") + File.separator + "Documents";
    }
}
