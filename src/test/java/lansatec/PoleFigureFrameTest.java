/*
 * Drives the LansaTec pole-figure window through the event thread: choosing one or two pole files,
 * writing alpha and beta profiles to Multi.TXT, range checks on the angle fields, and the help
 * menu. The files come from `V1` and `V2`, whose intensity is linear in alpha and beta, so every
 * exported value can be computed in the test. `multi` and `header` read the written Multi.TXT
 * back, and `Gui.launches` checks which viewers were started with which arguments.
 */
package lansatec;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.DoubleBinaryOperator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;
import stdlib.LimitEndFrame;

/** LansaTec: the start and the jobs of its window, as a user runs them. */
class PoleFigureFrameTest {

    /**
     * Example: V1(30, 45) = 1 + 3 + 0.45 = 4.45. V2 is twice that everywhere, so two-file columns
     * differ by a factor of 2.
     */
    static final DoubleBinaryOperator V1 = (a, b) -> 1 + a / 10 + b / 100;
    static final DoubleBinaryOperator V2 = (a, b) -> 2 * V1.applyAsDouble(a, b);

    @TempDir File dir;
    PoleFigureFrame frame;
    File f1, f2;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        f1 = Gui.txt2(dir, "110_A_2.TXT", 5, V1);
        f2 = Gui.txt2(dir, "200_B_2.TXT", 5, V2);
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new PoleFigureFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private JTextField field(String text) {
        // Fields are found by their current text, so this relies on the defaults: beta start "0",
        // beta end "90", alpha start "30", alpha end "60".
        return Gui.find(frame.getContentPane(), JTextField.class, t -> t.getText().equals(text));
    }

    private JLabel label(String start) {
        return Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith(start));
    }

    /** Types into the field and presses Enter. */
    private void enter(JTextField f, String text) throws Exception {
        // `postActionEvent` fires the field's Enter action, which is where the range check runs.
        Gui.run(() -> { f.setText(text); f.postActionEvent(); });
    }

    /** The data rows of Multi.TXT in the files' folder: {x, y1, y2} each. */
    private double[][] multi() throws Exception {
        List<String> lines = Files.readAllLines(new File(dir, "Multi.TXT").toPath());
        assertEquals(Integer.parseInt(lines.get(0).trim()), lines.size());
        double[][] rows = new double[lines.size() - 12][];
        for (int i = 12; i < lines.size(); i++) {
            String[] t = lines.get(i).split("\t");
            rows[i - 12] = new double[] {Double.parseDouble(t[0]), Double.parseDouble(t[1]), Double.parseDouble(t[2])};
        }
        return rows;
    }

    private String header(String key) throws Exception {
        for (String l : Files.readAllLines(new File(dir, "Multi.TXT").toPath())) if (l.startsWith(key)) return l;
        return null;
    }

    /** Checks a profile through the pole at beta: x 0..180, the far side from beta + 180. */
    private static void assertBetaProfile(double[][] rows, int col, DoubleBinaryOperator v, double beta) {
        // 37 rows give x = 0, 5, …, 180.
        assertEquals(37, rows.length);
        for (int i = 0; i < rows.length; i++) {
            double x = 5 * i;
            assertEquals(x, rows[i][0], 1e-9);
            // Past 90 the profile crosses the pole to the far side. For example, x = 120 at beta
            // 30 reads V(60, 210).
            double want = x <= 90 ? v.applyAsDouble(x, beta) : v.applyAsDouble(180 - x, beta + 180);
            assertEquals(want, rows[i][col], 1e-3, "x=" + x);
        }
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrameAfterAutoLoadsTheFiles() throws Exception {
        // The window from `open` is disposed, so any frame that shows afterwards comes from
        // `main`.
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[] {"-AUTO", dir.getPath(), f1.getName(), f2.getName()}));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleFigureFrame && f.isShowing());
        // The files given to -AUTO open one contour viewer each before the licence check ends in
        // LimitEndFrame.
        List<String> log = Gui.launches(dir.getPath(), 2);
        for (File f : new File[] {f1, f2})
            assertTrue(log.stream().anyMatch(l -> l.startsWith("PoleFigureContourDisplayTXT2.jar " + f.getPath() + " [1387 lines]")), log.toString());

        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void selectTwoThenOneFile() throws Exception {
        javax.swing.AbstractButton select = Gui.button(frame.getContentPane(), "Select");
        Gui.clickAndChoose(select, f1, f2);
        // The folder label is found by a leading "/".
        assertEquals(dir.getPath(), label("/").getText());
        assertEquals("File1  110_A_2.TXT", label("File1").getText());
        assertEquals("File2  200_B_2.TXT", label("File2").getText());
        // With two files only one beta and one alpha are used, so the end fields are locked.
        assertFalse(field("90").isEditable()); // beta end
        assertFalse(field("60").isEditable()); // alpha end
        // Selecting the files launches one viewer per file.
        assertEquals(2, Gui.launches(dir.getPath(), 2).size());
        for (JButton b : displays()) assertTrue(b.isEnabled());

        Gui.clickAndChoose(select, f2);
        assertEquals("File1  200_B_2.TXT", label("File1").getText());
        assertTrue(field("90").isEditable());
        assertTrue(field("60").isEditable());
    }

    @Test
    void cancelledSelectLeavesDisplayDisabled() throws Exception {
        // Choosing nothing counts as a cancel.
        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"));
        for (JButton b : displays()) assertFalse(b.isEnabled());
        assertEquals("File1", label("File1").getText());
    }

    private JButton[] displays() {
        java.util.List<JButton> l = new java.util.ArrayList<>();
        // The predicate always answers false, so the search walks every button and collects each
        // "Display" in order.
        Gui.find(frame.getContentPane(), JButton.class, b -> { if (b.getText().equals("Display")) l.add(b); return false; });
        return l.toArray(new JButton[0]); // [0]: alpha profile at beta angles, [1]: beta profile at alpha angles
    }

    @Test
    void alphaProfileOfTwoFilesAtOneBeta() throws Exception {
        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"), f1, f2);
        // The viewers launched by the select are cleared, so only the MultiDisp launch is counted.
        Gui.clearLaunches();
        enter(field("0"), "30");
        Gui.run(() -> displays()[0].doClick());
        double[][] rows = multi();
        assertBetaProfile(rows, 1, V1, 30);
        assertBetaProfile(rows, 2, V2, 30);
        assertEquals("OBJFILE=PoleFigure α profile", header("OBJFILE="));
        assertEquals("SUBTITLE=Beta angle : 30.0", header("SUBTITLE="));
        assertEquals("AXIS=Alpha\t110_A_2.TXT\t200_B_2.TXT", header("AXIS="));
        // 12 header lines + 37 rows = 49.
        assertEquals(1, Gui.launches("MultiDisp.jar " + new File(dir, "Multi.TXT").getPath() + " [49 lines]", 1).size());

        Gui.run(() -> { Gui.find(frame.getContentPane(), JCheckBox.class, c -> c.getText().equals("average")).setSelected(true); displays()[0].doClick(); });
        rows = multi();
        assertEquals("SUBTITLE=Beta angle : avarage", header("SUBTITLE="));
        for (int i = 0; i < rows.length; i++) {
            double a = i <= 18 ? 5 * i : 180 - 5 * i, mean = 0;
            // Averaged over the 73 betas 0..360, with both ends counted. The beta term has a mean
            // of 180/100 = 1.8, so the mean is 2.8 + a/10.
            for (int b = 0; b <= 360; b += 5) mean += V1.applyAsDouble(a, b) / 73;
            assertEquals(mean, rows[i][1], 1e-3, "x=" + rows[i][0]);
            assertEquals(2 * mean, rows[i][2], 2e-3);
        }
    }

    @Test
    void alphaProfileOfOneFileAtTwoBetasIsNormalizedWhenAsked() throws Exception {
        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"), f1);
        // The beta end field now gives the second beta, 45. The first column stays at the start
        // field's 0.
        enter(field("90"), "45");
        Gui.run(() -> displays()[0].doClick());
        assertBetaProfile(multi(), 1, V1, 0);
        assertBetaProfile(multi(), 2, V1, 45);

        Gui.run(() -> { Gui.find(frame.getContentPane(), JCheckBox.class, c -> c.getText().equals("Normalizetion")).setSelected(true); displays()[0].doClick(); });
        double s1 = 0, s2 = 0;
        for (double[] r : multi()) { s1 += r[1]; s2 += r[2]; }
        // With normalization both columns have the same sum.
        assertEquals(s1, s2, 1e-2);
        assertEquals("SUBTITLE=Beta angle  : 0.0 45.0 + normalization", header("SUBTITLE="));
    }

    @Test
    void betaProfileOfTheAutoFilesAtOneAlpha() throws Exception {
        Gui.run(() -> frame.setFiles(dir.getPath(), new String[] {f1.getName(), f2.getName()})); // as -AUTO does
        assertEquals("File2  200_B_2.TXT", label("File2").getText());
        Gui.run(() -> { field("30").setText("60"); displays()[1].doClick(); });
        double[][] rows = multi();
        // The beta profile covers 0..360 in steps of 5: 73 rows and 12 + 73 = 85 lines.
        assertEquals(73, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(5 * i, rows[i][0], 1e-9);
            assertEquals(V1.applyAsDouble(60, 5 * i), rows[i][1], 1e-3);
            assertEquals(V2.applyAsDouble(60, 5 * i), rows[i][2], 1e-3);
        }
        assertEquals("OBJFILE=PoleFigure β profile", header("OBJFILE="));
        assertEquals("SUBTITLE=Alpha angle : 60.0", header("SUBTITLE="));
        assertEquals(1, Gui.launches("MultiDisp.jar " + new File(dir, "Multi.TXT").getPath() + " [85 lines]", 1).size());
    }

    @Test
    void betaProfileOfOneFileAtTwoAlphas() throws Exception {
        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"), f1);
        Gui.run(() -> { field("30").setText("75"); field("60").setText("85"); displays()[1].doClick(); });
        double[][] rows = multi();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(V1.applyAsDouble(75, 5 * i), rows[i][1], 1e-3);
            assertEquals(V1.applyAsDouble(85, 5 * i), rows[i][2], 1e-3);
        }
        assertEquals("SUBTITLE=Alpha angle  : 75.0 85.0", header("SUBTITLE="));
    }

    @Test
    void betaProfileTakesTheSelectedFilesAlphaRange() throws Exception {
        File f3 = Gui.txt2(dir, "111_T_2.TXT", 5, 0, 50, V1); // a figure measured to alpha 50
        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"), f3);
        Gui.run(() -> displays()[1].doClick()); // alpha fields as shown: 30 and 60
        // The alpha end of 60 is cut to this file's largest alpha, 50.
        assertEquals("SUBTITLE=Alpha angle  : 30.0 50.0", header("SUBTITLE="));
        for (double[] r : multi()) assertEquals(V1.applyAsDouble(50, r[0]), r[2], 1e-3);
    }

    @Test
    void angleFieldsOutOfRangeAreReset() throws Exception {
        JTextField betaStart = field("0"), betaEnd = field("90"), alphaStart = field("30"), alphaEnd = field("60");
        enter(betaStart, "361");
        // Beta 361 is out of range, so the field goes back to "0", while 360 is accepted.
        assertEquals("0", betaStart.getText());
        enter(betaStart, "360");
        assertEquals("360", betaStart.getText());
        enter(betaEnd, "-1");
        assertEquals("90", betaEnd.getText());
        enter(alphaEnd, "91");
        // Alpha values outside the range are set to the nearest bound and written as a double,
        // unlike beta.
        assertEquals("90.0", alphaEnd.getText());
        enter(alphaStart, "30"); // no file read yet: the range is 60..90
        assertEquals("60.0", alphaStart.getText());

        Gui.clickAndChoose(Gui.button(frame.getContentPane(), "Select"), f1);
        Gui.run(() -> displays()[1].doClick()); // reads the file's alpha range 0..90
        enter(alphaStart, "30");
        assertEquals("30", alphaStart.getText());
        enter(alphaStart, "-5");
        assertEquals("0.0", alphaStart.getText());
    }

    @Test
    void helpMenu() throws Exception {
        Files.createDirectories(new File("CTR/work/AcroBat").toPath());
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        // The reader path is written beforehand, so the dialog opens with one registered.
        Files.write(new File("CTR/work/AcroBat/Reader").toPath(), reader.getPath().getBytes());
        JMenu help = frame.getJMenuBar().getMenu(1);
        JMenu manual = (JMenu) help.getItem(2);
        Gui.run(() -> help.getItem(0).doClick()); // Version: no action
        Gui.run(() -> manual.getItem(0).doClick()); // Acrobat
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        // where the listener puts it; the size the X server reports back under Xvfb is not reliable
        assertEquals(new java.awt.Point(300, 300), dialog.getLocation());

        File pdf = new File("CTR/Manual/Soft/LansaTec/LansaTec.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(() -> manual.getItem(2).doClick()); // Manual
        assertEquals(1, Gui.launches("AcroRd32.exe " + new File(".").getCanonicalPath() + "/CTR/Manual/Soft/LansaTec/LansaTec.pdf", 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // File > Exit must end the program with status 0.
        assertEquals(0, Gui.exitCodeOfFileExit(PoleFigureFrame.class));
    }
}
