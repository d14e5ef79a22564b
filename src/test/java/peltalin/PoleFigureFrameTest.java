/*
 * Exercises the pole-figure main window through JUnit, the way a user would: by clicking menu
 * items, buttons and combo boxes on the Swing thread and then checking the files, launches and
 * child processes that result. Before each test, a material file is written and a fresh titled
 * window is shown. After each test, every open window is disposed. The helpers find menus and
 * items by their exact text, build RINT-PC ASC files in a temporary folder and wait for child
 * JVMs. The tests share the relative CTR working tree with the program, so they read and delete
 * files there by fixed relative paths.
 */
package peltalin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;
import stdlib.LimitEndFrame;
import stdlib.MessageDialog;

/** ODFPoleFigure2: the start, the window and its menus, as a user runs them. */
class PoleFigureFrameTest {

    /**
     * Fresh temporary folder per test, holding the generated ASC and TXT input files.
     */
    @TempDir File dir;
    /**
     * Window under test; it is assigned on the Swing thread in open() and read by every test.
     */
    PoleFigureFrame frame;

    /**
     * Runs before each test, so every test starts from a newly built window and an empty launch
     * record.
     */
    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // the crystal chosen in the suite's material list, which the window shows
        File disp = new File("CTR/work/MYICDD/DISP/disp.txt");
        disp.getParentFile().mkdirs();
        // Two CRLF lines, element then crystal system; the window later shows the second as
        // "Select crystal : Cubic".
        Files.write(disp.toPath(), "Fe\r\nCubic\r\n".getBytes());
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> {
            frame = new PoleFigureFrame();
            frame.setWorkingFile("ODFPoleFigure2 test");
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        // Disposes every window, including dialogs and any frames a test opened, so none carries
        // over into the next test.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /**
     * Matches the menu's current text exactly. Several menus rename themselves after a choice, so
     * callers must pass the new text, as conditionLockAndFree does with "Condition Lock". If
     * nothing matches, the test fails with an AssertionError rather than returning null.
     */
    private JMenu menu(String text) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).getText().equals(text)) return bar.getMenu(i);
        throw new AssertionError("no menu " + text);
    }

    /** Chooses the menu item of that text, found in the menu of that text or in its submenus. */
    private void click(String menuText, String itemText) throws Exception {
        // Resolves the menu first, so an unknown menu fails there, while an unknown item fails on
        // the assertNotNull below with the item text as message.
        JMenuItem item = item(menu(menuText), itemText);
        assertNotNull(item, itemText);
        Gui.run(item::doClick);
    }

    /**
     * Depth-first search in item order, so the first match wins, even inside a submenu, over a
     * later top-level item with the same text; returns null if no item matches.
     */
    private static JMenuItem item(JMenu m, String text) {
        for (int i = 0; i < m.getItemCount(); i++) {
            JMenuItem it = m.getItem(i);
            // Separators show up as null entries in a JMenu, so they are skipped.
            if (it == null) continue;
            if (it.getText().equals(text)) return it;
            if (it instanceof JMenu && item((JMenu) it, text) != null) return item((JMenu) it, text);
        }
        return null;
    }

    /**
     * Reads a whole text file from a path relative to the working directory, where the program
     * writes its work files.
     */
    private static List<String> lines(String path) throws Exception {
        return Files.readAllLines(new File(path).toPath());
    }

    /** The running child program started with these arguments (a suite program of this repo). */
    private static ProcessHandle child(List<String> args) throws Exception {
        // Polls up to 100 times at 100 ms, about ten seconds in all, because the menu action
        // starts the process asynchronously.
        for (int i = 0; i < 100; i++) {
            for (ProcessHandle c : ProcessHandle.current().children().toList())
                if (c.info().arguments().map(a -> List.of(a).equals(args)).orElse(false)) return c;
            Thread.sleep(100);
        }
        throw new AssertionError("not started: " + args);
    }

    /**
     * A RINT-PC reflection pole figure: alpha 0..10, beta 0..355 in 5-degree steps, counts 100 +
     * alpha + beta/5; with gaps, every other count of the alpha 0 row is -1 (a missing point).
     */
    private File asc(String name, String hkl, boolean gaps) throws Exception {
        // Header for alpha 0 to 10 in 5-degree steps and beta 0 to 355 in 5-degree steps. That
        // gives three alpha rows of 72 beta points each, 216 points in all, which is the "[216
        // lines]" the tests expect in the Pole files.
        StringBuilder sb = new StringBuilder("*PF_METHOD\t=  1, Schulz reflection method\r\n*PF_ASTART\t=  1, 0.0\r\n"
                + "*PF_ASTOP\t=  1, 10.0\r\n*PF_ASTEP\t=  1, 5.0\r\n*PF_2THANGLE\t=  1, 38.2\r\n*PF_LOWBACK\t=  1, 36.0\r\n"
                + "*PF_HIGHBACK\t=  1, 40.0\r\n*START\t=  0.0\r\n*STOP\t=  355.0\r\n*STEP\t=  5.0\r\n*SPEED\t=  1.0\r\n"
                + "*MEAS_MODE\t=  FT\r\n*PF_BANGLE\t=  0\r\n*INDEX\t=  " + hkl + "\r\n");
        // One block per alpha row, a = 0, 5, 10.
        for (int a = 0; a <= 10; a += 5) {
            sb.append("*LOW\t=  10\r\n*HIGH\t=  12\r\n*COUNT\t=  72\r\n");
            // Writes 8 comma-separated counts per line, so 72 points make 9 lines. The count is
            // 100 + a + b, with b being beta/5: alpha 5 at beta 10 (b = 2) gives 107. With gaps,
            // the 36 odd b values of the alpha 0 row are -1, so only 50 % of that row is measured.
            for (int b = 0; b < 72; b++) sb.append(gaps && a == 0 && b % 2 == 1 ? -1 : 100 + a + b).append(b % 8 == 7 || b == 71 ? "\r\n" : ",");
            sb.append("*END\r\n\r\n"); // the line after *END is skipped
        }
        // The 20 trailing blank lines pad the file past the 61-line minimum noted here.
        sb.append("*EOF\r\n").append("\r\n".repeat(20)); // the file must have 61 lines or more
        File f = new File(dir, name);
        Files.write(f.toPath(), sb.toString().getBytes());
        return f;
    }

    /** Files select: the open icon, choosing two ASC files; each is shown in its viewer. */
    private void openAsc(boolean gaps) throws Exception {
        // Two files with different HKL indices; the second, 200, is the one expected in
        // Pole10.txt.
        File a = asc("111_PP.ASC", "1 1 1", gaps), b = asc("200_PP.ASC", "2 0 0", gaps);
        // The open button is the only button with an icon whose parent panel carries the "Files
        // select" titled border; both files are chosen in one dialog.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), javax.swing.JButton.class, x -> x.getIcon() != null
                && ((JPanel) x.getParent()).getBorder() instanceof TitledBorder
                && ((TitledBorder) ((JPanel) x.getParent()).getBorder()).getTitle().equals("Files select")), a, b);
        // Waits for the viewer of the second figure, Pole10.txt, so the callers can rely on both
        // figures having been loaded.
        Gui.launches("Pole10.txt", 1);
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        // The window from open() is closed first so that the check below sees only what main
        // creates.
        Gui.run(() -> frame.dispose());
        // main is run on the Swing thread. With no licence in the test setup, the start must end
        // in the limit frame and leave no pole-figure window showing.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleFigureFrame && f.isShowing());

        // Deleted first so that the existence check proves the "-version" run wrote the file
        // itself.
        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void startArgumentsOpenTheirFiles() throws Exception {
        File a = asc("111_PP.ASC", "1 1 1", false), b = asc("200_PP.ASC", "2 0 0", false);
        // "0 2 a b" on the command line: Application1 passes {"0", a, b} on once the check has passed
        Gui.run(() -> frame.setArguments(new String[] {"0", a.getPath(), b.getPath()}));
        // The leading "0" is a mode argument and is not kept. Only the two paths become data
        // files, in the order given.
        assertArrayEquals(new String[] {a.getPath(), b.getPath()}, frame.dataFiles);
        // The second file, HKL 2 0 0, ends up as Pole10.txt with all 216 points, and exactly one
        // viewer launch for it is expected.
        assertEquals(1, Gui.launches("Pole10.txt [216 lines] {2,0,0}", 1).size());
    }

    @Test
    void windowShowsItsPanelsAndMenus() {
        // The title comes from setWorkingFile in open().
        assertEquals("ODFPoleFigure2 test", frame.getTitle());
        for (String title : new String[] {"Files select", "Calcration Condition", "Backgroud delete mode", "Smoothing",
                "AbsCalc", "Defocus file Select Trasmission defocus HKL+T", "Smoothing for ADC", "Normalization", "OutFiles"}) {
            // isShowing is required, so a panel that exists but is hidden on the default settings
            // does not count.
            assertNotNull(Gui.find(frame.getContentPane(), JPanel.class, p -> p.isShowing()
                    && p.getBorder() instanceof TitledBorder && ((TitledBorder) p.getBorder()).getTitle().equals(title)), title);
        }
        for (String m : new String[] {"File", "ToolKit", "Help", "InitSet", "Backgroundmode", "Condition",
                "OverlapRevision", "MinimumMode", "Rp%", "Normalization"})
            assertTrue(menu(m).isShowing(), m);
        // The default data type list is the Rigaku one, and its first entry is selected.
        assertEquals("ASC(RINT-PC)", frame.crystalCombo.getSelectedItem());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("Select crystal : Cubic")));
    }

    @Test
    void rapidDataCutValueCutsTheRapidFiles() throws Exception {
        // Deleted first so that the content checked below can only come from this dialog.
        new File("CTR/work/ODFPoleFigure/RAPIDVALUE.txt").delete();
        click("File", "RapidDataCut");
        RapidValueDialog dialog = Gui.waitFor(RapidValueDialog.class);
        JTextField level = Gui.find(dialog.getContentPane(), JTextField.class, t -> true);
        // With no saved value, the dialog offers 0 as the cut level.
        assertEquals("0", level.getText());
        // Text and OK go in the same Swing task so that the dialog reads "60" when it saves.
        Gui.run(() -> { level.setText("60"); Gui.button(dialog.getContentPane(), "OK").doClick(); });
        assertEquals(List.of("60"), lines("CTR/work/ODFPoleFigure/RAPIDVALUE.txt"));
        assertFalse(dialog.isDisplayable());

        // ASC(RAPID): rows with less than 60 % of their points measured are cut from the start
        Gui.run(() -> frame.crystalCombo.setSelectedIndex(2));
        openAsc(true);
        assertTrue(new File(dir, "111_PPZcut.asc").exists());
        // Traced: the alpha 0 row has 36 of 72 points, 50 %, below 60 %, so it is cut. The first
        // line of Pole00.txt then starts at alpha 5.0, beta 0.0.
        assertTrue(lines("CTR/work/ODFPoleFigure2/Pole00.txt").get(0).startsWith("5.0\t0.0\t"));
    }

    @Test
    void exitEndsTheProgramAndItsViewers() throws Exception {
        // The helper chooses File exit with the named converterProcess field in place, and the
        // program must end with exit code 0.
        assertEquals(0, Gui.exitCodeOfFileExit(PoleFigureFrame.class, "converterProcess"));
    }

    @Test
    void displayMenuRedrawsTheFiguresInItsScale() throws Exception {
        openAsc(false);
        // The display menu is taken by position, since its text changes with the scale and style
        // chosen.
        JMenu display = frame.getJMenuBar().getMenu(1);
        // Each row holds the item, the expected start of the menu text, and the first Pole00.txt
        // value. The first point has count 100 + 0 + 0 = 100: its root is 10.0, its natural log is
        // 4.6052, and linear keeps 100.0.
        String[][] steps = {{"Root", "Root(relativity)", "10.0"}, {"Log", "Log(relativity)", "4.6052"},
                {"absolute density", "Log(absolute)", "4.6052"}, {"Linear", "Linear(absolute)", "100.0"}};
        for (String[] s : steps) {
            // Cleared per step so that the count of 1 below refers to the redraw of that step
            // only.
            Gui.clearLaunches();
            Gui.run(item(display, s[0])::doClick);
            assertTrue(display.getText().startsWith(s[1]), s[0] + ": " + display.getText());
            assertEquals(1, Gui.launches("Pole10.txt [216 lines] {2,0,0}", 1).size(), s[0]); // each figure shown again
            assertEquals("0.0\t0.0\t" + s[2], lines("CTR/work/ODFPoleFigure2/Pole00.txt").get(0), s[0]);
        }
        // Back to relative linear scale. Each later style choice replaces only the suffix after
        // "Linear(relativity)".
        Gui.run(item(display, "relativity density")::doClick);
        Gui.run(item(display, "3D polefigure")::doClick);
        assertEquals("Linear(relativity)3D", display.getText());
        Gui.run(item(display, "Contour polefigure")::doClick);
        assertEquals("Linear(relativity)Contour", display.getText());
        Gui.run(item(display, "Contour+Level")::doClick);
        assertEquals("Linear(relativity)Contour+Level", display.getText());
    }

    @Test
    void graphicsSizeRunsTheSizeTool() throws Exception {
        // Taken from the display menu by position, since that menu's text varies.
        Gui.run(item(frame.getJMenuBar().getMenu(1), "GraphicsSize")::doClick);
        String size = new File("CTR/work/GraphicsSize/ODFPoleFigure.TXT").getAbsolutePath();
        // The exact command line: the tool jar, two numbers, the absolute path of the size file,
        // 1, and the current window width.
        assertEquals(List.of("GraphicsSize.jar 250 270 " + size + " 1 " + frame.getWidth()), Gui.launches("GraphicsSize.jar", 1));
    }

    @Test
    void gpPoleDisplayStartsWithTheOutputFiles() throws Exception {
        File a = Gui.txt2(dir, "111_chM0_2.TXT", 5, (al, be) -> 1.0);
        File b = Gui.txt2(dir, "200_chM0_2.TXT", 5, (al, be) -> 2.0);
        JMenuItem gp = item(frame.getJMenuBar().getMenu(1), "GPPoleDisplay");
        // The output files and the enabled state are set directly, since no calculation has run in
        // this test.
        frame.outputFiles = new String[] {a.getPath(), b.getPath()}; // as Calc leaves them
        Gui.run(() -> gp.setEnabled(true));
        String jar = new File("CTR/bin/GPPoleDisplay.jar").getAbsolutePath(); // norvedor
        Gui.run(gp::doClick);
        // GPPoleDisplay runs as a real child JVM with "-LABOTEX" followed by both output files in
        // order.
        ProcessHandle p = child(List.of("-jar", jar, "-LABOTEX", a.getPath(), b.getPath()));
        // After two seconds the process must still be alive; it is then ended so that it does not
        // outlive the test.
        Thread.sleep(2000);
        assertTrue(p.isAlive(), "GPPoleDisplay runs");
        p.destroy();
    }

    @Test
    void initSetRefillsTheDataTypes() throws Exception {
        String[][] sets = {{"Bruker PoleFigure", "MultiUXD", "MulTex3 *.uxd", "GADDS  *.raw"},
                {"PANa PoleFigure", "PANaData", "PANaCSV"}, {"Rigaku PoleFigure", "ASC(RINT-PC)", "ASC(RINT-HP)", "ASC(RAPID)"}};
        for (String[] set : sets) {
            click("InitSet", set[0]);
            JComboBox<?> types = frame.crystalCombo;
            // Each set lists the menu item first and then the expected types, so the item count is
            // the set length minus one.
            assertEquals(set.length - 1, types.getItemCount(), set[0]);
            for (int i = 1; i < set.length; i++) assertEquals(set[i], types.getItemAt(i - 1));
        }
    }

    @Test
    void backgroundModeMenu() throws Exception {
        // The background menu is taken by position, since its text becomes "BGMode ..." after each
        // choice.
        JMenu bg = frame.getJMenuBar().getMenu(5);
        String[][] modes = {{"Straight(Option)", "BGMode Straight"}, {"Measure(Calc)", "BGMode Measure(Calc)"},
                {"Measure", "BGMode Measure"}};
        for (String[] m : modes) {
            Gui.run(item(bg, m[0])::doClick);
            assertEquals(m[1], bg.getText());
        }
        // These are the Greek beta and alpha-beta items. They rename the preview radio button
        // rather than the menu.
        Gui.run(item(bg, "\u03b2")::doClick);
        assertEquals("Minimum(\u03b2)", frame.radioPreview.getText());
        Gui.run(item(bg, "\u03b1\u03b2")::doClick);
        assertEquals("Minimum(\u03b1\u03b2)", frame.radioPreview.getText());

        // Two blank pole files stand in for a load, so the "All" items have files to update.
        frame.poleFiles = new RintPoleFile[] {new RintPoleFile(), new RintPoleFile()}; // as a load leaves them
        Gui.run(item(bg, "Minimum All")::doClick);
        assertTrue(frame.radioPreview.isSelected());
        // Minimum All sets the spare field of every pole file to 6, MiniAver All sets it to 7 with
        // the average field's value as scale, and AllBG setOFF sets it to 4.
        for (RintPoleFile f : frame.poleFiles) assertEquals(6, f.spare);
        // The text is set in the same Swing task as the click, so 0.3 is the value read as scale.
        Gui.run(() -> { frame.minAverageField.setText("0.3"); item(bg, "MiniAver All").doClick(); });
        assertTrue(Gui.find(frame.getContentPane(), javax.swing.JRadioButton.class, r -> r.getText().startsWith("MinimumAverage")).isSelected());
        for (RintPoleFile f : frame.poleFiles) { assertEquals(7, f.spare); assertEquals(0.3, f.scale); }
        Gui.run(item(bg, "AllBG setOFF")::doClick);
        for (RintPoleFile f : frame.poleFiles) assertEquals(4, f.spare);
    }

    @Test
    void defocusOptionTakesTheDefocusBackgroundFolder() throws Exception {
        JMenu bg = frame.getJMenuBar().getMenu(5);
        // Rigaku reads defocus folders from Defocus/BG and Bruker reads them from Defocus/BG1.
        for (String[] set : new String[][] {{"Rigaku PoleFigure", "BG"}, {"Bruker PoleFigure", "BG1"}}) {
            File folder = new File("CTR/work/ODFPoleFigure2/Defocus/" + set[1] + "/Al-bg");
            folder.mkdirs();
            try {
                // Choosing the vendor set makes the window read the folder list again, so the new
                // Al-bg folder appears in the background combo.
                click("InitSet", set[0]); // the folders are read again
                // Measure is chosen first; the test then expects the Defocus option to switch the
                // mode to "BGMode Defocus".
                Gui.run(item(bg, "Measure")::doClick);
                Gui.run(item(bg, "Defocus(Option)")::doClick);
                assertEquals("BGMode Defocus", bg.getText(), set[0]);
                assertEquals("Al-bg", frame.backgroundCombo.getSelectedItem());
            } finally {
                // File.delete removes only empty directories, so the test folder is deleted before
                // its parent.
                folder.delete();
                folder.getParentFile().delete();
            }
        }
    }

    @Test
    void conditionLockAndFree() throws Exception {
        // Lock disables the data type combo and the InitSet menu, and renames the Condition menu,
        // which is why Free is looked up under "Condition Lock".
        click("Condition", "Lock");
        assertEquals("Condition Lock", frame.getJMenuBar().getMenu(6).getText());
        assertFalse(frame.crystalCombo.isEnabled());
        assertFalse(menu("InitSet").isEnabled());
        click("Condition Lock", "Free");
        assertTrue(frame.crystalCombo.isEnabled());
        assertTrue(menu("InitSet").isEnabled());
    }

    @Test
    void overlapRevisionConditionIsSavedAndLaunchesLansaTec() throws Exception {
        // Deleted first so that the content asserted below comes from this dialog's OK.
        new File("CTR/work/ODFPoleFigure/overlapcondition.txt").delete();
        openAsc(false); // the two figures shown: Pole00.txt, Pole10.txt
        click("OverlapRevision", "Condition");
        PoleFigureDialog dialog = Gui.waitFor(PoleFigureDialog.class);
        String jar = new File("CTR/bin/LansaTec.jar").getAbsolutePath();
        Gui.run(Gui.button(dialog.getContentPane(), "LansaTec")::doClick);
        String shown = new File("CTR/work/ODFPoleFigure2").getAbsolutePath();
        // LansaTec gets "-AUTO", the folder of the shown figures and both Pole file names.
        ProcessHandle lansa = child(List.of("-jar", jar, "-AUTO", shown, "Pole00.txt", "Pole10.txt"));
        for (String f : new String[] {"/Pole00.txt [216 lines] {} ", "/Pole10.txt [216 lines] {} "}) // LansaTec shows both
            assertEquals(1, Gui.launches(shown + f, 1).size(), f);
        Gui.run(() -> {
            Gui.button(dialog.getContentPane(), "Execute").doClick();
            // The two file combos are the ones whose first entry is "NO1 file"; the second one is
            // found by excluding the first.
            JComboBox<?> first = Gui.find(dialog.getContentPane(), JComboBox.class, c -> "NO1 file".equals(c.getItemAt(0)));
            first.setSelectedIndex(2);
            Gui.find(dialog.getContentPane(), JComboBox.class, c -> c != first && "NO1 file".equals(c.getItemAt(0))).setSelectedIndex(1);
            Gui.find(dialog.getContentPane(), JTextField.class, t -> true).setText("5");
            Gui.button(dialog.getContentPane(), "OK").doClick();
        });
        // Six saved lines. The green background on the OverlapRevision menu marks a stored
        // condition.
        assertEquals(List.of("1", "2", "1", "5.0", "0", "0"), lines("CTR/work/ODFPoleFigure/overlapcondition.txt"));
        assertEquals(Color.GREEN, menu("OverlapRevision").getBackground());
        assertFalse(dialog.isDisplayable());
        // The dialog's OK also ends LansaTec; the test waits up to 30 seconds for that exit.
        lansa.onExit().get(30, java.util.concurrent.TimeUnit.SECONDS); // ended with the dialog
    }

    @Test
    void minimumModeEnableAndDisable() throws Exception {
        click("MinimumMode", "Enable");
        assertTrue(frame.hiddenCheck.isEnabled());
        Gui.run(() -> frame.hiddenCheck.setSelected(true));
        click("MinimumMode", "Disable");
        // Disable both disables the check box and clears its selection, which was set just above.
        assertFalse(frame.hiddenCheck.isEnabled());
        assertFalse(frame.hiddenCheck.isSelected());
    }

    @Test
    void rpConditionIsSaved() throws Exception {
        new File("CTR/work/CTRODF/Rpcondition.TXT").delete();
        click("Rp%", "Condition");
        RpConditionDialog dialog = Gui.waitFor(RpConditionDialog.class);
        Gui.run(() -> {
            // The field that shows 10 on opening is changed to 7. The other saved values stay at
            // the defaults seen in the file.
            Gui.find(dialog.getContentPane(), JTextField.class, t -> t.getText().equals("10")).setText("7");
            Gui.button(dialog.getContentPane(), "OK").doClick();
        });
        assertEquals(List.of("7", "1.0", "0.5", "3"), lines("CTR/work/CTRODF/Rpcondition.TXT"));
        // Removes the file and then its folder, so the CTRODF work folder is left absent after
        // this test.
        new File("CTR/work/CTRODF/Rpcondition.TXT").delete(); // CYMEDEX's test expects no CTRODF work folder
        new File("CTR/work/CTRODF").delete();
    }

    @Test
    void normalizationWritesTheControlFile() throws Exception {
        click("Normalization", "RINT");
        // Only the first line of the control file is checked; it names the chosen normalization.
        assertEquals("RINT", lines("CTR/work/stdNORM/stdNORM.txt").get(0));
        click("Normalization", "CTR");
        assertEquals("CTR", lines("CTR/work/stdNORM/stdNORM.txt").get(0));
    }

    @Test
    void toolKitItemsLaunchTheirTools() throws Exception {
        // Each row holds the item text and the jar expected to launch. Some item texts begin with
        // a space and must be matched exactly.
        String[][] tools = {{"SoftWare", "ToolKitIndex"}, {"ImageTools", "ImageTools"}, {"PopLATools", "popLATools"},
                {"ODFAfterTools", "ODFAfterTools"}, {"PoleOrientationTools", "PoleOrientation"}, {"DataBaseTools", "DatabaseIndex"},
                {" FiberTools", "FiberOrientationIndex"}, {"StandardODFTools", "StandardODFTools"}, {"DefocusTools", "DefocusTools"},
                {" ClusterTools", "ClusterTools"}, {"InverseTools", "InverseTools"}, {"MeasureDatatoASCTools", "MeasureDatatoASCTools"},
                {"OrientationDisplayTools", "OrientationDisplayIndex"}, {"TXT2Tools", "TXT2Tools"}};
        for (String[] t : tools) {
            // Cleared per tool so that the launch list holds only this tool's jar.
            Gui.clearLaunches();
            click("ToolKit", t[0]);
            assertEquals(List.of(t[1] + ".jar"), Gui.launches(t[1] + ".jar", 1), t[0]);
        }
        File vector = new File("ohata/vector3.exe"); // VectorTools runs only where its calculator is installed
        vector.getParentFile().mkdirs();
        // An empty file at that path is enough for the VectorTools item to launch its jar.
        Files.write(vector.toPath(), new byte[0]);
        click("ToolKit", "VectorTools");
        assertEquals(List.of("VectorTools.jar"), Gui.launches("VectorTools.jar", 1));
        String jar = new File("CTR/bin/PFtoODF3.jar").getAbsolutePath(); // telronix
        click("ToolKit", "PFtoODF3");
        // PFtoODF3 starts as a real child JVM with only "-jar" and its path, and must still be
        // running two seconds later.
        ProcessHandle p = child(List.of("-jar", jar));
        Thread.sleep(2000);
        assertTrue(p.isAlive(), "PFtoODF3 runs");
        p.destroy();
    }

    @Test
    void helpMenu() throws Exception {
        click("Help", "Version");
        MessageDialog version = Gui.waitFor(MessageDialog.class);
        // The version label is the working-file title with a leading space.
        assertNotNull(Gui.find(version.getContentPane(), JLabel.class, l -> l.getText().equals(" ODFPoleFigure2 test")));

        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Files.createDirectories(new File("CTR/Doc").toPath());
        // Acroexist.txt holds the reader path, and Help launches that reader with the absolute
        // path of the help PDF.
        Files.write(new File("CTR/Doc/Acroexist.txt").toPath(), reader.getPath().getBytes());
        File help = new File("CTR/JPDoc/ODFPoleFigure2-HELP.pdf");
        help.getParentFile().mkdirs();
        // Only the "%PDF" header is written; the file has to exist, not to render.
        Files.write(help.toPath(), "%PDF".getBytes());
        click("Help", "Help");
        assertEquals(1, Gui.launches("AcroRd32.exe " + help.getAbsolutePath(), 1).size());

        // The Manual item is handed to the helper together with the program name, for the reader
        // and manual checks.
        Gui.checkAcrobatAndManual((JMenu) item(menu("Help"), "Manual"), "ODFPoleFigure2");
    }
}
