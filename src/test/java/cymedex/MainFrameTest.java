/*
 * Tests the cymedex window end to end through its Swing controls. Each test resets the use counter
 * file and opens a fresh MainFrame, builds TXT2 pole figures in a temporary folder, drives
 * buttons, choosers and menus on the event thread through Gui, and then checks the launch log, the
 * files under CYMEDEX and CTR/work, and which controls are enabled. The helpers build on each
 * other: open sets the counter, openThree adds three chosen figures, and calc adds the feed files
 * and a Calc click. All CTR paths are relative to the working directory and shared between tests.
 */
package cymedex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;

/**
 * cymedex: the start with its use counter, and the jobs of its window on TXT2 pole figures made
 * here, with the ODF calculation run by the stand-ins of stubs/ (cmd, exec1-3.exe).
 */
class MainFrameTest {

    /**
     * Relative to the working directory; open rewrites or deletes it before each window, so no
     * counter state carries over from another test.
     */
    static final File COUNTER = new File("CTR/work/ODFDisplay/ODF2");
    /**
     * Absolute working directory, used because the batch files and the manual launch are checked
     * with absolute paths.
     */
    static final String HOME = new File("").getAbsolutePath();

    @TempDir File dir;
    MainFrame frame;

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, dialogs included, so none is left open when the next test
        // looks windows up by class.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** Opens the window, as Application1 does, with the use counter at n (none: no counter file). */
    private void open(Integer n) throws Exception {
        // Deleted first, so open(null) starts with no counter file at all, as on a first run.
        COUNTER.delete();
        if (n != null) {
            COUNTER.getParentFile().mkdirs();
            Files.write(COUNTER.toPath(), List.of(String.valueOf(n)));
        }
        new File("CTR/work/PoleFigureContourDisplay/D3.txt").delete(); // 3D viewers (PoleDisplayTXT2)
        // The launch log is emptied before the window exists, so each test counts from zero.
        Gui.clearLaunches();
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    /** Pole figure {hkl} with the value base + alpha / 100 (alpha 0..90, beta 0..360, step 5). */
    private File figure(String name, double base) throws Exception {
        // With step 5, alpha takes 19 values and beta 73, so each figure has 19 × 73 = 1387 lines,
        // the [1387 lines] seen in the viewer launches; base 2 at alpha 45 gives 2.45.
        return Gui.txt2(dir, name, 5, (a, b) -> base + a / 100);
    }

    /** Chooses 111 (base 1), 200 (base 2) and 220 (base 3) with Open; waits for their viewers. */
    private List<String> openThree() throws Exception {
        open(5);
        File[] files = {figure("111_2.TXT", 1), figure("200_2.TXT", 2), figure("220_2.TXT", 3)};
        // The order of the files here sets the viewer positions 0, 250 and 500 checked later.
        Gui.clickAndChoose(openButton(), files);
        return Gui.launches(dir.getPath(), 3);
    }

    /** Open as above, then Calc with Feed1.txt and Feed2.txt in place; returns the launch log. */
    private List<String> calc() throws Exception {
        File feed = new File("CTR/work/PoleHKLUVWSearch/work2");
        feed.mkdirs();
        // Feed1 and Feed2 reappear in the exec1.exe launch as DATA1 "1" and DATA2 [2 lines] "2";
        // they are written before Open so they are in place when Calc runs.
        Files.write(new File(feed, "Feed1.txt").toPath(), List.of("1"));
        Files.write(new File(feed, "Feed2.txt").toPath(), List.of("2", "2"));
        openThree();
        Gui.run(() -> Gui.button(frame.getContentPane(), "Calc").doClick());
        // Calc is done once the three result viewers and the ValueODFVF launch are logged; only
        // then is the whole log taken.
        Gui.launches("_RCALC_2.TXT [", 3);
        Gui.launches("ValueODFVF", 1);
        return Gui.launches("", 0);
    }

    private void click(String text) throws Exception {
        Gui.run(() -> Gui.button(frame.getContentPane(), text).doClick());
    }

    private JButton openButton() {
        // Open is found by its icon, since it has no text to look it up by.
        return Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null);
    }

    private String message() {
        // The status label starts with either the remaining-uses message or the maximum-reached
        // message.
        return Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("本ソフト") || l.getText().startsWith("使用回数")).getText();
    }

    @Test
    void startOpensTheWindowAndTheUseCounterGatesOpen() throws Exception {
        COUNTER.delete();
        // The real entry point, run with no counter file: the first run writes 1 and leaves Open
        // disabled.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        frame = (MainFrame) Gui.waitFor(MainFrame.class);
        assertFalse(openButton().isEnabled(), "the first run is not usable");
        assertEquals(List.of("1"), Files.readAllLines(COUNTER.toPath()));
        Gui.run(() -> frame.dispose());

        // A second window counts as the second use: the counter becomes 2 and the label shows 28
        // left, 30 minus 2.
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
        assertTrue(openButton().isEnabled());
        assertTrue(message().endsWith("残り回数　28"), message());
        assertEquals(List.of("2"), Files.readAllLines(COUNTER.toPath()));
    }

    @Test
    void pastThirtyUsesOpenStaysOffAndTheCounterIsRemoved() throws Exception {
        // Past the limit, Open stays disabled and the counter file is deleted instead of being
        // rewritten.
        open(31);
        assertFalse(openButton().isEnabled());
        assertTrue(message().startsWith("使用回数が最大値"), message());
        assertFalse(COUNTER.exists());
    }

    @Test
    void fileExitEndsTheProgramAndItsViewer() throws Exception {
        open(5);
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class, "displayProcess"));
    }

    @Test
    void openLaunchesOneViewerPerFileAndLocksTheHklBoxes() throws Exception {
        List<String> log = openThree();
        for (String[] f : new String[][] {{"111", "111", "0"}, {"200", "100", "250"}, {"220", "110", "500"}})
            assertTrue(log.contains("PoleDisplayTXT2.jar " + dir + "/" + f[0] + "_2.TXT [1387 lines] {" + f[1] + "}  " + f[2] + " 0 250 270 POLE 1 0.15 0.0"), log.toString());
        assertEquals(3, log.size(), log.toString());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals(dir.getPath())));
        String[] want = {"111", "100", "110", " "};
        for (int i = 0; i < 4; i++) {
            int n = i;
            // The four hkl boxes sit at x = 110, 190, 270 and 350; the first three hold the
            // reduced indices and are locked, while the fourth stays blank and editable.
            JComboBox<?> box = Gui.find(frame.getContentPane(), JComboBox.class, b -> b.getX() == 110 + 80 * n);
            assertEquals(want[i], box.getSelectedItem());
            assertEquals(i == 3, box.isEnabled());
        }
        assertTrue(Gui.button(frame.getContentPane(), "Calc").isEnabled());
        // Open creates the CYMEDEX folder next to the figures, where Calc writes its results.
        assertTrue(new File(dir, "CYMEDEX").isDirectory());
    }

    @Test
    void filesOfAnotherStepOrEndOrACancelKeepCalcOff() throws Exception {
        open(5);
        AbstractButton calc = Gui.button(frame.getContentPane(), "Calc");
        // A step of 10 instead of 5 makes the only chosen file unusable.
        Gui.clickAndChoose(openButton(), Gui.txt2(dir, "111_2.TXT", 10, (a, b) -> 1));
        assertFalse(calc.isEnabled(), "step 10");
        // The second file ends at alpha 80 instead of 90, which keeps Calc off even though the
        // first is good.
        Gui.clickAndChoose(openButton(), figure("111_2.TXT", 1), Gui.txt2(dir, "200_2.TXT", 5, 0, 80, (a, b) -> 1));
        assertFalse(calc.isEnabled(), "ends 90 and 80");
        Gui.clickAndChoose(openButton(), figure("200_2.TXT", 1));
        assertTrue(calc.isEnabled(), "one good file");
        // Choosing nothing cancels: Calc turns off, but the caption label keeps its text.
        Gui.clickAndChoose(openButton());
        assertFalse(calc.isEnabled(), "cancel");
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals(" Holder")), "caption kept");
    }

    @Test
    void toContourAndBackRelaunchesTheViewers() throws Exception {
        openThree();
        // Menu 2 names the current viewer mode, and its first item names the mode to switch to.
        JMenu menu = frame.getJMenuBar().getMenu(2);
        assertEquals("Polefigure(3D)", menu.getText());
        Gui.clearLaunches();
        Gui.run(() -> menu.getItem(0).doClick());
        assertEquals("Polefigure(Contour)", menu.getText());
        assertEquals("to 3D", menu.getItem(0).getText());
        // Each switch relaunches one viewer per figure with the other display program.
        assertEquals(3, Gui.launches("PoleFigureContourDisplayTXT2.jar " + dir, 3).size());
        Gui.run(() -> menu.getItem(0).doClick());
        assertEquals("to Contour", menu.getItem(0).getText());
        assertEquals(3, Gui.launches("PoleDisplayTXT2.jar " + dir, 3).size());
    }

    @Test
    void calcRunsTheCalculatorsAndWritesTheResults() throws Exception {
        List<String> log = calc();
        String work = HOME + "/CTR/work/CTRODF";
        assertEquals(List.of("cd " + work, "exec1.exe", "exec2.exe", "exec3.exe"), Files.readAllLines(new File("CTR/work/RadFile/odf.bat").toPath()));
        assertEquals(List.of("cd " + work, "exec2.exe", "exec3.exe"), Files.readAllLines(new File("CTR/work/RadFile/calc.bat").toPath()));
        // The three calculator launches follow the odf.bat command directly, so the next three log
        // lines are compared in order.
        int at = log.indexOf("cmd /c " + work + "/odf.bat");
        String coef = "EVNCOEF [57 lines] \"" + " 1.9".repeat(19) + "\"";
        // DTCUBIN1 starts with 3 figures and lmax 22, then the reduced indices padded with zero
        // pairs; DTCUBODD carries 21, one below lmax.
        assertEquals(List.of("exec1.exe DTCUBIN1 [2 lines] \"   3  22 111   1 100   1 110   1" + "   0   0".repeat(5)
                + "\" DATA10 [114 lines] \"" + "     1.9".repeat(9) + "\" DATA1 [1 lines] \"1\" DATA2 [2 lines] \"2\"",
                "exec2.exe " + coef + " DTCUBIN2 [7 lines] \"  1  1  1\"", "exec3.exe " + coef + " DTCUBODD [2 lines] \"F2PR  21\""),
                log.subList(at + 1, at + 4));
        // the figures come back through DATA10 and the calculators' ODF13: value base + alpha / 100
        File out = new File(dir, "CYMEDEX");
        String[][] names = {{"111", "1"}, {"100", "2"}, {"110", "3"}};
        for (String[] n : names) {
            // Row i lies at alpha 5 × (i / 73) and beta 5 × (i % 73); i = 80 gives alpha 5 and
            // beta 35, and for base 2 the value 2 + 1 × 0.05 = 2.05, the input unchanged.
            double[][] t = Gui.readTxt2(new File(out, n[0] + "_RCALC_2.TXT"));
            assertEquals(19 * 73, t.length);
            for (int i = 0; i < t.length; i++)
                assertArrayEquals(new double[] {5 * (i / 73), 5 * (i % 73), Integer.parseInt(n[1]) + i / 73 * 0.05}, t[i], 1e-4, n[0] + " line " + i);
            // Result viewers take the 0, 250 and 500 positions of the inputs, with 400 in place of
            // 0 next.
            assertTrue(log.contains("PoleDisplayTXT2.jar " + out + "/" + n[0] + "_RCALC_2.TXT [1387 lines] {" + n[0] + "}  "
                    + (Integer.parseInt(n[1]) - 1) * 250 + " 400 250 270 POLE 1 0.15 0.0"), log.toString());
        }
        List<String> odf = Files.readAllLines(new File(out, "ODF.TXT").toPath());
        assertEquals(6860, odf.size());
        assertEquals("PHI1\tPHI2\tPHI\tODF", odf.get(0));
        // The bases average 2 and alpha / 100 averages 0.45 over alpha 0..90, giving 2.45.
        assertEquals(2.45, Double.parseDouble(odf.get(6859).split("\t")[3]), 1e-5); // the mean of the figures
        assertEquals(288, Files.readAllLines(new File(out, "Inverse.TPF").toPath()).size());
        assertEquals(144, Files.readAllLines(new File(out, "Pole.TPF").toPath()).size());
        assertTrue(log.contains("ValueODFVF.jar -TPF " + out + "/Pole.TPF [144 lines] 5.0 NAMEOFF"), log.toString());
        // CTRODF is removed after Calc, so a second Calc must set it up again.
        assertFalse(new File(work).exists(), "work files removed");
        for (String b : new String[] {"ValueODFVF", "ODFDisplay2", "GPODFDisplay", "InverseDisplay", "GPPoleDisplay"})
            assertTrue(Gui.button(frame.getContentPane(), b).isEnabled(), b);
    }

    @Test
    void calcAgainOnTheSameFilesGivesTheSameResults() throws Exception {
        calc(); // Calc ends by removing CTR/work/CTRODF
        File odf = new File(dir, "CYMEDEX/ODF.TXT");
        List<String> first = Files.readAllLines(odf.toPath());
        // Deleting ODF.TXT shows that the second Calc writes it anew.
        odf.delete();
        Gui.clearLaunches();
        click("Calc");
        assertEquals(1, Gui.launches("ValueODFVF.jar -TPF " + dir + "/CYMEDEX/Pole.TPF [144 lines]", 1).size());
        assertEquals(first, Files.readAllLines(odf.toPath()));
        assertTrue(frame.isShowing());
    }

    @Test
    void calcKeepsAFigureAlreadySymmetricInBeta() throws Exception {
        open(5);
        // cos(2 beta) is mirror-symmetric about beta 0 and 90, so the figure is already symmetric
        // in beta.
        Gui.clickAndChoose(openButton(), Gui.txt2(dir, "111_2.TXT", 5, (a, b) -> 2 + a / 90 * Math.cos(Math.toRadians(2 * b))));
        click("Calc");
        // DATA10 holds each row at beta 2.5, 7.5 ... 87.5: v(k) = (f(5k) + f(5k + 5)) / 2; the stand-in
        // brings it back to beta 0, 5 ... 90 as (v(j - 1) + v(j)) / 2, v(0) and v(17) at the ends
        for (double[] p : Gui.readTxt2(new File(dir, "CYMEDEX/111_RCALC_2.TXT"))) {
            // j is beta / 5 (0..72); only j 0..18, beta 0..90, is checked.
            int j = (int) p[1] / 5;
            // Averaging f at beta 5k and 5k + 5 turns cos(2 beta) into cos(10k) and cos(10k + 10).
            java.util.function.IntToDoubleFunction v = k -> 2 + p[0] / 90 * (Math.cos(Math.toRadians(10 * k)) + Math.cos(Math.toRadians(10 * k + 10))) / 2;
            // max and min clamp the indices: at j = 0 both terms are v(0), and at j = 18 both are
            // v(17).
            if (j <= 18) assertEquals((v.applyAsDouble(Math.max(j - 1, 0)) + v.applyAsDouble(Math.min(j, 17))) / 2, p[2], 1e-4, p[0] + " " + p[1]);
        }
    }

    @Test
    void lmaxIsTakenFromLmaxTxtAndIsTenForOneFile() throws Exception {
        open(5);
        // CTRODF is shared with later tests, so LMAX.txt is deleted in finally.
        File lmax = new File("CTR/work/CTRODF/LMAX.txt");
        lmax.getParentFile().mkdirs();
        Files.write(lmax.toPath(), List.of("16"));
        try {
            Gui.clickAndChoose(openButton(), figure("111_2.TXT", 1), figure("200_2.TXT", 2));
            click("Calc");
            assertEquals(1, Gui.launches("DTCUBIN1 [2 lines] \"   2  16 111   1 100   1", 1).size());
            assertEquals(1, Gui.launches("DTCUBODD [2 lines] \"F2PR  15\"", 1).size());
            Gui.clickAndChoose(openButton(), figure("111_2.TXT", 1));
            click("Calc");
            // With one figure lmax is 10 despite LMAX.txt; DTCUBODD is always lmax minus one here:
            // 22 → 21, 16 → 15, 10 → 9.
            assertEquals(1, Gui.launches("DTCUBIN1 [2 lines] \"   1  10 111   1   0   0", 1).size());
            assertEquals(1, Gui.launches("DTCUBODD [2 lines] \"F2PR   9\"", 1).size());
        } finally {
            lmax.delete();
        }
    }

    @Test
    void resultButtonsLaunchTheirViewersWithTheResults() throws Exception {
        calc();
        String out = dir + "/CYMEDEX/";
        Gui.clearLaunches();
        click("ValueODFVF");
        assertEquals(List.of("ValueODFVF.jar -TPF " + out + "Pole.TPF [144 lines] 5.0 NAMEOFF"), Gui.launches("ValueODFVF", 1));
        click("ODFDisplay2");
        assertEquals(List.of("ODFDisplay2.jar -LABOTEX " + out + "ODF.TXT [6860 lines]"), Gui.launches("ODFDisplay2", 1));
        click("GPODFDisplay");
        assertEquals(List.of("GPODFDisplay.jar -LABOTEX " + out + "ODF.TXT [6860 lines]"), Gui.launches("GPODFDisplay", 1));
        click("InverseDisplay");
        assertEquals(List.of("GPInverseDisplay.jar -LABOTEX " + out + "Inverse.TPF [288 lines]"), Gui.launches("InverseDisplay", 1));
        click("GPPoleDisplay");
        // GPPoleDisplay is not awaited in the log; it is found among this process's children by
        // its exact arguments.
        String jar = new File("CTR/bin/GPPoleDisplay.jar").getAbsolutePath(); // norvedor
        List<String> args = List.of("-jar", jar, "-LABOTEX", out + "111_RCALC_2.TXT", out + "100_RCALC_2.TXT", out + "110_RCALC_2.TXT");
        ProcessHandle p = ProcessHandle.current().children()
                .filter(c -> c.info().arguments().map(a -> List.of(a).equals(args)).orElse(false)).findFirst().orElseThrow();
        // Ending the child keeps it from outliving the test; orElseThrow fails the test if no such
        // child exists.
        p.destroy();
    }

    @Test
    void cancelledReaderChoiceChangesNothing() throws Exception {
        open(5);
        File saved = new File("CTR/work/AcroBat/Reader");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), List.of("reader"));
        Gui.run(((JMenu) frame.getJMenuBar().getMenu(1).getItem(2)).getItem(0)::doClick);
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        // The chooser blocks the click that opens it, so the cancel comes from a thread that is
        // started first and waits for the chooser to appear.
        new Thread(() -> { try { Gui.run(Gui.waitFor(JFileChooser.class)::cancelSelection); } catch (Exception e) { } }).start();
        Gui.run(Gui.button(dialog.getContentPane(), "Acrobat reader select")::doClick); // the cancel throws nothing
        // Register after a cancelled choice must leave the saved reader untouched.
        Gui.run(Gui.button(dialog.getContentPane(), "Register")::doClick);
        assertEquals(List.of("reader"), Files.readAllLines(saved.toPath()));
    }

    @Test
    void acrobatChoosesTheReaderAndManualOpensTheManual() throws Exception {
        open(5);
        new File("CTR/work/AcroBat/Reader").delete();
        JMenu help = frame.getJMenuBar().getMenu(1);
        Gui.run(() -> help.getItem(0).doClick()); // Help > Version: no action
        JMenu manualMenu = (JMenu) help.getItem(2);
        Gui.run(() -> manualMenu.getItem(0).doClick());
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Gui.clickAndChoose(Gui.button(dialog.getContentPane(), "Acrobat reader select"), reader);
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Register").doClick());
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Exits").doClick());
        File pdf = new File("CTR/Manual/Soft/CYMEDEX/CYMEDEX.pdf");
        pdf.getParentFile().mkdirs();
        // A file starting with %PDF is enough for the manual item to launch the reader with the
        // absolute path.
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(() -> manualMenu.getItem(2).doClick());
        assertEquals(1, Gui.launches("AcroRd32.exe " + HOME + "/CTR/Manual/Soft/CYMEDEX/CYMEDEX.pdf", 1).size());
    }
}
