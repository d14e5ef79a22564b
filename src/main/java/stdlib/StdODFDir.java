package stdlib;

/**
 * Written for PFtoODF3 (012_telronix), which asks it for the Standard ODF program's folder (the
 * frame's default is C:\ODF); no copy is in the repo. Here it is the folder ODF under the home.
 */
public class StdODFDir {
    public final String getOdfDir() {
        return Home.readHomeDirectory() + "/ODF";
    }
}
