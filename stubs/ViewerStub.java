import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Stand-in for the viewer programs that are not in this repo (PoleDisplayTXT2.jar,
 * PoleFigureContourDisplayTXT2.jar, TextDisplay.jar and the other jars the suite launches).
 * It shows nothing: it appends one line to launch.log in the run folder (the folder that holds
 * CTR/bin) with its jar name, its arguments and the line count of each argument that is a
 * readable file, then ends (with VIEWER_STAY_MS set, it first stays that many milliseconds, as an
 * open viewer does, so that a test can see the program end its viewers).
 */
public class ViewerStub {
    public static void main(String[] args) throws Exception {
        File jar = new File(ViewerStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File run = jar.getParentFile().getParentFile().getParentFile();
        StringBuilder line = new StringBuilder(jar.getName());
        for (String a : args) {
            line.append(' ').append(a);
            File f = new File(a);
            if (f.isFile() && f.canRead()) {
                int n = 0;
                try (BufferedReader r = new BufferedReader(new FileReader(f))) {
                    while (r.readLine() != null) n++;
                }
                line.append(" [").append(n).append(" lines]");
            }
        }
        try (FileWriter w = new FileWriter(new File(run, "launch.log"), true)) {
            w.write(line + System.lineSeparator());
        }
        if (System.getenv("VIEWER_STAY_MS") != null) Thread.sleep(Long.parseLong(System.getenv("VIEWER_STAY_MS")));
    }
}
