/*
 * Drives the JalteMex orientation window through the event thread the way a user would: choosing a
 * material mode from the menu, choosing plane files, showing them, running Calc and opening help.
 * Plane files are made in a temporary folder by `nd` and `rd`, which put all intensity at one pole
 * so the expected orientation numbers are exact. Each test starts from a fresh window built by
 * `newFrame` and ends by disposing every window. Launched viewers are not run; the test reads
 * their command lines back through `Gui.launches`. The tests also check work files such as the
 * saved mode and the result text.
 */
package jaltemex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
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

/** JalteMex: the start and the jobs of its window (PolyOrientationFrame), as a user runs them. */
class PolyOrientationFrameTest {

    @TempDir File dir;
    PolyOrientationFrame frame;
    /**
     * The saved material mode. A later `newFrame` starts in the mode written here.
     */
    static final File CONDITION = new File("CTR/work/PPOrientation/condition.TXT");
    /**
     * Calc writes its result rows here, and ResultFile opens this file.
     */
    static final File TEXT = new File("CTR/work/Orientation/TEXT.TXT");

    @BeforeEach
    void open() throws Exception {
        // Launch counts asserted below must start from zero for each test.
        Gui.clearLaunches();
        // Without this, the Hexagonal test's saved mode would carry over and the window would not
        // open in PE mode, as the title check expects.
        CONDITION.delete();
        frame = newFrame();
    }

    /** The window as Application1 makes it once the licence check has passed. */
    static PolyOrientationFrame newFrame() throws Exception {
        // The one-element array lets the lambda, which runs on the event thread, hand the frame
        // back to the caller.
        PolyOrientationFrame[] f = new PolyOrientationFrame[1];
        Gui.run(() -> {
            f[0] = new PolyOrientationFrame();
            f[0].setSampleInfo("JalteMex 1.07S by ACME");
            f[0].setVisible(true);
        });
        return f[0];
    }

    @AfterEach
    void close() throws Exception {
        // Dialogs and LimitEndFrame are disposed too, so no window leaks into the next test's
        // lookups.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private AbstractButton button(String text) {
        // Button lookup goes by text, so it depends on the mode currently shown.
        return Gui.button(frame.getContentPane(), text);
    }

    private AbstractButton menu(int m, int... items) {
        AbstractButton b = frame.getJMenuBar().getMenu(m);
        // Each index goes one submenu deeper; for example `menu(1, 2, 0)` is item 0 of item 2 of
        // menu 1.
        for (int i : items) b = ((JMenu) b).getItem(i);
        return b;
    }

    private String label(String start) {
        // The first label whose text starts with the prefix wins. Prefixing with the temporary
        // folder path therefore finds a file-slot label, and a null result means no slot shows a
        // file.
        JLabel l = Gui.find(frame.getContentPane(), JLabel.class, x -> x.getText() != null && x.getText().startsWith(start));
        return l == null ? null : l.getText();
    }

    /** The numbers of a result row: ND, RD, TD, fnd, frd, ftd. */
    private double[] row(String start) {
        // The first 15 characters hold the row name and are dropped. The rest splits on runs of
        // spaces, so column widths do not matter. A missing label ends in a NullPointerException
        // here.
        String[] t = label(start).substring(15).trim().split(" +");
        double[] v = new double[t.length];
        for (int i = 0; i < t.length; i++) v[i] = Double.parseDouble(t[i]);
        return v;
    }

    /** All intensity at the centre (alpha 90): the plane normal lies along ND. */
    private File nd(String name) throws Exception {
        return Gui.txt2(dir, name, 5, (a, b) -> a == 90 ? 1 : 0);
    }

    /** All intensity at alpha 0, beta 0: the plane normal lies along RD. */
    private File rd(String name) throws Exception {
        return Gui.txt2(dir, name, 5, (a, b) -> a == 0 && b == 0 ? 1 : 0);
    }

    /** Chooses the two files with the first-plane button. */
    private void chooseBoth(File first, File second) throws Exception {
        Gui.clickAndChoose(menuButtonFirst(), first, second);
    }

    private AbstractButton menuButtonFirst() {
        // The first-plane button is found by its shape and not its text: a digit string in round
        // or curly brackets in the top strip (y below 40). This makes it work in every mode.
        return Gui.find(frame.getContentPane(), AbstractButton.class, b -> b.getText().matches("[({]\\d+[)}]") && b.getY() < 40);
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        // Windows from `open` are disposed first, so any frame that shows afterwards comes from
        // `main`.
        close();
        // Without a licence, `main` must show only LimitEndFrame and never a visible
        // PolyOrientationFrame.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PolyOrientationFrame && f.isShowing());

        // The file is deleted first, so its existence afterwards proves `-version` wrote it.
        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void materialMenuSetsModeTitleLabelsAndClearsFiles() throws Exception {
        assertEquals("PEOrientation 1.07S", frame.getTitle());
        chooseBoth(nd("110_PP_2.TXT"), rd("040_PP_2.TXT"));
        // Columns: menu item text, title prefix, first and second plane buttons, then the two
        // orientation buttons.
        String[][] modes = {
            {"PE", "PEOrientation", "(110)", "{200}", "{110}Orientation", "{200}Orientation"},
            {"PP", "JalteMex", "(110)", "{040}", "{110}Orientation", "{040}Orientation"},
            {"PMDA-ODAPolyimide", "PMDA-ODAPolyimideOrientation", "(004)", "{100}", "{004}Orientation", "{100}Orientation"},
            {"Hexagonal", "Hexagonal-ODAOrientation", "(002)", "{101}", "{002}Orientation", "{101}Orientation"}};
        // The mode items sit at every second index of menu 2: PE 0, PP 2, PMDA-ODAPolyimide 4,
        // Hexagonal 6.
        for (int i = 0; i < 4; i++) {
            String[] m = modes[i];
            assertEquals(m[0], menu(2, 2 * i).getText());
            assertTrue(button("Calc").isEnabled());
            Gui.run(menu(2, 2 * i)::doClick);
            assertEquals(m[1] + " 1.07S", frame.getTitle());
            for (int k = 2; k < 6; k++) assertNotNull(button(m[k]), m[k]);
            assertFalse(button("Calc").isEnabled());
            assertNull(label(dir.getPath())); // both file labels cleared
            // two files chosen together, the second plane's first, fill the mode's two slots
            File first = nd(m[2].substring(1, 4) + "_2.TXT"), second = rd(m[3].substring(1, 4) + "_2.TXT");
            // The files are passed in reverse order, yet the first slot must show the first
            // plane's file.
            chooseBoth(second, first);
            assertEquals(first.getPath(), label(dir.getPath()));
            assertNotNull(label(second.getPath()));
        }
        // the first slot was cleared: a second-plane file alone does not enable Calc
        Gui.run(menu(2, 6)::doClick);
        Gui.clickAndChoose(button("{101}"), rd("101_Hex_2.TXT"));
        assertFalse(button("Calc").isEnabled());
    }

    @Test
    void planeButtonsFillTheSlotsOrderedByHkl() throws Exception {
        File f110 = nd("110_PP_2.TXT"), f040 = rd("040_PP_2.TXT");
        Gui.run(menu(2, 2)::doClick); // PP
        chooseBoth(f040, f110);
        // The order is PP's (110) then {040}, although f040 was chosen first.
        assertEquals(f110.getPath(), label(dir.getPath() + "/110"));
        assertEquals(f040.getPath(), label(dir.getPath() + "/040"));
        // Both display buttons, both orientation buttons and Calc need both slots filled.
        for (String b : new String[] {"PoleDisp", "ContourDisp", "{110}Orientation", "{040}Orientation", "Calc"})
            assertTrue(button(b).isEnabled(), b);

        // one file a button: the first fills only the first slot
        Gui.run(menu(2, 2)::doClick);
        Gui.clickAndChoose(button("(110)"), f110);
        assertEquals(f110.getPath(), label(dir.getPath()));
        assertFalse(button("Calc").isEnabled());
        Gui.clickAndChoose(button("{040}"), f040);
        assertEquals(f040.getPath(), label(dir.getPath() + "/040"));
        assertTrue(button("Calc").isEnabled());
    }

    @Test
    void fileWhoseAlphaDoesNotRunFrom0To90IsRefused() throws Exception {
        // The grid stops at alpha 80, not 90, so the file must be refused.
        StringBuilder sb = new StringBuilder();
        for (int a = 0; a <= 80; a += 10)
            for (int b = 0; b <= 360; b += 10) sb.append(a).append('\t').append(b).append("\t1.0\r\n");
        File bad = new File(dir, "110_short_2.TXT");
        Files.write(bad.toPath(), sb.toString().getBytes());
        Gui.clickAndChoose(menuButtonFirst(), bad);
        // Refused alone, the file leaves the first slot empty.
        assertNull(label(dir.getPath()));
        chooseBoth(bad, rd("040_PP_2.TXT"));
        // Refused alongside a valid second file, it still fills no slot.
        assertNull(label(dir.getPath()));
        assertFalse(button("Calc").isEnabled());
    }

    @Test
    void poleAndContourDispLaunchOneViewerPerFile() throws Exception {
        File f110 = nd("110_PP_2.TXT"), f040 = rd("040_PP_2.TXT");
        chooseBoth(f110, f040);
        // each click first ends the viewers of the click before, so the log is awaited in between
        for (String[] b : new String[][] {{"PoleDisp", "PoleDisplayTXT2.jar "}, {"ContourDisp", "PoleFigureContourDisplayTXT2.jar "}}) {
            String jar = b[1];
            Gui.run(button(b[0])::doClick);
            List<String> log = Gui.launches(jar + dir.getPath(), 2);
            assertEquals(2, log.size(), log.toString());
            // The two launch lines differ only in file, plane label and the first number after the
            // plane. The (110) file uses 0 and the (040) file uses 250.
            assertTrue(log.contains(jar + f110.getPath() + " [1387 lines] (110)  0 0 250 270 POLE 1 0.15 0"), log.toString());
            assertTrue(log.contains(jar + f040.getPath() + " [1387 lines] (040)  250 0 250 270 POLE 1 0.15 0"), log.toString());
        }
    }

    @Test
    void orientationWritesTheFileNameAndLaunchesWithOrWithoutPrint() throws Exception {
        File f110 = nd("110_PP_2.TXT"), f040 = rd("040_PP_2.TXT");
        chooseBoth(f110, f040);
        // The orientation buttons pass the chosen file through this work file as a single
        // "#FILENAME#" line.
        File work = new File("CTR/work/Orientation/file00_2.TXT");
        Gui.run(button("{110}Orientation")::doClick);
        assertEquals(List.of("#FILENAME#" + f110.getPath()), Files.readAllLines(work.toPath()));
        // In the default print-screen mode the launch carries the PRINT argument.
        assertEquals(1, Gui.launches("Orientation.jar TXT2 PRINT", 1).size());

        assertEquals("to Main Screen", menu(3, 0).getText());
        Gui.run(menu(3, 0)::doClick); // Orientation PrintScreen > to Main Screen
        assertEquals("Orientation MainScreen", menu(3).getText());
        // In PE mode the second orientation button is {200}, yet it sends the second slot's file,
        // here f040.
        Gui.run(button("{200}Orientation")::doClick);
        assertEquals(List.of("#FILENAME#" + f040.getPath()), Files.readAllLines(work.toPath()));
        // Two launches are now logged, and the later one has no PRINT.
        assertTrue(Gui.launches("Orientation.jar TXT2", 2).contains("Orientation.jar TXT2"));
    }

    @Test
    void calcInPpModeGivesTheFractionsAndWritesTheResult() throws Exception {
        Gui.run(menu(2, 2)::doClick); // PP
        File f110 = nd("110_PP_2.TXT");
        chooseBoth(f110, rd("040_PP_2.TXT"));
        // The file is deleted first, so the reads below prove this Calc wrote it.
        TEXT.delete();
        Gui.run(button("Calc")::doClick);
        // {110} along ND, {040} along RD: c = 1 - 1.099 <110> - 0.901 <040>, b = <040>, a = 1 - b - c
        assertArrayEquals(new double[] {1, 0, 0, 1, -0.5, -0.5}, row("(110)"), 1e-4);
        assertArrayEquals(new double[] {0, 1, 0, -0.5, 1, -0.5}, row("{040}"), 1e-4);
        assertArrayEquals(new double[] {1.099, -0.099, 0, 1.1485, -0.6485, -0.5}, row("a-axis"), 1e-4);
        assertArrayEquals(new double[] {0, 1, 0, -0.5, 1, -0.5}, row("b-axis"), 1e-4);
        // Traced: ND = 1 − 1.099·1 − 0.901·0 = −0.099, RD = 1 − 0.901 = 0.099, TD = 1. Then fnd =
        // (3·(−0.099) − 1)/2 = −0.6485.
        assertArrayEquals(new double[] {-0.099, 0.099, 1, -0.6485, -0.3515, 1}, row("c-axis"), 1e-4);
        List<String> text = Files.readAllLines(TEXT.toPath());
        assertEquals(8, text.size());
        assertEquals("(110) =" + f110.getPath(), text.get(0));
        assertEquals(label("a-axis"), text.get(5));
        // The saved mode value matches the mode's position among the four: PP, the second, is "1".
        assertEquals(List.of("1"), Files.readAllLines(CONDITION.toPath()));
        assertTrue(button("ResultFile").isEnabled());

        Gui.run(button("ResultFile")::doClick);
        assertEquals(1, Gui.launches("TextDisplay.jar -txtfile " + TEXT.getAbsolutePath() + " [8 lines]", 1).size());
    }

    @Test
    void calcInHexagonalModeUsesCOverA() throws Exception {
        Gui.run(menu(2, 6)::doClick); // Hexagonal
        // The first text field in the content pane takes the c/a value.
        Gui.run(() -> Gui.find(frame.getContentPane(), JTextField.class, t -> true).setText("2"));
        Gui.clickAndChoose(button("(002)"), nd("002_Hex_2.TXT"));
        Gui.clickAndChoose(button("{101}"), rd("101_Hex_2.TXT"));
        Gui.run(button("Calc")::doClick);
        // c/a = 2: a = b = 1 - 1.25 <101> - 0.75 <002>, c = 1 - 2a
        assertArrayEquals(new double[] {0.25, -0.25, 1, -0.125, -0.875, 1}, row("a-axis"), 1e-4);
        assertArrayEquals(row("a-axis"), row("b-axis"), 1e-9);
        // c = 1 − 2a: ND 1 − 0.5 = 0.5, RD 1 + 0.5 = 1.5, TD −1. So ftd = (3·(−1) − 1)/2 = −2.
        assertArrayEquals(new double[] {0.5, 1.5, -1, 0.25, 1.75, -2}, row("c-axis"), 1e-4);
        // Hexagonal is the fourth mode, so "3" is saved.
        assertEquals(List.of("3"), Files.readAllLines(CONDITION.toPath()));
        // the saved mode is the mode of the next start
        assertEquals("Hexagonal-ODAOrientation 1.07S", newFrame().getTitle());
    }

    @Test
    void calcWithCOverAThatIsNotANumberShowsAndWritesNothing() throws Exception {
        Gui.run(menu(2, 6)::doClick); // Hexagonal, the one mode that reads c/a
        chooseBoth(nd("002_Hex_2.TXT"), rd("101_Hex_2.TXT"));
        Gui.run(() -> Gui.find(frame.getContentPane(), JTextField.class, t -> true).setText("c/a"));
        TEXT.delete();
        // The parse failure in the click comes back from `Gui.run` wrapped in
        // InvocationTargetException.
        InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> Gui.run(button("Calc")::doClick));
        assertInstanceOf(NumberFormatException.class, e.getCause());
        // The a-axis label keeps its bare name, with no numbers.
        assertEquals("a-axis", label("a-axis"));
        assertFalse(TEXT.exists());
        assertFalse(button("ResultFile").isEnabled());
    }

    @Test
    void calcInPeModeIgnoresCOverA() throws Exception {
        chooseBoth(nd("110_PP_2.TXT"), rd("040_PP_2.TXT"));
        // A non-number c/a must not stop Calc in PE mode.
        Gui.run(() -> Gui.find(frame.getContentPane(), JTextField.class, t -> true).setText("c/a"));
        Gui.run(button("Calc")::doClick);
        assertTrue(button("ResultFile").isEnabled());
    }

    @Test
    void helpMenusOpenTheReaderDialogAndTheManual() throws Exception {
        Gui.run(menu(1, 0)::doClick); // Help > Version: no action
        // Deleting the registration file makes the dialog start with no reader set.
        new File("CTR/work/AcroBat/Reader").delete();
        Gui.run(menu(1, 2, 0)::doClick); // Help > Manual > Acrobat
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        // The reader is chosen and then registered, so the Manual item below has a program to
        // launch.
        Gui.clickAndChoose(Gui.button(dialog.getContentPane(), "Acrobat reader select"), reader);
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Register").doClick());

        File pdf = new File("CTR/Manual/Soft/PPandPEOrientation/PPandPEOrientation.pdf");
        pdf.getParentFile().mkdirs();
        // Only the file's presence and its header bytes matter here. The launch line carries the
        // canonical working folder joined to the manual path.
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(menu(1, 2, 2)::doClick); // Help > Manual > Manual
        assertEquals(1, Gui.launches("AcroRd32.exe " + new File(".").getCanonicalPath() + "/CTR/Manual/Soft/PPandPEOrientation/PPandPEOrientation.pdf", 1).size());
    }

    @Test
    void exitEndsTheChildProcessesAndTheProgram() throws Exception {
        // File > Exit must end the program with status 0.
        assertEquals(0, Gui.exitCodeOfFileExit(PolyOrientationFrame.class, "extraProcess"));
    }
}
