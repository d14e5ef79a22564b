/*
 * Drives the GPPoleDisplay window on the Swing event thread and checks the viewer command lines,
 * recorded in Gui's launch log, and the converted or smoothed files each job writes. The files
 * load through the File > Load menus, the open button or loadFromArguments, and that load sets the
 * labels, hkl text, automatic maximum and enabled buttons. Every display job after that reads
 * them. Copies and settings go to CTR/work/GPPoleDisplay under the working folder, recorded here
 * as home, so expected paths are built from home. The resolution test starts a real child process,
 * which @AfterEach kills.
 */
package norvedor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;
import stdlib.LimitEndFrame;
import stdlib.MessageDialog;

/** GPPoleDisplay: the start and the jobs of its window, as a user runs them. */
class PoleDisplayFrameTest {

    @TempDir File dir;
    PoleDisplayFrame frame;
    /**
     * The canonical working folder, because launch lines carry absolute paths under it.
     */
    String home;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        home = new File(".").getCanonicalPath();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new PoleDisplayFrame(); frame.setTitleText("GPPoleDisplay 1.40S"); frame.setVisible(true); });
    }

    /**
     * Besides closing the windows, this kills any GPPoleDisplay.jar child the resolution test
     * started, so no process outlives the test.
     */
    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        ProcessHandle.current().descendants().filter(p -> command(p).contains("GPPoleDisplay.jar")).forEach(ProcessHandle::destroy);
    }

    /**
     * An empty string when the system reports no command line, so the filter just skips such
     * processes.
     */
    private static String command(ProcessHandle p) {
        return p.info().commandLine().orElse("");
    }

    /**
     * Intensities 1 + a/90 (1 to 2) and 1 + 2(a/90)^2 (1 to 3), so the automatic maximum over both
     * is 3.0.
     */
    private File[] twoFiles() throws Exception {
        return new File[] {Gui.txt2(dir, "110_A_2.TXT", 5, (a, b) -> 1 + a / 90), Gui.txt2(dir, "200_B_2.TXT", 5, (a, b) -> 1 + 2 * (a / 90) * (a / 90))};
    }

    private void load(String menuText, File... files) throws Exception {
        Gui.clickAndChoose(Gui.menuItem(frame, "File", "Load", menuText), files);
    }

    /**
     * First text component under the content pane whose text starts with the prefix.
     */
    private String text(Class<? extends javax.swing.text.JTextComponent> t, String start) {
        return Gui.find(frame.getContentPane(), t, f -> f.getText().startsWith(start)).getText();
    }

    private JLabel label(String start) {
        return Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith(start));
    }

    /**
     * The log is cleared first, so the result holds only launches from this click, waiting for n
     * lines that contain logText.
     */
    private List<String> click(String button, String logText, int n) throws Exception {
        Gui.clearLaunches();
        Gui.run(() -> Gui.button(frame.getContentPane(), button).doClick());
        return Gui.launches(logText, n);
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        Gui.run(() -> frame.dispose());
        // Arguments do not bypass the licence check: the LimitEndFrame still shows and no
        // PoleDisplayFrame appears.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[] {"-TXT2", dir.getPath() + "/x_2.TXT"}));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleDisplayFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void startWithTxt2ArgumentsLoadsTheFiles() throws Exception {
        File[] f = twoFiles();
        for (String flag : new String[] {"-TXT2", "-LABOTEX"}) {
            // A fresh, unshown frame for each flag, so the two flags are checked independently.
            Gui.run(() -> { frame.dispose(); frame = new PoleDisplayFrame(); });
            Gui.run(() -> frame.loadFromArguments(new String[] {flag, f[0].getPath(), f[1].getPath()}, "0"));
            assertEquals("{110} {200} ", text(JTextField.class, "{"));
            assertEquals("3.0", label("3.").getText());
            assertTrue(Gui.button(frame.getContentPane(), "Display").isEnabled());
        }
    }

    @Test
    void loadMenusAndOpenShowLabelsHklAndAutoMax() throws Exception {
        File[] f = twoFiles();
        for (String menu : new String[] {"TXT2(Alfa,Beta,Intensity) *.TXT", "TXT2(Alfa,Beta,Intensity) *_2.TXT", null}) {
            if (menu == null) Gui.clickAndChoose(Gui.find(frame.getContentPane(), AbstractButton.class, b -> b.getIcon() != null), f);
            else load(menu, f);
            assertEquals(dir.getPath(), label("/").getText());
            // File names are each followed by two spaces; the hkl text is built from each name's
            // leading index.
            assertEquals("110_A_2.TXT  200_B_2.TXT  ", label("110").getText());
            assertEquals("{110} {200} ", text(JTextField.class, "{"));
            assertEquals("3.0", label("3.").getText());
            for (String b : new String[] {"Display", "ContourDisplay", "ContourLevel+Display"})
                assertTrue(Gui.button(frame.getContentPane(), b).isEnabled(), b);
        }
    }

    @Test
    void strictMenuRefusesNamesNotEndingIn2Txt() throws Exception {
        File other = Gui.txt2(dir, "311_C.TXT", 5, (a, b) -> 9.0);
        // The strict menu drops 311_C.TXT, so only 110_A_2.TXT loads and the maximum falls to 2.0.
        load("TXT2(Alfa,Beta,Intensity) *_2.TXT", twoFiles()[0], other);
        assertEquals("110_A_2.TXT  ", label("110").getText());
        assertEquals("2.0", label("2.").getText());
    }

    @Test
    void ascFilesLoadAndDisplayThroughATxt2Copy() throws Exception {
        // Alpha runs 0, 5, 10 (ASTART, ASTOP, ASTEP) and beta 0 to 360 in steps of 90, giving 3
        // rows of 5 counts: a 15-line copy.
        StringBuilder asc = new StringBuilder("*PF_METHOD = 1, Schulz reflection method\n*PF_2THANGLE = 1, 40.0\n"
                + "*PF_ASTART = 1, 0.0\n*PF_ASTOP = 1, 10.0\n*PF_ASTEP = 1, 5.0\n*START = 0.0\n*STOP = 360.0\n*STEP = 90.0\n");
        for (int row = 0; row < 3; row++)
            asc.append("*COUNT = 5\n").append(row + 1).append(",2,3,4,").append(row + 1).append("\n*PF_AANGLE = 1, ").append(5 * row + 5).append("\n*X\n");
        File f = new File(dir, "111_S.ASC");
        Files.write(f.toPath(), asc.append("*END\n").toString().getBytes());
        load("ASC", f);
        assertEquals("111_S.ASC  ", label("111").getText());
        assertEquals("4.0", label("4.").getText());
        List<String> log = click("Display", "P0_2.TXT", 1);
        assertTrue(log.get(0).startsWith("PoleDisplayTXT2.jar " + home + "/CTR/work/GPPoleDisplay/P0_2.TXT [15 lines] {111} "), log.toString());
        double[][] p = Gui.readTxt2(new File("CTR/work/GPPoleDisplay/P0_2.TXT"));
        assertArrayEquals(new double[] {10, 270, 4}, p[13], 1e-9);
    }

    @Test
    void displayLaunchesOneViewerPerFileWithTheChosenOptions() throws Exception {
        File[] f = twoFiles();
        load("TXT2(Alfa,Beta,Intensity) *.TXT", f);
        List<String> log = click("Display", dir.getPath(), 2);
        assertEquals(2, log.size());
        // Defaults end in "POLE 1 0.15 0.0 0"; 0.0 stands in the place the later fixed maxima
        // take.
        assertTrue(log.contains("PoleDisplayTXT2.jar " + f[0] + " [1387 lines] {110} 0 0 250 270 POLE 1 0.15 0.0 0"), log.toString());
        assertTrue(log.stream().anyMatch(l -> l.startsWith("PoleDisplayTXT2.jar " + f[1] + " [1387 lines] {200} ")), log.toString());

        Gui.run(() -> {
            Gui.button(frame.getContentPane(), "Fix").doClick();
            // In the auto panel the fixed maximum is the files' maximum, so the line ends in "POLE
            // 0 0.15 3.0 0".
            Gui.button(frame.getContentPane(), "Fix Max Intens.").doClick(); // auto panel: the files' maximum
        });
        assertTrue(click("Display", f[0].getPath(), 1).get(0).endsWith(" POLE 0 0.15 3.0 0"));
        Gui.run(() -> {
            Gui.find(frame.getContentPane(), JRadioButton.class, r -> r.getText().startsWith("Fix Max") && !r.isSelected()).doClick();
            Gui.find(frame.getContentPane(), JTextField.class, t -> t.getText().equals("10.0")).setText("7.5");
            // The other Fix Max radio takes the typed 7.5; the unlabeled radio puts the file name
            // into the line; the flag before 0.15 goes back to 1.
            Gui.find(frame.getContentPane(), JRadioButton.class, r -> r.getText().isEmpty() && !r.isSelected()).doClick(); // file names as titles
            Gui.button(frame.getContentPane(), "Variable ").doClick();
        });
        String line = click("Display", f[0].getPath(), 1).get(0);
        assertTrue(line.contains(" 110_A_2.TXT ") && line.endsWith(" POLE 1 0.15 7.5 0"), line);
    }

    @Test
    void contourDisplaysLaunchTheContourViewer() throws Exception {
        File f = twoFiles()[0];
        load("TXT2(Alfa,Beta,Intensity) *.TXT", f);
        String line = click("ContourDisplay", f.getPath(), 1).get(0);
        assertEquals("PoleFigureContourDisplayTXT2.jar " + f + " [1387 lines] {110} 0 0 250 270 POLE 1 0.15 0.0 0", line);
        // With Input contour mode on, the contour-level line adds the 370 300 size and the color
        // file from the work folder.
        Gui.run(() -> Gui.find(frame.getContentPane(), JCheckBox.class, c -> c.getText().equals("Input contour mode")).setSelected(true));
        line = click("ContourLevel+Display", f.getPath(), 1).get(0);
        assertTrue(line.endsWith(" 370 300 POLE 1 0.15 0.0 1 1.0 10 FILENAME " + home + "/CTR/work/GPPoleDisplay/color00.color"), line);
    }

    @Test
    void fullPolefigureMirrorsAQuarterFigure() throws Exception {
        StringBuilder sb = new StringBuilder();
        // A quarter figure, alpha and beta 0 to 90, with value a + b/1000, so every value shows
        // the beta it came from.
        for (int a = 0; a <= 90; a += 5) for (int b = 0; b <= 90; b += 5) sb.append(a + "\t" + b + "\t" + (a + b / 1000.0) + "\r\n");
        File q = new File(dir, "111_Q_2.TXT");
        Files.write(q.toPath(), sb.toString().getBytes());
        load("TXT2(Alfa,Beta,Intensity) *.TXT", q);
        Gui.run(() -> Gui.button(frame.getContentPane(), "Full Polefigure").doClick());
        File full = new File(dir, "111_Q_EX2.TXT");
        // The full figure is written beside the input with _2 replaced by _EX2, and Display then
        // shows it as 73 x 19 = 1387 lines.
        assertEquals("PoleDisplayTXT2.jar " + full + " [1387 lines]", click("Display", full.getPath(), 1).get(0).split(" \\{")[0]);
        double[][] p = Gui.readTxt2(full);
        for (int i = 0; i < 73; i++) {
            // Column i of the full figure mirrors back to beta min(i % 36, 36 - i % 36) x 5: i =
            // 40 reads beta 20, i = 30 reads beta 30. Row 4 is alpha 20, so i = 30 must hold
            // 20.030.
            int b = Math.min(i % 36, 36 - i % 36) * 5; // 0..90..0..90..0
            assertEquals(p[73 * 4][0] + b / 1000.0, p[73 * 4 + i][2], 1e-9, "beta " + p[73 * 4 + i][1]);
        }
    }

    @Test
    void cyclesSmoothIntoSmdataBeforeTheLaunch() throws Exception {
        File f = twoFiles()[1];
        load("TXT2(Alfa,Beta,Intensity) *.TXT", f);
        // Cycles writes a smoothed copy into SMDATA, which Display then launches in place of the
        // loaded file.
        Gui.run(() -> Gui.button(frame.getContentPane(), "Cycles").doClick());
        File sm = new File(dir, "SMDATA/200_B_2.TXT");
        assertTrue(click("Display", sm.getPath(), 1).get(0).startsWith("PoleDisplayTXT2.jar " + sm + " [1387 lines] {200} "));
        double[][] in = Gui.readTxt2(f), out = Gui.readTxt2(sm);
        assertEquals(in[100][0], out[100][0]);
        assertEquals(in[100][1], out[100][1]);
        // Smoothing keeps the coordinates and changes the value of this non-uniform figure.
        assertNotEquals(in[100][2], out[100][2]);
    }

    @Test
    void editingAndViewSizesLaunchTheirTools() throws Exception {
        Gui.run(() -> Gui.button(frame.getContentPane(), "Editing").doClick());
        assertEquals(1, Gui.launches("myColorChooser01.jar FILENAME " + home + "/CTR/work/GPPoleDisplay/color00.color", 1).size());
        // Editing launches the color chooser on color00.color and also ticks Input contour mode.
        assertTrue(Gui.find(frame.getContentPane(), JCheckBox.class, c -> c.getText().equals("Input contour mode")).isSelected());
        Gui.run(() -> Gui.menuItem(frame, "View", "3D&Contour").doClick());
        Gui.run(() -> Gui.menuItem(frame, "View", "Contour&Lebel").doClick());
        String size = home + "/CTR/work/GPPoleDisplay/";
        // The sizes passed match the 250 270 and 370 300 pairs in the display lines.
        assertEquals(1, Gui.launches("GraphicsSize.jar 250 270 " + size + "Graphics3D.TXT 1 832", 1).size());
        assertEquals(1, Gui.launches("GraphicsSize.jar 370 300 " + size + "GraphicsLABEL.TXT 1 832", 1).size());
    }

    @Test
    void resolutionStepWritesCoarserFileAndRelaunchesItself() throws Exception {
        // On a 1-degree grid, value a*1000 + b encodes each point's own angles, so each resampled
        // line can be checked against its coordinates.
        File f = Gui.txt2(dir, "110_A_2.TXT", 1, (a, b) -> a * 1000 + b);
        load("TXT2(Alfa,Beta,Intensity) *.TXT", f);
        JMenuItem step1 = Gui.menuItem(frame, "Resolution", "Step", "1"), step25 = Gui.menuItem(frame, "Resolution", "Step", "2.5");
        JMenuItem res = Gui.menuItem(frame, "Resolution");
        // Pressing the menu makes it work out which steps are whole multiples of the loaded grid's
        // step.
        Gui.run(() -> res.dispatchEvent(new MouseEvent(res, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
        assertTrue(step1.isEnabled() && Gui.menuItem(frame, "Resolution", "Step", "5").isEnabled());
        assertFalse(step25.isEnabled()); // 2.5 is no whole multiple of 1
        Gui.run(() -> Gui.menuItem(frame, "Resolution", "Step", "5").doClick());
        File out = new File(dir, "110_A_5.0_2.TXT");
        double[][] p = Gui.readTxt2(out);
        assertEquals(19 * 73, p.length);
        for (double[] l : p) assertEquals(l[0] * 1000 + l[1], l[2], 1e-9);
        // Row 0, column 71 of the 5-degree grid is beta 355.
        assertEquals(355.0, p[71][1]);
        Optional<ProcessHandle> child = Optional.empty();
        // Up to 100 checks 100 ms apart, about ten seconds, for the new GPPoleDisplay process
        // opened on the resampled file.
        for (int i = 0; i < 100 && !child.isPresent(); i++, Thread.sleep(100))
            child = ProcessHandle.current().descendants().filter(h -> command(h).endsWith("GPPoleDisplay.jar -TXT2 " + out)).findFirst();
        assertTrue(child.isPresent(), "no GPPoleDisplay -TXT2 started");
    }

    @Test
    void saveAsSmoothingWritesTheSmoothedCopy() throws Exception {
        File[] f = {Gui.txt2(dir, "111_U_2.TXT", 5, (a, b) -> 2.0), twoFiles()[1]};
        load("TXT2(Alfa,Beta,Intensity) *.TXT", f);
        Gui.run(() -> {
            Gui.button(frame.getContentPane(), "Cycles").doClick();
            // With the combo at 2 the name is _SM29_; at the default 1, as in the next test, it is
            // _SM19_.
            Gui.find(frame.getContentPane(), JComboBox.class, c -> "1".equals(c.getSelectedItem())).setSelectedItem("2");
            Gui.menuItem(frame, "File", "Save as smoothing").doClick();
        });
        for (double[] l : Gui.readTxt2(new File(dir, "111_U_SM29_2.TXT"))) assertEquals(2.0, l[2], 1e-9); // uniform stays uniform
        File sm = new File(dir, "200_B_SM29_2.TXT");
        double[][] in = Gui.readTxt2(f[1]), out = Gui.readTxt2(sm);
        assertEquals(in.length, out.length);
        assertEquals(in[500][1], out[500][1]);
        assertNotEquals(in[500][2], out[500][2]);

        // Loading the same files again through the open button and saving must rebuild an
        // identical copy.
        sm.delete(); // the Open button loads the same files: the same copy
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), AbstractButton.class, b -> b.getIcon() != null), f);
        Gui.run(() -> Gui.menuItem(frame, "File", "Save as smoothing").doClick());
        assertArrayEquals(out, Gui.readTxt2(sm));
    }

    @Test
    void smoothingGivesTheFullTurnColumnTheValueOfTheZeroColumn() throws Exception {
        // cos(b) makes the value depend on beta, so beta 0 and beta 360 must be smoothed to the
        // same value.
        load("TXT2(Alfa,Beta,Intensity) *.TXT", Gui.txt2(dir, "111_U_2.TXT", 5, (a, b) -> 2 + Math.cos(Math.toRadians(b))));
        Gui.run(() -> { Gui.button(frame.getContentPane(), "Cycles").doClick(); Gui.menuItem(frame, "File", "Save as smoothing").doClick(); });
        double[][] p = Gui.readTxt2(new File(dir, "111_U_SM19_2.TXT"));
        for (int row = 0; row < 19; row++) assertEquals(p[73 * row][2], p[73 * row + 72][2], 1e-9, "alpha " + 5 * row);
    }

    @Test
    void cancelledAscLoadEndsWithoutAnError() throws Exception {
        List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Errors thrown on the event thread would reach this handler; it is reset in the finally
        // block so later tests keep the default.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
        try {
            // No files are passed, so the chooser is cancelled.
            load("ASC");
            Gui.run(() -> {}); // the click's error, if any, has reached the handler
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), errors);
        assertFalse(Gui.button(frame.getContentPane(), "Display").isEnabled());
    }

    @Test
    void helpMenusShowVersionAndOpenThePdfs() throws Exception {
        Gui.run(() -> Gui.menuItem(frame, "Help", "Version").doClick());
        // The version dialog shows the title text set in @BeforeEach, with a leading space.
        assertNotNull(Gui.find(Gui.waitFor(MessageDialog.class).getContentPane(), JLabel.class, l -> l.getText().equals(" GPPoleDisplay 1.40S")));
        Gui.run(() -> Gui.menuItem(frame, "Help", "Manual", "Acrobat").doClick());
        assertTrue(Gui.waitFor(AcrobatSelectDialog.class).isShowing());
        // Closes the reader-selection dialog so that the next lookups find only new windows.
        Gui.run(() -> { for (Window w : Window.getWindows()) if (w != frame) w.dispose(); });

        File reader = new File("CTR/work/AcroBat/Reader");
        reader.getParentFile().mkdirs();
        // The Reader file holds the reader path ending in CRLF, and the PDFs are stubs, so each
        // menu launches the reader with its PDF's absolute path.
        Files.write(reader.toPath(), (home + "/CTR/bin/AcroRd32.exe\r\n").getBytes());
        File help = new File("ExampleCo/JPDoc/GPPoleDisplay-HELP.pdf"), manual = new File("CTR/Manual/Soft/GPPoleDisplay/GPPoleDisplay.pdf");
        for (File pdf : new File[] {help, manual}) { pdf.getParentFile().mkdirs(); Files.write(pdf.toPath(), "%PDF".getBytes()); }
        Gui.run(() -> Gui.menuItem(frame, "Help", "Help").doClick());
        Gui.run(() -> Gui.menuItem(frame, "Help", "Manual", "Manual").doClick());
        assertEquals(1, Gui.launches("AcroRd32.exe " + home + "/ExampleCo/JPDoc/GPPoleDisplay-HELP.pdf", 1).size());
        assertEquals(1, Gui.launches("AcroRd32.exe " + home + "/CTR/Manual/Soft/GPPoleDisplay/GPPoleDisplay.pdf", 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // Runs ExitMain in its own JVM, because File > Exit ends the process.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), ExitMain.class.getName())
                .inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    /** Opens the window and chooses File > Exit. */
    public static class ExitMain {
        public static void main(String[] args) throws Exception {
            // If File > Exit returned without ending the JVM, the 30-second wait and exit code 3
            // would fail the test's check for code 0.
            SwingUtilities.invokeAndWait(() -> {
                PoleDisplayFrame f = new PoleDisplayFrame();
                f.setVisible(true);
                Gui.menuItem(f, "File", "Exit").doClick();
            });
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
