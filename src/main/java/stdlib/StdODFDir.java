package stdlib;

/**
 * The Standard ODF program's folder, which PFtoODF3 asks for (the frame's default is C:\ODF):
 * here the folder ODF under the home.
 */
public class StdODFDir {
    public final String getOdfDir() {
        return Home.readHomeDirectory() + "/ODF";
    }
}
