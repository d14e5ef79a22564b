/*
 * Builds the command line that runs PoleDisplayTXT2.jar from the home directory's CTR/bin folder
 * with a file, a chapter, cut settings and plot settings. It starts that command through
 * AppsExecList and returns the process.
 */
package branedex;

import stdlib.AppsExecList;
import stdlib.Home;

public class poledisp
{
        private String homeDir = Home.readHomeDirectory();
    boolean useJ3d = false;

    public poledisp()
    {
    }

    public final Process runPoleDisplay(String fileName, String chapter, int cutElevation,
                                        int cutType, int plotStyle, double scale)
    {
        String[] s2 = null;
        // useJ3d only inserts the -Dj3d.rend=d3d system property before -jar. The arguments after
        // the jar path are the same in both arrays, so any change to them must be made in both
        // branches.
        if (useJ3d){
            s2 = new String[13];
            s2[0] = "java";
            s2[1] = "-Dj3d.rend=d3d";
            s2[2] = "-jar";
            s2[3] = homeDir+"/CTR/bin/PoleDisplayTXT2.jar";
            s2[4] = fileName;
            s2[5] = chapter;
            s2[6] = String.valueOf(cutElevation);
            s2[7] = String.valueOf(cutType);
            s2[8] = "250";
            s2[9] = "270";
            s2[10] = "POLE";
            s2[11] = String.valueOf(plotStyle);
            s2[12] = String.valueOf(scale);
        } else {
            s2 = new String[12];
            s2[0] = "java";
            s2[1] = "-jar";
            s2[2] = homeDir+"/CTR/bin/PoleDisplayTXT2.jar";
            s2[3] = fileName;
            s2[4] = chapter;
            s2[5] = String.valueOf(cutElevation);
            s2[6] = String.valueOf(cutType);
            s2[7] = "250";
            s2[8] = "270";
            s2[9] = "POLE";
            s2[10] = String.valueOf(plotStyle);
            s2[11] = String.valueOf(scale);
        }
        return new AppsExecList(s2).getProcess();
    }



    public static void main(String[] args) {
        poledisp poledisp = new poledisp();
   }
}
