/*
 * Drives the orientation window through the Gui helpers as a user would. Each test opens a fresh
 * OrientationFrame on the Swing thread, and every window is disposed afterwards. openFiles writes
 * two pole-figure files into a temporary folder, picks them through the open button's chooser and
 * waits for one viewer launch per file. Most tests start from that state and then check the
 * labels, the FileMake outputs, the axis, point and cycle controls, the refusal of a file in
 * another format, the Help menu and the exit code.
 */
package torvovex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;
import stdlib.LimitEndFrame;

/** SMAxisOrientation: the start and the jobs of its window, as a user runs them. */
class OrientationFrameTest {

    @TempDir File dir;
    OrientationFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new OrientationFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, not only frame, so a LimitEndFrame or chooser left by a test
        // cannot reach the next one.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private JButton openButton() {
        // The open button is the one button with an icon; the other buttons are found by their
        // text.
        return Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null);
    }

    private File[] openFiles() throws Exception {
        // The first figure is uniform at 1.0, so smoothing must leave it at 1.
        File a = Gui.txt2(dir, "110_PP_2.TXT", 5, (al, be) -> 1.0);
        // The second figure peaks in alpha and beta: at alpha 90 and beta 0 it is 1 + 2·1·1·1 = 3,
        // while at alpha 45 it is only 1 + 2/16 = 1.125.
        File b = Gui.txt2(dir, "040_PP_2.TXT", 5, (al, be) -> 1 + 2 * Math.pow(al / 90, 4) * Math.cos(be * Math.PI / 90) * Math.cos(be * Math.PI / 90));
        Gui.clickAndChoose(openButton(), a, b);
        // The open is finished only when both viewer launches are logged.
        Gui.launches(dir.getPath(), 2);
        return new File[] {a, b};
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        // The test's own frame is closed first, so only windows made by main remain.
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof OrientationFrame && f.isShowing());

        // The version file is deleted first, so that the exists check proves "-version" wrote it.
        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void openShowsFilesAndLaunchesOneViewerEach() throws Exception {
        File[] files = openFiles();
        // The folder label is the one whose text starts with "/", which holds only for an absolute
        // Unix-style path.
        assertEquals(dir.getPath(), Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("/")).getText());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().contains("110_PP_2.TXT") && l.getText().contains("040_PP_2.TXT")));
        assertTrue(Gui.button(frame.getContentPane(), "FileMake").isEnabled());
        List<String> log = Gui.launches(dir.getPath(), 2);
        assertEquals(2, log.size());
        for (File f : files) {
            assertTrue(log.stream().anyMatch(l -> l.startsWith("PoleFigureContourDisplayTXT2.jar " + f.getPath() + " [1387 lines]")), log.toString());
        }
        // The plane names taken from the file-name prefixes 110 and 040 must reach the viewers.
        assertTrue(log.stream().anyMatch(l -> l.contains("{110}")) && log.stream().anyMatch(l -> l.contains("{040}")));
    }

    @Test
    void nextOpenStartsInTheFolderOfTheLast() throws Exception {
        openFiles();
        // The second chooser is left without a choice; its start folder must be the folder of the
        // last open.
        assertEquals(dir, Gui.clickAndChoose(openButton()).getCurrentDirectory());
    }

    @Test
    void cancelledOpenKeepsFileMakeDisabled() throws Exception {
        Gui.clickAndChoose(openButton());
        // A cancelled chooser loads nothing, so FileMake must stay off.
        assertFalse(Gui.button(frame.getContentPane(), "FileMake").isEnabled());
    }

    @Test
    void fileMakeWritesRotatedAndSmoothedGrids() throws Exception {
        File[] files = openFiles();
        Gui.run(() -> Gui.button(frame.getContentPane(), "FileMake").doClick());
        for (File f : files) {
            double[][] in = Gui.readTxt2(f);
            double[][] tmp = Gui.readTxt2(new File(dir, "tmp/" + f.getName()));
            double[][] sm = Gui.readTxt2(new File(dir, "SM/" + f.getName()));
            assertEquals(in.length, tmp.length);
            assertEquals(in.length, sm.length);
            // The two angle columns must come through unchanged; only column 2 may differ.
            for (int i = 0; i < in.length; i++) {
                assertEquals(in[i][0], sm[i][0], 1e-9);
                assertEquals(in[i][1], sm[i][1], 1e-9);
            }
            if (f.getName().startsWith("110")) {
                for (double[] p : sm) assertEquals(1.0, p[2], 1e-6); // a uniform figure stays uniform
            } else {
                // The peaked figure must lose more than 0.1 of its maximum, so a smoothing that
                // changes nothing fails.
                assertTrue(max(sm) < max(in) - 0.1, "smoothed " + max(sm) + " of " + max(in));
            }
        }
        // The smoothed files are shown from the SM folder.
        List<String> log = Gui.launches(dir.getPath() + "/SM/", 2);
        assertEquals(2, log.size());
        assertTrue(log.stream().allMatch(l -> l.contains(" 270 250 270 POLE")), log.toString());
    }

    @Test
    void tdRdPointsAndCyclesFeedFileMake() throws Exception {
        File f = openFiles()[1];
        File sm = new File(dir, "SM/" + f.getName());
        // Passing null clicks no axis button, so td is the default. tdAgain, taken after the RD
        // runs, must equal it, which shows TD is the default and that the axis can be set back.
        double[] td = fileMake(null, "15", "5", sm);
        double[] rd = fileMake("RD", "15", "5", sm);
        double[] rdFewer = fileMake("RD", "5", "1", sm);
        double[] tdAgain = fileMake("TD", "15", "5", sm);
        assertArrayEquals(td, tdAgain, 1e-12);
        assertFalse(java.util.Arrays.equals(td, rd));
        assertFalse(java.util.Arrays.equals(rd, rdFewer));
    }

    private double[] fileMake(String axis, String points, String cycles, File out) throws Exception {
        Gui.run(() -> {
            if (axis != null) Gui.button(frame.getContentPane(), axis).doClick();
            // The first combo box sets the point count and the first text field sets the cycles.
            // Each call overwrites the same SM file, and that file is read right after.
            Gui.find(frame.getContentPane(), JComboBox.class, c -> true).setSelectedItem(points);
            Gui.find(frame.getContentPane(), JTextField.class, t -> true).setText(cycles);
            Gui.button(frame.getContentPane(), "FileMake").doClick();
        });
        double[][] g = Gui.readTxt2(out);
        double[] v = new double[g.length];
        for (int i = 0; i < g.length; i++) v[i] = g[i][2];
        return v;
    }

    @Test
    void fileThatIsNotTxt2LaunchesNoViewer() throws Exception {
        File bad = new File(dir, "111_2.TXT");
        // The file has two columns with CRLF line ends, a format that must be refused.
        Files.write(bad.toPath(), "0\t1.0\r\n5\t2.0\r\n".getBytes());
        Gui.clickAndChoose(openButton(), bad);
        // No launch is awaited here, so a fixed pause gives any wrongly started viewer time to log
        // before zero launches are checked.
        Thread.sleep(1000);
        assertTrue(Gui.launches(dir.getPath(), 0).isEmpty());
    }

    @Test
    void acrobatSavesTheReaderAndManualLaunchesIt() throws Exception {
        // In menu 1, item 0 is Version and item 2 is the submenu passed to the helper.
        Gui.run(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick()); // Help > Version: no action
        Gui.checkAcrobatAndManual((javax.swing.JMenu) frame.getJMenuBar().getMenu(1).getItem(2), "SMAxcisOrientation");
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        assertEquals(0, Gui.exitCodeOfFileExit(OrientationFrame.class));
    }

    private static double max(double[][] g) {
        // The maximum starts at 0, so an empty grid or one with only negative values gives 0.
        double m = 0;
        for (double[] p : g) m = Math.max(m, p[2]);
        return m;
    }
}
