/*
 * Drives the connection window through the paths a user takes: startup with and without a licence,
 * opening two pole-figure files, checking the ratio in each connection mode, connecting,
 * profiling, the ODF pipeline, the help menus and exit. Each test builds TXT2 files in a temporary
 * directory from simple formulas, so every expected density, ratio and row can be worked out by
 * hand. Before each test, recorded launches are cleared, disp.txt is saved and condition.txt
 * removed. After each test, all windows are disposed, child processes are awaited and disp.txt is
 * restored. Components are found by icon, border title, text or x position.
 */
package branedex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatReader;
import stdlib.AcrobatSelectDialog;
import stdlib.Gui;
import stdlib.LimitEndFrame;
import stdlib.MessageDialog;

/** PFConnection: the start and the jobs of its window, as a user runs them. */
class PoleConnectFrameTest {

    /**
     * The file lives outside the temp directory, and writeDisp overwrites it, so open and close
     * save and restore its bytes.
     */
    static final File DISP = new File("CTR/work/MYICDD/DISP/disp.txt");
    @TempDir File dir;
    /**
     * Rebuilt on the Swing thread for every test; some tests dispose it and assign a new one.
     */
    PoleConnectFrame frame;
    byte[] dispBefore;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // A null here means the file did not exist, so close deletes it instead of writing old
        // bytes back.
        dispBefore = DISP.exists() ? Files.readAllBytes(DISP.toPath()) : null;
        // Removing it keeps a mode saved by an earlier test, as the Connect test checks, from
        // setting the mode a later test starts in.
        new File("CTR/work/PFConnection/condition.txt").delete();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new PoleConnectFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, not only frame, so dialogs and frames from main or the help
        // items also close.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        // the stand-ins the jobs started end before the next test begins
        for (ProcessHandle p : ProcessHandle.current().children().toList()) p.onExit().get(30, java.util.concurrent.TimeUnit.SECONDS);
        if (dispBefore != null) Files.write(DISP.toPath(), dispBefore); else DISP.delete();
    }

    /** NO1: alpha 0..60, NO2: alpha 40..90; both step 10, beta 0..360. */
    private File[] pair(double step, double no2End) throws Exception {
        // NO1 is flat in beta, 3 + alpha/100, so its overlap rows at 40, 50 and 60 are 3.4, 3.5
        // and 3.6.
        File no1 = Gui.txt2(dir, "111_trans_2.TXT", step, 0, 60, (a, b) -> 3 + a / 100);
        // NO2 adds beta/1000, so each row rises by 0.36 from beta 0 to beta 360; with NO1 ending
        // at 60, the overlap is alpha 40..60.
        File no2 = Gui.txt2(dir, "111_ref_2.TXT", step, 40, no2End, (a, b) -> 2 + a / 100 + b / 1000);
        return new File[] {no1, no2};
    }

    private void openFiles(File... files) throws Exception {
        // The open button is found as the only button that carries an icon.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files);
    }

    private AbstractButton button(String text) {
        return Gui.button(frame.getContentPane(), text);
    }

    private void click(String text) throws Exception {
        Gui.run(button(text)::doClick);
    }

    /** The panel with the title that holds components of the type. */
    private JPanel panel(String title, Class<? extends java.awt.Component> holds) {
        // The type test picks, among panels with this title, the one holding fields or the one
        // holding the density label.
        return Gui.find(frame.getContentPane(), JPanel.class, p -> p.getBorder() instanceof TitledBorder
                && title.equals(((TitledBorder) p.getBorder()).getTitle()) && Gui.find(p, holds, c -> true) != null);
    }

    /** The min (0) or max (1) field of NO1 or NO2. */
    private JTextField field(String no, int i) {
        JPanel p = panel(no, JTextField.class);
        // A field left of x 740 is the minimum, one right of it the maximum.
        return Gui.find(p, JTextField.class, t -> i == 0 ? t.getX() < 740 : t.getX() > 740);
    }

    private void enter(JTextField f, String text) throws Exception {
        Gui.run(() -> { f.setText(text); f.postActionEvent(); });
    }

    private double ratio() {
        // The ratio field is identified only by its x position, 714; the Change test writes into
        // the same field.
        return Double.parseDouble(Gui.find(frame.getContentPane(), JTextField.class, t -> t.getX() == 714).getText());
    }

    private String density(String no) {
        return Gui.find(panel(no, JLabel.class), JLabel.class, l -> true).getText();
    }

    private JMenu menu(int i) {
        // Index 1 is Help; index 2 is the connection-mode menu, whose text names the current mode.
        return frame.getJMenuBar().getMenu(i);
    }

    private void mode(int item) throws Exception {
        // Mode m is item 2 * m of the first submenu, so mode(6) is Average over average and
        // mode(8) is Simple Average.
        Gui.run(((JMenu) menu(2).getItem(0)).getItem(item)::doClick);
    }

    private void writeDisp(String crystal) throws Exception {
        DISP.getParentFile().mkdirs();
        // Element on the first line, crystal system on the second, with CRLF endings; Cubic allows
        // ValueODFVF, Hexagonal does not.
        Files.write(DISP.toPath(), ("Fe\r\n" + crystal + "\r\n").getBytes());
    }

    /** Overlap 40..60: sum of NO2 / sum of NO1 over alpha 40, 50, 60 and beta 0..350. */
    private static double averageRatio(boolean cos) {
        // Each NO2 row sums to 36 * (2 + a/100) + 6.3, because betas 0..350 add 630/1000. Rows 40,
        // 50 and 60 give 92.7 + 96.3 + 99.9 = 288.9, and NO1 gives 36 * 10.5 = 378.
        double n = 0, d = 0;
        for (int a = 40; a <= 60; a += 10)
            for (int b = 0; b < 360; b += 10) {
                // With cos true, each alpha row is weighted by cos(alpha), which shifts the result
                // because the per-row ratios differ.
                double w = cos ? Math.cos(Math.toRadians(a)) : 1;
                n += (2 + a / 100.0 + b / 1000.0) * w;
                d += (3 + a / 100.0) * w;
            }
        return n / d;
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        Gui.run(() -> frame.dispose());
        // main runs on the event thread; without a licence it must end in LimitEndFrame, with no
        // connection window left showing.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleConnectFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        // The -version path runs straight on the test thread and must create V.txt.
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void openShowsBothFiguresTheirRowsAndTheRatio() throws Exception {
        File[] f = pair(10, 90);
        openFiles(f);
        // Two viewer launches under the temp directory are expected, one per file, in either
        // order.
        List<String> viewers = Gui.launches(dir.getPath(), 2);
        // 259 lines is 7 alpha rows (0..60) times 37 betas; 222 is 6 rows (40..90) times 37.
        assertTrue(viewers.stream().anyMatch(l -> l.startsWith("PoleDisplayTXT2.jar " + f[0] + " [259 lines] {111} 0 0 250 270 POLE 1 0.15")), viewers.toString());
        assertTrue(viewers.stream().anyMatch(l -> l.startsWith("PoleDisplayTXT2.jar " + f[1] + " [222 lines] {111} 250 0")), viewers.toString());
        assertEquals(1, Gui.launches("MultiDisp.jar", 1).size());
        List<String> multi = Files.readAllLines(new File("CTR/work/PFconection/multi.txt").toPath());
        assertEquals("COMMENT=Input data", multi.get(9));
        // Row 12 is alpha 0 and row 17 is alpha 50, one row per 10 degrees; -10000 marks a figure
        // with no data at that alpha.
        assertEquals("0.0\t3.0\t3.0\t3.0\t-10000.0\t-10000.0\t-10000.0", multi.get(12)); // alpha 0: NO1 only
        // NO2 at alpha 50 runs from 2.5 at beta 0 to 2.86 at beta 360, with a mean near 2.5 +
        // 180/1000.
        assertEquals("50.0\t3.5\t3.5\t3.5\t2.6799\t2.5\t2.86", multi.get(17)); // mean/min/max of each row

        assertEquals("0.0", field("NO1", 0).getText());
        assertEquals("60.0", field("NO1", 1).getText());
        assertEquals("40.0", field("NO2", 0).getText());
        assertEquals("90.0", field("NO2", 1).getText());
        // Over alpha 40..60 and beta 0..360, NO2 sums to 37 * 7.5 + 3 * 6.66 = 297.48 over 111
        // points, which gives 2.68; its peak, 2.96, is at alpha 60 and beta 360.
        assertEquals("Pole average density= 2.68 maximum density= 2.96", density("NO2"));
        assertEquals("Pole average density= 3.5 maximum density= 3.6", density("NO1")); // at NO2's maximum
        assertEquals(0.7643, averageRatio(false), 5e-5); // 288.9 / 378
        // The field shows the ratio rounded to four places.
        assertEquals(0.7643, ratio());
        assertTrue(button("Connect").isEnabled() && button("Check").isEnabled());
    }

    @Test
    void poleDisplayPassesTheCutTypeAndPlotStyleItIsGiven() throws Exception {
        File f = pair(10, 90)[0];
        new poledisp().runPoleDisplay(f.getPath(), "{111}", 250, 270, 2, 0.3d).waitFor();
        assertEquals(List.of("PoleDisplayTXT2.jar " + f + " [259 lines] {111} 250 270 250 270 POLE 2 0.3"), Gui.launches(dir.getPath(), 1));
    }

    @Test
    void openRefusesOneFileOrTwoStepsAndCancel() throws Exception {
        File[] f = pair(10, 90);
        // A step-5 file cannot pair with a step-10 file, so neither of the two opens may launch a
        // viewer.
        File five = Gui.txt2(dir, "111_five_2.TXT", 5, 40, 90, (a, b) -> 1);
        openFiles(f[0]);
        openFiles(f[0], five);
        // invokeLater is used because the click blocks in the chooser, which waitFor then finds.
        SwingUtilities.invokeLater(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null)::doClick);
        javax.swing.JFileChooser chooser = Gui.waitFor(javax.swing.JFileChooser.class);
        assertTrue(chooser.getFileFilter().accept(f[1]) && chooser.isMultiSelectionEnabled()); // *_2.TXT offered
        Gui.run(chooser::cancelSelection);
        // The empty run lets the cancel finish on the event thread before launches are checked.
        Gui.run(() -> {});
        assertTrue(Gui.launches(dir.getPath(), 1).isEmpty());
        assertFalse(button("Connect").isEnabled() || button("Check").isEnabled());
    }

    @Test
    void eachConnectionModeGivesItsRatio() throws Exception {
        openFiles(pair(10, 90));
        String[] labels = {"Connection Average Mode", "Connection Average Mode(Cos(\u03b1))", "Connection Maximum Mode",
            "Connection Average over average", "Simple Average Mode"};
        double[] ratios = new double[5];
        for (int m = 0; m < 5; m++) {
            // Choosing a mode renames the menu; Check then recomputes the ratio.
            mode(2 * m);
            assertEquals(labels[m], menu(2).getText());
            click("Check");
            ratios[m] = ratio();
        }
        assertEquals(Math.round(averageRatio(false) * 1e4) / 1e4, ratios[0]);
        assertEquals(Math.round(averageRatio(true) * 1e4) / 1e4, ratios[1]);
        assertNotEquals(ratios[0], ratios[1]);
        // The maximum mode is only bounded here, not computed.
        assertTrue(ratios[2] > 0.5 && ratios[2] < 1 && ratios[2] != ratios[0], "maximum " + ratios[2]);
        assertEquals(ratios[0], ratios[3]); // every NO1 value is above NO2's mean
        assertEquals(ratios[0], ratios[4]);

        // NO1 1 + alpha/100 + beta/100 tops NO2's overlap mean 2.675 at other betas at alpha 0..20 than at 40..60
        openFiles(Gui.txt2(dir, "111_trans_2.TXT", 10, 0, 60, (a, b) -> 1 + a / 100 + b / 100), new File(dir, "111_ref_2.TXT"));
        // Mode 6 is Average over average.
        mode(6);
        click("Check");
        double n = 0, d = 0;
        for (int a = 40; a <= 60; a += 10)
            for (int b = 0; b < 360; b += 10)
                if (a + b > 167.5) { n += 2 + a / 100.0 + b / 1000.0; d += 1 + a / 100.0 + b / 100.0; }
        assertEquals(Math.round(n / d * 1e4) / 1e4, ratio()); // Average over average: both at the same alpha
    }

    @Test
    void fieldsAndBoxesLockConnectUntilCheck() throws Exception {
        openFiles(pair(10, 90));
        // Entering a new minimum locks Connect and Change and turns Check red until the ratio is
        // checked again.
        enter(field("NO2", 0), "50");
        assertFalse(button("Connect").isEnabled() || button("Change").isEnabled());
        assertEquals(java.awt.Color.red, button("Check").getForeground());
        click("Check");
        assertTrue(button("Connect").isEnabled() && button("Change").isEnabled());
        assertEquals(0.7676, ratio()); // overlap 50..60: (36 * 5.1 + 12.6) / (36 * 7.1)
        assertTrue(Gui.launches("MultiDisp.jar", 2).size() >= 2);
        assertEquals("COMMENT=Connection", Files.readAllLines(new File("CTR/work/PFconection/multi.txt").toPath()).get(9));

        // With this box ticked, each NO2 row minus its beta-0 minimum leaves beta/1000, which sums
        // to 6.3 per row.
        JCheckBox lowNo2 = Gui.find(panel("NO2", JTextField.class), JCheckBox.class, c -> true);
        Gui.run(lowNo2::doClick);
        assertFalse(button("Connect").isEnabled());
        click("Check");
        assertEquals(0.0493, ratio()); // NO2 rows less their minimum: 2 * 6.3 / (36 * 7.1)

        // A ratio typed by hand is taken by Change without a new Check.
        Gui.run(() -> { Gui.find(frame.getContentPane(), JTextField.class, t -> t.getX() == 714).setText("2.5"); });
        click("Change");
        assertEquals(2.5, ratio());
        assertTrue(button("Connect").isEnabled());
    }

    @Test
    void connectWritesTheBlendedGridLaunchesItAndSavesTheMode() throws Exception {
        writeDisp("Cubic");
        File[] f = pair(10, 90);
        openFiles(f);
        mode(6); // Average over average: the same ratio for these figures
        click("Connect");
        // Named after the second file; the 3 matches Average over average as mode 3 of 0..4, while
        // Simple Average writes _Connect_4_2.
        File out = new File(dir, "111_ref__Connect_3_2.TXT");
        double[][] g = Gui.readTxt2(out);
        // Alpha 0..90 at step 10 is 10 rows, each with 37 betas from 0 to 360.
        assertEquals(10 * 37, g.length);
        double r = 0.7643;
        for (double[] p : g) {
            double a = p[0], b = p[1];
            double no1 = (3 + a / 100) * r, no2 = 2 + a / 100 + b / 1000;
            // At alpha 50 the expected value is the mean of NO1 times the ratio and NO2.
            double want = a <= 40 ? no1 : a >= 60 ? no2 : (no1 + no2) / 2; // alpha 50: halfway
            assertEquals(want, p[2], 1e-9, a + " " + b);
        }
        assertEquals(0, g[0][0]);
        // Rows are ordered by alpha first: index 36 is still alpha 0, at beta 360.
        assertEquals(360, g[36][1]);
        assertEquals(1, Gui.launches("PoleDisplayTXT2.jar " + out + " [370 lines] {111} 500 0", 1).size());
        assertTrue(((JLabel) Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().endsWith(" created!!"))).getText().startsWith(out.getPath()));
        assertFalse(button("ValueODFVF").isEnabled()); // cubic, but step 10

        // A new frame must read back the mode saved by Connect.
        Gui.run(() -> { frame.dispose(); frame = new PoleConnectFrame(); frame.setVisible(true); });
        assertEquals("Connection Average over average", menu(2).getText());

        // Swapping the order makes the ref file NO1, so the output is named after the trans file.
        openFiles(f[1], f[0]); // the chooser opens in this folder now and lists the files by name
        // Normalize scales the whole grid by one factor k, so each value must equal the earlier
        // grid times k.
        Gui.run(Gui.find(frame.getContentPane(), JCheckBox.class, c -> c.getText().equals("Normalize"))::doClick);
        click("Connect");
        double[][] n = Gui.readTxt2(new File(dir, "111_trans__Connect_3_2.TXT")); // named after the second
        double k = n[0][2] / g[0][2];
        assertNotEquals(1.0, k, 1e-3);
        for (int i = 0; i < n.length; i++) assertEquals(g[i][2] * k, n[i][2], 1e-9);
    }

    @Test
    void simpleAverageConnectsThroughConnectTxt2() throws Exception {
        writeDisp("Cubic");
        openFiles(pair(10, 90));
        mode(8);
        click("Connect");
        // Unlike mode 3, the unrounded ratio is used here, so points are compared to 1e-9.
        double s = averageRatio(false); // NO1 scaled to NO2 over the overlap, unrounded
        double[][] g = Gui.readTxt2(new File(dir, "111_ref__Connect_4_2.TXT"));
        assertEquals(10 * 37, g.length);
        for (double[] p : g) {
            double a = p[0], no1 = (3 + a / 100) * s, no2 = 2 + a / 100 + p[1] / 1000;
            // Here the overlap ends 40 and 60 are also averaged, whereas mode 3 gave plain NO1 at
            // 40 and plain NO2 at 60.
            assertEquals(a < 40 ? no1 : a > 60 ? no2 : (no1 + no2) / 2, p[2], 1e-9, a + " " + p[1]);
        }
        // Simple Average also leaves its intermediate file in the work folder under the temp
        // directory.
        assertTrue(new File(dir, "work/111_connect_2.TXT").exists());
    }

    @Test
    void profileStepsThroughTheOverlap() throws Exception {
        writeDisp("Cubic");
        openFiles(pair(10, 90));
        // Profile disp stays disabled until a Connect has run.
        assertFalse(button("Profile disp").isEnabled());
        click("Connect");
        // Clearing the launches lets the last check see only the profile plots.
        Gui.clearLaunches();
        click("Profile disp");
        // The profile starts at alpha 40, the overlap start.
        click("Previous"); // at the overlap start: no step
        File mult = new File(dir, "Mult.txt");
        assertTrue(Files.readAllLines(mult.toPath()).get(7).startsWith("OBJFILE=BetaProfile at 40.0 degree (40.0 60.0)"));
        List<String> rows = Files.readAllLines(mult.toPath());
        // Row 12 + 9 is beta 90. NO1 is 3.4 * 0.7643 = 2.5986 and NO2 is 2.4 + 0.09, about 2.49;
        // the connected value equals NO1 at alpha 40.
        assertEquals("90.0\t2.5986\t2.4899\t2.5986", rows.get(12 + 9)); // beta 90: NO1 x ratio, NO2, connect
        click("Next");
        click("Next");
        // The first two Next steps go from 40 to 50 to 60.
        click("Next"); // at the overlap end: no step
        assertTrue(Files.readAllLines(mult.toPath()).get(7).startsWith("OBJFILE=BetaProfile at 60.0 degree"));
        // each step closes the plot it showed before: the last one stays
        assertFalse(Gui.launches("MultiDisp.jar " + mult, 1).isEmpty());
        // Changing the mode disables the profile buttons until the next Connect.
        mode(0);
        assertFalse(button("Next").isEnabled() || button("Profile disp").isEnabled());
    }

    @Test
    void profileOfAFirstFigureStartingAtAlpha20ShowsTheRowsOfTheOverlapStart() throws Exception {
        writeDisp("Cubic");
        // NO1 starts at alpha 20, so its rows sit at other indexes than in pair; the profile must
        // still use the alpha-40 rows.
        openFiles(Gui.txt2(dir, "111_trans_2.TXT", 10, 20, 60, (a, b) -> 3 + a / 100),
                Gui.txt2(dir, "111_ref_2.TXT", 10, 40, 90, (a, b) -> 2 + a / 100 + b / 1000));
        click("Connect");
        click("Profile disp");
        String[] beta90 = Files.readAllLines(new File(dir, "Mult.txt").toPath()).get(12 + 9).split("\t");
        assertEquals(3.4 * ratio(), Double.parseDouble(beta90[1]), 1e-3); // NO1 at alpha 40 x ratio
        assertEquals(2.49, Double.parseDouble(beta90[2]), 1e-3); // NO2 at alpha 40
    }

    @Test
    void valueOdfVfRunsThePipelineOrSaysCalcError() throws Exception {
        writeDisp("Cubic");
        // Step 5 with a cubic crystal is what enables ValueODFVF.
        openFiles(pair(5, 90));
        click("Connect");
        assertTrue(button("ValueODFVF").isEnabled());
        click("ValueODFVF");
        String work = new File("CTR/work/ValueODFVF").getAbsolutePath();
        // The ODF job runs first on the connected file in the ValueODFVF work folder, then
        // ValueODFVF.jar runs on CYMEDEX/pole.TPF there.
        assertEquals(1, Gui.launches("CTRODFAuto.jar ODF 1 " + work + " 111_ref__Connect_0_2.TXT", 1).size());
        assertEquals(1, Gui.launches("ValueODFVF.jar -TPF " + work + "/CYMEDEX/pole.TPF 5.0 NAMEOFF", 1).size());

        // Connect reads the crystal again, so Hexagonal disables the button and shows a hint to
        // change it.
        writeDisp("Hexagonal");
        click("Connect");
        assertFalse(button("ValueODFVF").isEnabled());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> "Change crystal to Cubic".equals(l.getText())));

        writeDisp("Cubic");
        openFiles(pair(5, 80)); // the connected figure ends at 80: the pipeline refuses it
        click("Connect");
        click("ValueODFVF");
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> "Calc error!!!".equals(l.getText())));
    }

    @Test
    void helpMenus() throws Exception {
        JMenu help = menu(1);
        // The Version dialog must show this title, with a leading space.
        Gui.run(() -> frame.setDisplayTitle("PFConnection 1.15SF"));
        Gui.run(help.getItem(2)::doClick); // Version
        MessageDialog version = Gui.waitFor(MessageDialog.class);
        assertNotNull(Gui.find(version.getContentPane(), JLabel.class, l -> l.getText().equals(" PFConnection 1.15SF")));

        File pdf = new File("CTR/JPDoc/PFConnection-HELP.pdf");
        pdf.getParentFile().mkdirs();
        // A file holding only a PDF header is enough to stand as the help document.
        Files.write(pdf.toPath(), "%PDF".getBytes());
        File acroexist = new File("CTR/Doc/Acroexist.txt");
        acroexist.delete();
        // Help item 0 opens the help PDF; once Acroexist.txt names a reader, the same item
        // launches that reader on the PDF.
        Gui.run(help.getItem(0)::doClick); // no reader set: the reader frame
        assertTrue(Gui.waitFor(AcrobatReader.class).isShowing());
        acroexist.getParentFile().mkdirs();
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Files.write(acroexist.toPath(), reader.getPath().getBytes());
        Gui.run(help.getItem(0)::doClick);
        assertEquals(1, Gui.launches("AcroRd32.exe " + pdf.getAbsolutePath(), 1).size());

        JMenu manual = (JMenu) help.getItem(4);
        // With no registered reader, the first item of the Manual submenu opens the select dialog.
        new File("CTR/work/AcroBat/Reader").delete();
        Gui.run(manual.getItem(0)::doClick);
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        // where the listener puts it; the size the X server reports back under Xvfb is not reliable
        assertEquals(new java.awt.Point(300, 300), dialog.getLocation());
        Gui.clickAndChoose(Gui.button(dialog.getContentPane(), "Acrobat reader select"), reader);
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Register").doClick());
        // Register stores the chosen path as the first line of the Reader file.
        assertEquals(reader.getPath(), Files.readAllLines(new File("CTR/work/AcroBat/Reader").toPath()).get(0));
        Gui.run(manual.getItem(0)::doClick);
        AcrobatSelectDialog again = Gui.waitFor(AcrobatSelectDialog.class);
        // Exits closes the dialog without launching anything.
        Gui.run(() -> Gui.button(again.getContentPane(), "Exits").doClick());
        assertFalse(again.isShowing());

        File man = new File("CTR/Manual/Soft/PFConnection/PFConnection.pdf");
        man.getParentFile().mkdirs();
        Files.write(man.toPath(), "%PDF".getBytes());
        // Item 2 of the submenu opens the program's manual with the registered reader.
        Gui.run(manual.getItem(2)::doClick);
        assertEquals(1, Gui.launches("AcroRd32.exe " + man.getAbsolutePath(), 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // File > Exit must end the program with status 0.
        assertEquals(0, Gui.exitCodeOfFileExit(PoleConnectFrame.class));
    }
}
