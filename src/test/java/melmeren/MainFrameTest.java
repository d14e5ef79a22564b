/*
 * Drives the PoleHKLUVWSearch main window on the Swing event thread against a simulation database
 * written into the working folder's CTR/work tree. @BeforeEach rebuilds that tree so that only
 * Euler20deg holds figures: orientation 110-001 with 111 and 200 figures, and 111-112 with a 111
 * figure only. The peaks function models each figure as a base of 1 plus Gaussian bumps. A typical
 * test selects two measured files with choose(), clicks Search to write PEAK.TXT, and then rates
 * orientations into RESULT.TXT. Menu items are reached by the recursive item() search.
 */
package melmeren;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;

/** PoleHKLUVWSearch: start, file choice, peak search, HKLUVW searches and menus. */
class MainFrameTest {

    static final File WORK = new File("CTR/work/PoleHKLUVWSearch");
    static final File EULER = new File(WORK, "ORG/DATA/Euler20deg");

    @TempDir File dir;
    MainFrame frame;

    /** 1 plus a 4-high peak (8 degrees wide) at each (alpha, beta) given. */
    static java.util.function.DoubleBinaryOperator peaks(double... ab) {
        // Each peak adds 4 * exp(-d^2 / 128), d being the angular distance, so a peak top is 1 + 4
        // = 5.0 and at d = 8 the bump is 4 * exp(-0.5), about 2.43. Rounding to three decimals
        // keeps the written text short.
        return (a, b) -> {
            double v = 1;
            for (int i = 0; i < ab.length; i += 2) {
                double d = PeakSearch.distance(a, b, ab[i], ab[i + 1]);
                v += 4 * Math.exp(-d * d / 128);
            }
            return Math.round(v * 1000) / 1000.0;
        };
    }

    /**
     * Removes saved conditions, material and results, and deletes the Euler12.5deg and
     * Euler10degStep1deg data that anEulerFolderSetsItsOwnMode may create, so the default mode is
     * Euler20deg. ORGAl must exist so that the material list offers Al.
     */
    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        for (String f : new String[] {"Condition.txt", "Material.txt", "PEAK.TXT", "RESULT.TXT"}) new File(WORK, f).delete();
        for (String mode : new String[] {"Euler12.5deg", "Euler10degStep1deg"}) {
            new File(EULER.getParentFile(), mode + "/110-001/111.TXT").delete();
            new File(EULER.getParentFile(), mode + "/110-001").delete();
        }
        new File(EULER, "110-001").mkdirs();
        new File(EULER, "111-112").mkdirs();
        new File(WORK, "ORGAl").mkdirs();
        Gui.txt2(new File(EULER, "110-001"), "111.TXT", 5, peaks(60, 90, 60, 270));
        Gui.txt2(new File(EULER, "110-001"), "200.TXT", 5, peaks(90, 0));
        Gui.txt2(new File(EULER, "111-112"), "111.TXT", 5, peaks(30, 0));
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /**
     * Depth-first search of the whole menu bar; returns the first matching leaf item, or null if
     * none matches.
     */
    private JMenuItem item(String text) {
        return item(frame.getJMenuBar().getSubElements(), text);
    }

    private static JMenuItem item(MenuElement[] elements, String text) {
        for (MenuElement e : elements) {
            // JMenu extends JMenuItem, so menus are skipped; otherwise a submenu would be returned
            // in place of a leaf of the same text.
            if (e instanceof JMenuItem && !(e instanceof JMenu) && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
            JMenuItem found = item(e.getSubElements(), text);
            if (found != null) return found;
        }
        return null;
    }

    private void click(String button) throws Exception {
        Gui.run(() -> Gui.button(frame.getContentPane(), button).doClick());
    }

    /**
     * The measured files copy the 110-001 database figures, so the peak search and the ratings
     * must point to {110}<001>.
     */
    private File[] choose() throws Exception {
        File[] files = {Gui.txt2(dir, "111_2.TXT", 5, peaks(60, 90, 60, 270)), Gui.txt2(dir, "200_2.TXT", 5, peaks(90, 0))};
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files);
        return files;
    }

    @Test
    void startFillsMaterialsAndRestoresTheConditions() throws Exception {
        Gui.run(() -> frame.dispose());
        // Condition.txt is seven lines; the first five must reappear in text fields and the sixth,
        // 2, selects Euler12.5deg.
        Files.write(new File(WORK, "Condition.txt").toPath(), Arrays.asList("0.2", "10", "1.5", "5", "2.0", "2", "1"));
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        // The window made by Application1.main replaces the disposed test frame as the one
        // checked.
        for (Frame f : Frame.getFrames()) if (f instanceof MainFrame && f.isShowing()) frame = (MainFrame) f;
        assertEquals("PoleHKLUVWSearch", frame.getTitle());
        JComboBox<?> materials = Gui.find(frame.getContentPane(), JComboBox.class, c -> true);
        assertEquals("Cubic", materials.getItemAt(0));
        boolean al = false;
        // Al is listed because @BeforeEach created ORGAl; Cubic must be the first entry.
        for (int i = 0; i < materials.getItemCount(); i++) al |= "Al".equals(materials.getItemAt(i));
        assertTrue(al);
        for (String saved : new String[] {"0.2", "10", "1.5", "5", "2.0"})
            assertNotNull(Gui.find(frame.getContentPane(), JTextField.class, t -> t.getText().equals(saved)), saved);
        assertEquals("Euler12.5deg", frame.eulerMenu.getText()); // saved mode 2
        assertEquals(2, frame.simulationMode);
    }

    @Test
    void anEulerFolderSetsItsOwnMode() throws Exception {
        // With only Euler20deg holding data, the start mode is 1 and the Euler10 item stays
        // disabled.
        assertEquals(1, frame.simulationMode); // only Euler20deg holds data
        assertEquals("Euler20deg", frame.eulerMenu.getText());
        assertTrue(frame.euler20Item.isEnabled());
        assertFalse(frame.euler10Item.isEnabled());
        Gui.run(() -> frame.dispose());
        new File(EULER.getParentFile(), "Euler12.5deg/110-001").mkdirs();
        Files.write(new File(EULER.getParentFile(), "Euler12.5deg/110-001/111.TXT").toPath(), "0\t0\t1\r\n".getBytes());
        new File(WORK, "ORG/DATA/Euler20deg.off").delete();
        // Moving Euler20deg aside leaves Euler12.5deg as the only folder with data; the finally
        // block moves it back even when the constructor throws, so later tests keep their
        // database.
        assertTrue(EULER.renameTo(new File(WORK, "ORG/DATA/Euler20deg.off")));
        try {
            Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
        } finally {
            new File(WORK, "ORG/DATA/Euler20deg.off").renameTo(EULER);
        }
        assertEquals(2, frame.simulationMode);
        assertEquals("Euler12.5deg", frame.eulerMenu.getText());
        // Both items are enabled by hand so every mode can be clicked: Euler10degStep1deg is 3,
        // Euler12.5deg is 2 and Euler20deg is 1.
        frame.euler10Item.setEnabled(true);
        frame.euler20Item.setEnabled(true);
        Gui.run(() -> item("Euler10degStep1deg").doClick());
        assertEquals(3, frame.simulationMode);
        assertEquals("Euler10degStep1deg", frame.eulerMenu.getText());
        Gui.run(() -> item("Euler12.5deg").doClick());
        assertEquals(2, frame.simulationMode);
        Gui.run(() -> item("Euler20deg").doClick());
        assertEquals(1, frame.simulationMode);
    }

    @Test
    void selectLaunchesOneViewerPerFileAndDensityRelaunchesThem() throws Exception {
        File[] files = choose();
        // The label lists each file's hkl from its name, comma-separated, each followed by a
        // space.
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("{1,1,1} {2,0,0} ")));
        List<String> log = Gui.launches(dir.getPath(), 2);
        assertTrue(log.contains("PoleDisplayTXT2.jar " + files[0] + " [1387 lines] {1,1,1} 0 0 250 270 POLE 1 0.15 0.0"), log.toString());
        Gui.run(() -> item("Relativity density").doClick());
        assertEquals("Relativity density", frame.getJMenuBar().getMenu(3).getText());
        // Relativity density relaunches both viewers, four launches in all, with the last argument
        // changed from 0.0 to 5.0.
        assertEquals(2, Gui.launches(dir.getPath(), 4).stream().filter(l -> l.endsWith("POLE 1 0.15 5.0")).count());
    }

    @Test
    void aCancelledSelectEnablesNothingAndKeepsTheStartFolder() throws Exception {
        choose();
        // Cancelling a second selection disables Search and Auto HKLUVW but keeps the folder saved
        // in CTR/Home/dirfile.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null));
        assertFalse(Gui.button(frame.getContentPane(), "Search").isEnabled());
        assertFalse(Gui.button(frame.getContentPane(), "Auto HKLUVW").isEnabled());
        assertEquals(dir.getPath(), Files.readAllLines(new File("CTR/Home/dirfile").toPath()).get(0));
    }

    @Test
    void searchWritesThePeaksOfEachFile() throws Exception {
        choose();
        click("Search");
        List<String> peak = Files.readAllLines(new File(WORK, "PEAK.TXT").toPath());
        // Per file, a header "h,k,l<tab>aangle<tab>bangle<tab>Polelevel" and then index, alpha,
        // beta and level for each peak; the level 5.0 is the peak top from peaks().
        assertEquals(Arrays.asList("1,1,1\taangle\tbangle\tPolelevel", "0\t60.0\t90.0\t5.0", "1\t60.0\t270.0\t5.0",
                "2,0,0\taangle\tbangle\tPolelevel", "0\t90.0\t0.0\t5.0"), peak);
        assertFalse(Gui.launches("TextDisplay.jar -txtfile " + new File(WORK, "PEAK.TXT").getAbsolutePath(), 1).isEmpty());
        // Search also saves the seven condition lines that the start test reads back.
        assertTrue(Files.readAllLines(new File(WORK, "Condition.txt").toPath()).size() == 7);
    }

    @Test
    void manualHkluvwRatesTheOrientationsAndResultDispAveragesThem() throws Exception {
        choose();
        click("Search");
        click("Manual HKLUVW");
        List<String> result = Files.readAllLines(new File(WORK, "RESULT.TXT").toPath());
        // Each peak line gains the orientation it matched.
        assertTrue(result.contains("0\t60.0\t90.0\t5.0\t{110}<001>"), result.toString());
        int r = result.indexOf("**Result**");
        assertEquals("\t{110}<001>", result.get(r + 1)); // the orientations some peak matched
        // After "**Result**", one line per hkl with its rating under each orientation column.
        assertEquals("1,1,1\t1.0\t", result.get(r + 2));
        assertEquals("2,0,0\t1.0\t", result.get(r + 3));
        assertTrue(item("ResultDisp").isEnabled());

        // With one matched orientation, the displayed 111 figure must equal the database's 110-001
        // figure within 1e-3.
        Gui.run(() -> item("ResultDisp").doClick());
        double[][] disp = Gui.readTxt2(new File(WORK, "DISP/111.TXT"));
        double[][] sim = Gui.readTxt2(new File(EULER, "110-001/111.TXT"));
        assertEquals(sim.length, disp.length);
        for (int i = 0; i < sim.length; i++) assertEquals(sim[i][2], disp[i][2], 1e-3);
        assertFalse(Gui.launches("PoleDisplayTXT2.jar " + new File(WORK, "DISP/111.TXT").getAbsolutePath(), 1).isEmpty());
    }

    @Test
    void manualHkluvwWithoutPeakFileWritesNothing() throws Exception {
        choose();
        // The click has no effect: no search has run, so there is no PEAK.TXT and RESULT.TXT is
        // never written.
        click("Manual HKLUVW"); // disabled until a search: the handler needs PEAK.TXT
        assertFalse(new File(WORK, "RESULT.TXT").exists());
    }

    @Test
    void autoHkluvwComparesTheFiguresWithTheDatabase() throws Exception {
        choose();
        JButton auto = (JButton) Gui.button(frame.getContentPane(), "Auto HKLUVW");
        // The text field sharing Auto HKLUVW's panel is set to 2.0 before the run.
        Gui.run(() -> Gui.find(auto.getParent(), JTextField.class, t -> true).setText("2.0"));
        click("Auto HKLUVW");
        List<String> result = Files.readAllLines(new File(WORK, "RESULT.TXT").toPath());
        int r = result.indexOf("**Result**");
        // Both database orientations become columns. 111 rates 1.0 against 110-001 and 0.0 against
        // 111-112, whose 111 peak lies at (30, 0); 200 rates 1.0 under both.
        assertEquals("\t{110}<001>\t{111}<112>", result.get(r + 1));
        assertEquals("1,1,1\t1.0\t0.0", result.get(r + 2));
        assertEquals("2,0,0\t1.0\t1.0", result.get(r + 3));
        assertTrue(item("ResultDisp").isEnabled());
    }

    @Test
    void peakSearchRules() {
        // A flat 19 x 73 grid of 1.0 with three raised points.
        double[][] g = new double[19][73];
        for (double[] row : g) Arrays.fill(row, 1.0);
        g[2][10] = 3; g[3][11] = 2.5;   // two maxima 7 degrees apart: one peak
        g[0][40] = 4;                    // on the first alpha row
        g[12][20] = 1.05;                // too low a rise
        PeakSearch s = new PeakSearch();
        s.analyze(g, 90, 0, 5);
        // Output is alpha,beta,value triples: g[0][40] becomes 0.0,200.0,4.0 (40 x 5 = 200) and
        // g[2][10] becomes 10.0,50.0,3.0, while g[3][11] merges into it and g[12][20] rises too
        // little to count.
        assertEquals("0.0,200.0,4.0,10.0,50.0,3.0", s.findPeaks());
        s.skipCenter = true;
        // skipCenter drops the alpha-0 peak.
        assertEquals("10.0,50.0,3.0", s.findPeaks());
        s.minIntensity = 3.5;
        // With skipCenter still set, a 3.5 minimum removes the last peak, leaving an empty string.
        assertEquals("", s.findPeaks());
        // In this case signs are dropped and the indices sorted high to low.
        assertEquals("2,2,0", hkluvwSearch.normalizeSymmetry("0,-2,2"));
    }

    @Test
    void materialComboSwitchesTheDatabase() throws Exception {
        JComboBox<?> materials = Gui.find(frame.getContentPane(), JComboBox.class, c -> true);
        Gui.run(() -> materials.setSelectedItem("Al"));
        // Al is stored as "1" and moves resultDir to ORGAl; the help menu then offers a PDF item,
        // and Cubic (stored as "0") offers FCC.
        assertEquals("1", Files.readAllLines(new File(WORK, "Material.txt").toPath()).get(0));
        assertTrue(frame.resultDir.endsWith("/ORGAl"));
        assertNotNull(item("PDF"));
        Gui.run(() -> materials.setSelectedItem("Cubic"));
        assertEquals("0", Files.readAllLines(new File(WORK, "Material.txt").toPath()).get(0));
        assertNotNull(item("FCC"));
    }

    @Test
    void helpMenus() throws Exception {
        // Version and FCC are only clicked, and must run without error.
        Gui.run(() -> item("Version").doClick());
        Gui.run(() -> item("FCC").doClick());
        Gui.run(() -> item("Acrobat").doClick());
        assertTrue(Gui.waitFor(AcrobatSelectDialog.class).isShowing());
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        new File("CTR/work/AcroBat").mkdirs();
        // The Reader file holds the reader path, and each PDF is a stub starting with %PDF, so the
        // reader is launched with each file's absolute path.
        Files.write(new File("CTR/work/AcroBat/Reader").toPath(), reader.getPath().getBytes());
        for (String pdf : new String[] {"CTR/Doc/ClusterP2-HELP.pdf", "CTR/Manual/Soft/PoleHKLUVWSearch/PoleHKLUVWSearch.pdf"}) {
            new File(pdf).getParentFile().mkdirs();
            Files.write(new File(pdf).toPath(), "%PDF".getBytes());
        }
        Gui.run(() -> item("Help").doClick());
        Gui.run(() -> item("Manual").doClick());
        assertFalse(Gui.launches("AcroRd32.exe " + new File("CTR/Doc/ClusterP2-HELP.pdf").getAbsolutePath(), 1).isEmpty());
        assertFalse(Gui.launches("AcroRd32.exe " + new File("CTR/Manual/Soft/PoleHKLUVWSearch/PoleHKLUVWSearch.pdf").getAbsolutePath(), 1).isEmpty());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // File > Exit must end the program with code 0.
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class));
    }
}
