/*
 * Drives the main window and the start-up entry point on the Swing event thread and checks the
 * files they write and the programs they launch. dataFolder builds the input set in a temporary
 * folder. The helpers odf13, data10 and odf15 give every grid point a value that encodes its own
 * indices, so any output value shows which input cell it came from. openData must run first in
 * each job test: it selects Outmax.txt, which writes the work folder and enables the buttons the
 * later clicks need. Launches are read back from the log that Gui keeps, and @BeforeEach clears
 * that log.
 */
package lordevo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;
import stdlib.LimitEndFrame;

/**
 * LordeVo: the start and the jobs of its window, on a data folder made here: Outmax.txt naming
 * two samples, the binary ODF13 (two pole figures) and ODF15, Dtcubin1.txt and Data10.txt.
 */
class MainFrameTest {

    /**
     * Fresh per test; the program writes its work folder and ODF.TXT under it, so tests cannot see
     * each other's output.
     */
    @TempDir File dir;
    MainFrame frame;

    /**
     * Clearing the launch log first means Gui.launches only counts viewers started by this test.
     */
    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    /**
     * Closes every window, including a LimitEndFrame or dialog a test left open, so none survive
     * into the next test.
     */
    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** ODF13 value of figure g at file indices j (beta 5j, outer) and k (alpha 90-5k, inner). */
    static float odf13(int g, int j, int k) { return 100 * g + j + k / 100f; }

    /** Data10 value of figure f, row y (alpha 90-5y), column x (beta 5x). */
    static double data10(int f, int y, int x) { return 10 * f + y + x / 100.0; }

    /** ODF15 value of block b (PHI2 5b), outer index o (PHI 5o), inner index i (PHI1 5i). */
    static float odf15(int b, int o, int i) { return 10000 * b + 100 * o + i; }

    /** The beta column of a 73-column figure (0..360) that the first quarter (0..90) mirrors to. */
    static int quarter(int c) { return c <= 18 ? c : c <= 36 ? 36 - c : c <= 54 ? c - 36 : 72 - c; }

    /**
     * Writes text as raw bytes, so the CRLF line ends in the callers' strings reach the file
     * unchanged.
     */
    private File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    /**
     * Returns Outmax.txt, the file the open button takes; the other four files sit beside it in
     * the same folder.
     */
    private File dataFolder() throws Exception {
        File outmax = write("Outmax.txt", "OUTMAX\r\n\r\n\r\n 2\r\n \"S111\"\r\n \"S200\"\r\n");
        // ODF13 layout: a 20-byte head, figure 0 (19 x 19 floats = 1444 bytes), a 24-byte gap,
        // figure 1, and 4 trailing bytes: 2936 bytes in all.
        ByteBuffer b = ByteBuffer.allocate(20 + 1444 + 24 + 1444 + 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int g = 0; g < 2; g++) {
            // Figure 0 starts at byte 20; figure 1 starts 24 bytes after figure 0 ends, at 20 +
            // 1444 + 24 = 1488.
            b.position(g == 0 ? 20 : b.position() + 24);
            for (int j = 0; j < 19; j++) for (int k = 0; k < 19; k++) b.putFloat(odf13(g, j, k));
        }
        Files.write(new File(dir, "ODF13").toPath(), b.array());
        // ODF15 is 19 blocks of 1472 bytes; each block's 361 floats start 24 bytes in and end at
        // byte 1468, leaving 4 zero bytes.
        b = ByteBuffer.allocate(19 * 1472).order(ByteOrder.LITTLE_ENDIAN);
        for (int k = 0; k < 19; k++) {
            b.position(k * 1472 + 24);
            for (int o = 0; o < 19; o++) for (int i = 0; i < 19; i++) b.putFloat(odf15(k, o, i));
        }
        Files.write(new File(dir, "ODF15").toPath(), b.array());
        write("Dtcubin1.txt", "   2   1 111   1 200   1\r\n x\r\n  19  19  19\r\n");
        // Data10.txt holds figure 0 and then figure 1, each as 19 lines of 19 space-led values: 38
        // lines in all.
        StringBuilder sb = new StringBuilder();
        for (int f = 0; f < 2; f++)
            for (int y = 0; y < 19; y++) {
                for (int x = 0; x < 19; x++) sb.append(' ').append(data10(f, y, x));
                sb.append("\r\n");
            }
        write("Data10.txt", sb.toString());
        return outmax;
    }

    private JButton button(String text) {
        return (JButton) Gui.button(frame.getContentPane(), text);
    }

    /** Opens the data folder's Outmax.txt and waits for the two viewers it launches. */
    private List<String> openData() throws Exception {
        // The open button is found as the content-pane button that has an icon; the two viewers it
        // starts both have the folder path in their log lines.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, x -> x.getIcon() != null), dataFolder());
        return Gui.launches(dir.getPath(), 2);
    }

    private void click(String text) throws Exception {
        Gui.run(() -> button(text).doClick());
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrameAndArgumentsOpenNoWindow() throws Exception {
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof MainFrame && f.isShowing());

        // The -version argument is checked only by the file it writes, relative to the working
        // folder.
        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());

        File reset = new File("C:/CTR/work/ODFDisplay/ODF");
        reset.delete();
        // RESET writes a one-line file holding "1" and, like -version, opens no MainFrame.
        Application1.main(new String[] {"RESET"});
        assertEquals(List.of("1"), Files.readAllLines(reset.toPath()));
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof MainFrame && f.isShowing());
    }

    /**
     * A recalculated file has 19 x 73 = 1387 lines: row r = n / 73 (alpha 5r), column c = n % 73
     * (beta 5c). For n = 80, r = 1 and c = 7, so the value must be odf13(g, 7, 17); for c = 40,
     * quarter gives 4. Index k = 18 - r turns ODF13's alpha 90 - 5k into 5r.
     */
    @Test
    void openWritesRecalculatedFiguresAndLaunchesOneViewerEach() throws Exception {
        List<String> log = openData();
        for (int g = 0; g < 2; g++) {
            File f = new File(dir, "work/S" + (g == 0 ? "111" : "200") + "_RCALC_2.TXT");
            double[][] t = Gui.readTxt2(f);
            assertEquals(19 * 73, t.length);
            for (int n = 0; n < t.length; n++) {
                int r = n / 73, c = n % 73;
                assertEquals(5 * r, t[n][0], 1e-9);
                assertEquals(5 * c, t[n][1], 1e-9);
                assertEquals(odf13(g, quarter(c), 18 - r), t[n][2], 1e-4, f + " line " + n);
            }
        }
        assertEquals(2, log.size(), log.toString());
        // The two viewer lines differ only in file, {hkl} and the first number (0 against 250).
        assertTrue(log.contains("PoleFigureContourDisplayTXT2.jar " + dir + "/work/S111_RCALC_2.TXT [1387 lines] {111}  0 0 250 270 POLE 1 0.15 0.0"), log.toString());
        assertTrue(log.contains("PoleFigureContourDisplayTXT2.jar " + dir + "/work/S200_RCALC_2.TXT [1387 lines] {200}  250 0 250 270 POLE 1 0.15 0.0"), log.toString());
        // The folder label is found as the only label whose text starts with "/".
        assertEquals(dir.getPath(), Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("/")).getText());
        for (String b : new String[] {"ValueODFVF", "GPPoleDisplay", "GPInverseDisplay", "ODFDisplay2", "GPODFDisplay", "hkluvwlistDisplay"})
            assertTrue(button(b).isEnabled(), b);
        // Still disabled here because none of RDHKL, TDHKL or NDHKL exists; see the other displays
        // test.
        assertFalse(button("hkllistDisplay").isEnabled());
    }

    /**
     * Choosing Dtcubin1.txt and then cancelling must neither create the work folder nor enable the
     * data buttons; StandardODFExportInport is enabled regardless.
     */
    @Test
    void openTakesOnlyOutmaxTxt() throws Exception {
        dataFolder();
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, x -> x.getIcon() != null), new File(dir, "Dtcubin1.txt"));
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, x -> x.getIcon() != null));
        assertFalse(new File(dir, "work").exists());
        assertFalse(button("ValueODFVF").isEnabled());
        assertTrue(button("StandardODFExportInport").isEnabled());
    }

    @Test
    void valueOdfvfWritesInputFiguresAndPoleTpf() throws Exception {
        openData();
        click("ValueODFVF");
        for (int f = 0; f < 2; f++) {
            double[][] t = Gui.readTxt2(new File(dir, "work/S" + (f == 0 ? "111" : "200") + "_inpole_2.TXT"));
            assertEquals(19 * 73, t.length);
            // Data10 row y is alpha 90 - 5y, so y = 18 - r puts alpha 5r in row r; beta columns
            // mirror into the first quarter as in the recalculated files.
            for (int n = 0; n < t.length; n++)
                assertArrayEquals(new double[] {5 * (n / 73), 5 * (n % 73), data10(f, 18 - n / 73, quarter(n % 73))}, t[n], 1e-9);
        }
        List<String> tpf = Files.readAllLines(new File(dir, "work/Pole.TPF").toPath());
        // Pole.TPF is four 24-line blocks: the two normalized experimental figures, then the two
        // recalculated ones, in sample order.
        assertEquals(4 * 24, tpf.size());
        for (int block = 0; block < 4; block++) {
            int g = block % 2;
            assertEquals((block < 2 ? "EXPERIMENTAL - NORMALIZED" : "RECALCULATED") + "  POLE  FIGURE", tpf.get(24 * block + 2).trim());
            assertTrue(tpf.get(24 * block + 4).startsWith("  S" + (g == 0 ? "111" : "200") + ".   0.0   5.0"));
            for (int k = 0; k < 19; k++) {
                String row = tpf.get(24 * block + 5 + k);
                // Each data row is a 6-character alpha field and then 19 fields of 6 characters;
                // the 0.0051 tolerance allows the two-decimal rounding of values such as 118.18.
                assertEquals(5.0 * k, Double.parseDouble(row.substring(0, 6)), 1e-9);
                for (int l = 0; l < 19; l++) {
                    // Experimental rows come from Data10 row k, column l; recalculated rows read
                    // ODF13 with j = l and k = k, so the TPF's columns follow ODF13's outer index.
                    double want = block < 2 ? data10(g, k, l) : odf13(g, l, k);
                    assertEquals(want, Double.parseDouble(row.substring(6 + 6 * l, 12 + 6 * l)), 0.0051, "block " + block + " row " + k);
                }
            }
        }
        // 96 lines = 4 blocks x 24 lines.
        assertEquals(List.of("ValueODFVF.jar -TPF " + dir + "/work/Pole.TPF [96 lines]"), Gui.launches(dir + "/work/Pole.TPF", 1));
    }

    /**
     * ODF.TXT is a header and 19^3 = 6859 tab-separated rows, 6860 lines. PHI1 runs fastest, then
     * PHI2, then PHI: n = 400 gives PHI1 = 1, PHI2 = 2, PHI = 1, so the value must be odf15(2, 1,
     * 1) = 20101. Zero tolerance holds because these whole numbers print exactly.
     */
    @Test
    void odfDisplay2ConvertsOdf15ToTextAndLaunchesIt() throws Exception {
        openData();
        click("ODFDisplay2");
        List<String> t = Files.readAllLines(new File(dir, "ODF.TXT").toPath());
        assertEquals(1 + 19 * 19 * 19, t.size());
        assertEquals("PHI1\tPHI2\tPHI\tODF", t.get(0));
        for (int n = 0; n < 19 * 19 * 19; n++) {
            String[] v = t.get(n + 1).split("\t");
            int phi1 = n % 19, phi2 = n / 19 % 19, phi = n / 361;
            assertEquals(5.0 * phi1, Double.parseDouble(v[0]));
            assertEquals(5.0 * phi2, Double.parseDouble(v[1]));
            assertEquals(5.0 * phi, Double.parseDouble(v[2]));
            assertEquals(odf15(phi2, phi, phi1), Double.parseDouble(v[3]), 0.0, t.get(n + 1));
        }
        assertEquals(List.of("ODFDisplay2.jar -LABOTEX " + dir + "/ODF.TXT [6860 lines]"), Gui.launches("ODFDisplay2.jar", 1));
    }

    @Test
    void gpPoleDisplayStartsWithTheRecalculatedFigures() throws Exception {
        openData();
        click("GPPoleDisplay");
        // The viewer runs as a real child process; it is found by its exact argument list and must
        // still be alive two seconds later.
        String jar = new File("CTR/bin/GPPoleDisplay.jar").getAbsolutePath(); // norvedor
        List<String> args = List.of("-jar", jar, "-LABOTEX", dir + "/work/S111_RCALC_2.TXT", dir + "/work/S200_RCALC_2.TXT");
        ProcessHandle p = ProcessHandle.current().children()
                .filter(c -> c.info().arguments().map(a -> List.of(a).equals(args)).orElse(false)).findFirst().orElseThrow();
        Thread.sleep(2000);
        assertTrue(p.isAlive(), "GPPoleDisplay runs");
        p.destroy();
    }

    /**
     * The four files written here exist only so that the buttons have data to pass on; the
     * one-line ODF16 becomes "[1 lines]".
     */
    @Test
    void otherDisplaysLaunchTheirJarsWithTheDataFiles() throws Exception {
        openData();
        write("ODF16", "x\r\n");
        write("hkl.csv", "1,1,1\r\n");
        write("RDHKL.TXT", "1\r\n");
        write("TDHKL.TXT", "1\r\n");
        click("GPInverseDisplay");
        assertEquals(List.of("GPInverseDisplay.jar -STDODF " + dir + "/ODF16 [1 lines]"), Gui.launches("GPInverseDisplay.jar", 1));
        assertTrue(button("hkllistDisplay").isEnabled());
        click("GPODFDisplay");
        // GPODFDisplay is given ODF.TXT although ODFDisplay2 was not clicked in this test, so its
        // click writes that file itself.
        assertEquals(List.of("GPODFDisplay.jar -STD " + dir + "/ODF.TXT [6860 lines]"), Gui.launches("GPODFDisplay.jar", 1));
        click("hkluvwlistDisplay");
        assertEquals(List.of("hkluvwlistDisplay.jar " + dir + "/hkl.csv [1 lines]"), Gui.launches("hkluvwlistDisplay.jar " + dir + "/hkl", 1));
        click("hkllistDisplay"); // the last of RDHKL, TDHKL, NDHKL that exists
        assertEquals(List.of("hkluvwlistDisplay.jar " + dir + "/TDHKL.TXT [1 lines] TXT"), Gui.launches("hkluvwlistDisplay.jar " + dir + "/TDHKL", 1));
        click("StandardODFExportInport");
        assertEquals(List.of("StandardODFExportInport.jar"), Gui.launches("StandardODFExportInport.jar", 1));
    }

    /**
     * Menu 1 is Help; item 0 is Version and item 2 is the submenu handed to checkAcrobatAndManual.
     */
    @Test
    void helpMenuVersionAcrobatAndManual() throws Exception {
        JMenu help = frame.getJMenuBar().getMenu(1);
        Gui.run(() -> help.getItem(0).doClick()); // Help > Version: no action
        Gui.checkAcrobatAndManual((JMenu) help.getItem(2), "LordeVo");
    }

    /**
     * Expects exit code 0 from File > Exit; the field name "valueProcess" is passed to the helper
     * together with the class.
     */
    @Test
    void exitEndsTheProgramAndItsLaunchedProgram() throws Exception {
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class, "valueProcess"));
    }
}
