/*
 * Records a directory path by passing it to an AppLauncher set up with the CTR\Home folder and the
 * name dirfile. saveDirectory first creates homeDir\CTR and then CTR\Home, each only if missing.
 * The parent has to come first because File.mkdir makes only one level.
 */
package stdlib;

import java.io.File;

public class GetHomeDir {
    private Home home = new Home();
    String homeDir = Home.getHomeDir();
    String ctrHomeDir = new StringBuffer().append(homeDir).append("\\CTR\\Home").toString();
    String dirFileName = "dirfile";

    public final void saveDirectory(String d) {
        File file;
        if (!(file = new File(new StringBuffer().append(homeDir).append("\\CTR").toString())).exists()) {
            file.mkdir();
        }
        if (!(file = new File(new StringBuffer().append(homeDir).append("\\CTR\\Home").toString())).exists()) {
            file.mkdir();
        }

        AppLauncher r = new AppLauncher(ctrHomeDir, dirFileName);
        String args[] = new String[1];
        args[0] = d;
        r.run(args);
    }

    public static void main(String[] args) {
        new Home();
        String homeDir = Home.getHomeDir();
        GetHomeDir sample = new GetHomeDir();
        sample.saveDirectory(new StringBuffer().append(homeDir).append("\\CTR").toString());
    }
}
