/*
 * Starts ODFPoleFigure from the home CTR\bin folder in a separate process, with arguments 1 and 3
 * followed by three .asc files under home\tmp, all joined into one space-separated command string.
 */
package peltalin;

import stdlib.AppsExecList;
import stdlib.Home;

public class testprogram
{
    public static void main(final String[] args) {
        final Home home = new Home();
        final String homePath = Home.readHomeDirectory();
        final String[] paths = { homePath + "\\" + "tmp" + "\\" + "111-7mm.asc", homePath + "\\" + "tmp" + "\\" + "311-7mm.asc", homePath + "\\" + "tmp" + "\\" + "220-7mm.asc" };
        String command = "java -jar " + homePath + "\\CTR\\bin\\ODFPoleFigure 1 " + 3;
        for (int i = 0; i < 3; ++i) {
            command = command + " " + paths[i];
        }
        new AppsExecList(command);
    }
}
