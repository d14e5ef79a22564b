import java.io.File;
import java.io.FileWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ODF calculators exec1.exe, exec2.exe, exec3.exe that odf.bat runs in
 * CTR/work/CTRODF (calc.bat runs exec2 and exec3). It does no series expansion: it carries the
 * measured pole figures through, so that the files the callers read back follow from the input.
 * exec1: DTCUBIN1 (figure count; line 2: rows per figure) and DATA10 (per figure and row, 18
 * values in 8-character fields on two lines of 9, at 2.5, 7.5 ... 87.5 degrees) give EVNCOEF: per
 * figure and row, the 19 values at 0, 5 ... 90 degrees (mean of the two neighbours; the ends are
 * mirror points). exec2: EVNCOEF gives ODF15, 19 blocks (24-byte head, 19 x 19 little-endian
 * floats, 4-byte tail), every value the mean m of all figure values. exec3: EVNCOEF gives ODF13,
 * the figures as 19 x 19 floats (beta outer, row inner; 20 bytes before the first, 24 between, 4 after),
 * and INVERSEOUT2, 3 figures of 91 rows of 91 values m in 8-character fields. Each run appends its
 * name and the line count and first line of each input file to launch.log in the run folder.
 */
public class OdfCalcStub {
    public static void main(String[] args) throws Exception {
        String me = args[0];
        StringBuilder log = new StringBuilder(me);
        for (String f : me.equals("exec1.exe") ? new String[] {"DTCUBIN1", "DATA10", "DATA1", "DATA2"}
                : new String[] {"EVNCOEF", me.equals("exec2.exe") ? "DTCUBIN2" : "DTCUBODD"})
            log.append(' ').append(f).append(new File(f).exists() ? " [" + lines(f).size() + " lines] \"" + lines(f).get(0) + '"' : " [missing]");
        File run = new File(OdfCalcStub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile().getParentFile().getParentFile();
        try (FileWriter w = new FileWriter(new File(run, "launch.log"), true)) { w.write(log + System.lineSeparator()); }
        if (me.equals("exec1.exe")) {
            List<String> cubin = lines("DTCUBIN1"), data = lines("DATA10"), out = new ArrayList<>();
            int figures = Integer.parseInt(cubin.get(0).substring(0, 4).trim()), rows = Integer.parseInt(cubin.get(1).substring(4, 8).trim());
            for (int r = 0; r < figures * rows; r++) {
                String s = data.get(2 * r) + data.get(2 * r + 1);
                double[] v = new double[18];
                for (int c = 0; c < 18; c++) v[c] = Double.parseDouble(s.substring(8 * c, 8 * c + 8).trim());
                StringBuilder line = new StringBuilder();
                for (int j = 0; j < 19; j++) line.append(' ').append((v[Math.max(j - 1, 0)] + v[Math.min(j, 17)]) / 2);
                out.add(line.toString());
            }
            Files.write(new File("EVNCOEF").toPath(), out);
            return;
        }
        List<String> coef = lines("EVNCOEF");
        double[][] g = new double[coef.size()][19];
        double m = 0;
        for (int r = 0; r < g.length; r++) {
            String[] t = coef.get(r).trim().split(" ");
            for (int j = 0; j < 19; j++) m += (g[r][j] = Double.parseDouble(t[j])) / (19 * g.length);
        }
        if (me.equals("exec2.exe")) {
            ByteBuffer b = ByteBuffer.allocate(19 * 1472).order(ByteOrder.LITTLE_ENDIAN);
            for (int k = 0; k < 19; k++) {
                b.position(k * 1472 + 24);
                for (int n = 0; n < 361; n++) b.putFloat((float) m);
            }
            Files.write(new File("ODF15").toPath(), b.array());
            return;
        }
        int figures = g.length / 19;
        ByteBuffer b = ByteBuffer.allocate(1468 * figures).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < figures; f++) {
            b.position(f == 0 ? 20 : b.position() + 24);
            for (int j = 0; j < 19; j++) for (int k = 0; k < 19; k++) b.putFloat((float) g[19 * f + k][j]);
        }
        Files.write(new File("ODF13").toPath(), b.array());
        List<String> inverse = new ArrayList<>();
        for (int r = 0; r < 3 * 91; r++) inverse.add(String.format(java.util.Locale.ROOT, "%8.3f", m).repeat(91));
        Files.write(new File("INVERSEOUT2").toPath(), inverse);
    }

    private static List<String> lines(String f) throws Exception {
        return Files.readAllLines(new File(f).toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
