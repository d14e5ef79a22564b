/*
 * Tests the DorneBex window as a user drives it. Each test gets a fresh DorneBexFrame with the
 * disp, condition and PATH files cleared, makes TXT2 files in a temporary folder and picks them
 * through Select, and switches each correction on with the radio button of its titled panel. File
 * create writes corrected figures under REVERSE, and their beta-0 column is compared with values
 * worked out by hand for background, defocus and three absorption methods. The settings go to
 * condition.TXT, and the next window reads them back; viewer and helper launches are checked
 * through the launch log.
 */
package dornebex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;
import stdlib.LimitEndFrame;

/** DorneBex: the start and the jobs of its window, as a user runs them. */
class DorneBexFrameTest {

    /**
     * The material file that the Material button reads; writeDisp fills it, and deleting it leaves
     * no material chosen.
     */
    static final File DISP = new File("CTR/work/MYICDD/DISP/disp.txt");
    /**
     * Written by File create and read by the constructor; cleared so each window starts from its
     * defaults.
     */
    static final File CONDITION = new File("Acme/work/ReverseDefocus/condition.TXT");

    @TempDir File dir;
    DorneBexFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        DISP.delete();
        CONDITION.delete();
        new File("Acme/work/Defocus/PATH").delete();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new DorneBexFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private JPanel panel(String title) {
        // Panels are told apart only by their TitledBorder title, so renaming a title breaks these
        // lookups.
        return Gui.find(frame.getContentPane(), JPanel.class,
                p -> p.getBorder() instanceof TitledBorder && title.equals(((TitledBorder) p.getBorder()).getTitle()));
    }

    private JRadioButton exec(String panel) {
        // The first radio button in a panel is taken as the switch for its correction.
        return Gui.find(panel(panel), JRadioButton.class, r -> true);
    }

    private String label(String panel, java.util.function.Predicate<String> test) {
        JLabel l = Gui.find(panel(panel), JLabel.class, x -> test.test(x.getText()));
        // null when no label matches, which tests use to check that a choice was cleared.
        return l == null ? null : l.getText();
    }

    /** Selects TXT2 files: 111 (1 + alpha/90) and 200 (2.0), alpha 0..90 and beta 0..360 in steps of 30. */
    private File[] select(boolean both) throws Exception {
        // Step 30 gives alpha 0, 30, 60, 90 and 13 beta values, 4 × 13 = 52 lines; file 111 runs
        // 1, 1.3333, 1.6667, 2 along alpha.
        File a = Gui.txt2(dir, "111_2.TXT", 30, (al, be) -> 1 + al / 90);
        File b = Gui.txt2(dir, "200_2.TXT", 30, (al, be) -> 2.0);
        File[] files = both ? new File[] {a, b} : new File[] {a};
        Gui.clickAndChoose(Gui.button(panel("TXT2 File"), "Select"), files);
        return files;
    }

    private static void writeDisp() throws Exception {
        DISP.getParentFile().mkdirs();
        // A list with one 111 line at 2-theta 38.47; the test expects its first line AlDISP.dat to
        // show up as Al.txt.
        Files.write(DISP.toPath(), "AlDISP.dat\r\nCubic\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n1\r\n1\t1\t1\t2.338\t38.47\r\n".getBytes());
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        // The window from open is closed first, so the check below sees only what Application1
        // opened.
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof DorneBexFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        // -version writes V.txt, which is deleted first so its presence proves the write.
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void selectShowsFilesAndLaunchesOneViewerEach() throws Exception {
        File[] files = select(true);
        assertEquals(dir.getPath(), label("TXT2 File", t -> t.startsWith("/")));
        assertEquals("111_2.TXT  200_2.TXT  ", label("TXT2 File", t -> t.contains("111_2")));
        assertEquals("{1,1,1} {2,0,0} ", label("TXT2 File", t -> t.startsWith("{")));
        assertTrue(Gui.button(frame.getContentPane(), "File create").isEnabled());
        // The chosen folder is stored as the first line of CTR/Home/dirfile.
        assertEquals(dir.getPath(), Files.readAllLines(new File("CTR/Home/dirfile").toPath()).get(0));
        List<String> log = Gui.launches(dir.getPath(), 2);
        // Sorted because the two viewers can be logged in either order; the second sits 250
        // further along.
        assertEquals(List.of("PoleDisplayTXT2.jar " + files[0] + " [52 lines] {1,1,1} 0 0 250 270 POLE 0 0.0",
                "PoleDisplayTXT2.jar " + files[1] + " [52 lines] {2,0,0} 250 0 250 270 POLE 0 0.0"),
                log.stream().sorted().toList());
    }

    @Test
    void aCancelledSelectLeavesSelectUsable() throws Exception {
        select(false);
        // Choosing nothing cancels; Select stays usable and the stored folder stays as it was.
        Gui.clickAndChoose(Gui.button(panel("TXT2 File"), "Select"));
        assertTrue(Gui.button(panel("TXT2 File"), "Select").isEnabled());
        assertEquals(dir.getPath(), Files.readAllLines(new File("CTR/Home/dirfile").toPath()).get(0));
        select(false);
        assertEquals("111_2.TXT  ", label("TXT2 File", t -> t.contains("111_2")));
    }

    @Test
    void filesThatAreNotTxt2AreLeftOut() throws Exception {
        File good = Gui.txt2(dir, "111_2.TXT", 30, (al, be) -> 1.0);
        File twoColumns = new File(dir, "200_2.TXT");
        Files.write(twoColumns.toPath(), "0\t0\r\n0\t5\r\n".getBytes());
        File twoColumnsStep10 = new File(dir, "311_2.TXT"), oneLine = new File(dir, "222_2.TXT");
        Files.write(twoColumnsStep10.toPath(), "0\t0\r\n0\t10\r\n".getBytes());
        Files.write(oneLine.toPath(), "0\t0\t1\r\n".getBytes());
        File otherName = Gui.txt2(dir, "220_2.dat", 30, (al, be) -> 1.0);
        // Only 111_2.TXT passes: 200 and 311 have two columns, 222 has a single line, and
        // 220_2.dat has another extension.
        Gui.clickAndChoose(Gui.button(panel("TXT2 File"), "Select"), good, twoColumns, twoColumnsStep10, oneLine, otherName);
        assertEquals("111_2.TXT  ", label("TXT2 File", t -> t.contains("_2")));
        Gui.launches(dir.getPath(), 1);
        // The pause gives a wrongly launched extra viewer time to appear before the count is
        // checked to still be one.
        Thread.sleep(1500);
        assertEquals(1, Gui.launches(dir.getPath(), 0).size());
    }

    @Test
    void toRandomDisplaysCopiesWithIntensityOneAndUntickedTheOriginals() throws Exception {
        File[] files = select(true);
        Gui.launches(dir.getPath(), 2);
        Gui.clearLaunches();
        AbstractButton random = Gui.button(panel("TXT2 File"), "to random");
        // Copies 0_2.TXT and 1_2.TXT keep alpha and beta with every value set to 1, and their
        // viewers keep the originals' indices and positions.
        Gui.run(random::doClick);
        for (int i = 0; i < 2; i++) {
            double[][] in = Gui.readTxt2(files[i]);
            double[][] copy = Gui.readTxt2(new File("CTR/work/DorneBex/" + i + "_2.TXT"));
            assertEquals(in.length, copy.length);
            for (int j = 0; j < in.length; j++) {
                assertArrayEquals(new double[] {in[j][0], in[j][1], 1.0}, copy[j]);
            }
        }
        List<String> log = Gui.launches("/CTR/work/DorneBex/", 2);
        assertTrue(log.stream().anyMatch(l -> l.contains("/CTR/work/DorneBex/0_2.TXT [52 lines] {1,1,1} 0 0 ")), log.toString());
        assertTrue(log.stream().anyMatch(l -> l.contains("/CTR/work/DorneBex/1_2.TXT [52 lines] {2,0,0} 250 0 ")), log.toString());

        // A second click relaunches the viewers of the original files.
        Gui.run(random::doClick);
        assertEquals(2, Gui.launches(dir.getPath(), 2).size());
    }

    @Test
    void materialTakesTheChosenMaterialOnExitCode10AndClearsItOtherwise() throws Exception {
        AbstractButton material = Gui.button(panel("Material"), "Material");
        writeDisp();
        Gui.run(material::doClick);
        assertEquals(List.of("MaterialData.jar -GETM"), Gui.launches("MaterialData.jar", 1));
        assertEquals("Al.txt", label("Material", t -> t.endsWith(".txt")));
        assertTrue(exec("AbsCalc").isSelected());

        // With the disp file gone, the material label is cleared and AbsCalc turned off.
        DISP.delete(); // the stand-in now reports no material
        Gui.run(material::doClick);
        assertNull(label("Material", t -> t.endsWith(".txt")));
        assertFalse(exec("AbsCalc").isSelected());
    }

    @Test
    void defocusSelectIsRememberedAndDispShowsTheFile() throws Exception {
        File defocus = new File(dir, "defocus.csv");
        // The last two numbers, 0.002 and -0.00002, are the defocus coefficients used below.
        Files.write(defocus.toPath(), "111,19,0,5,2,0.5,1.0,0.002,-0.00002\r\n".getBytes());
        AbstractButton select = Gui.button(panel("Defocus file"), "Select");
        Gui.clickAndChoose(select, defocus);
        assertEquals(defocus.getPath(), label("Defocus file", t -> t.startsWith("/")));
        assertTrue(exec("Defocus file").isSelected());

        Gui.run(() -> Gui.button(panel("Defocus file"), "DISP").doClick());
        assertEquals(List.of("TextDisplay.jar -txtfile " + defocus + " [1 lines]"), Gui.launches(dir.getPath(), 1));

        // the next choice starts in the folder chosen before; cancelling it clears the choice
        assertEquals(dir, Gui.clickAndChoose(select).getCurrentDirectory());
        assertNull(label("Defocus file", t -> t.startsWith("/")));
        assertFalse(exec("Defocus file").isSelected());
    }

    /** Values at beta 0 of a TXT2 file, one a row (alpha 0, 30, 60, 90). */
    private static double[] column(File f) throws Exception {
        // Keeps the beta-0 rows, in alpha order 0, 30, 60, 90.
        return java.util.Arrays.stream(Gui.readTxt2(f)).filter(p -> p[1] == 0).mapToDouble(p -> p[2]).toArray();
    }

    private double[] create(boolean background, boolean defocus, boolean absorption, int method) throws Exception {
        // Switches and click share one event-thread task, so File create sees these settings.
        Gui.run(() -> {
            exec("Background").setSelected(background);
            exec("Defocus file").setSelected(defocus);
            exec("AbsCalc").setSelected(absorption);
            Gui.find(panel("AbsCalc"), JComboBox.class, c -> c.getItemCount() == 3).setSelectedIndex(method);
            Gui.button(frame.getContentPane(), "File create").doClick();
        });
        // The file is read fresh after each File create.
        return column(new File(dir, "REVERSE/111_2.TXT"));
    }

    @Test
    void fileCreateAppliesEachCorrectionAsWorkedOutByHand() throws Exception {
        File defocus = new File(dir, "defocus.csv");
        Files.write(defocus.toPath(), "111,19,0,5,2,0.5,1.0,0.002,-0.00002\r\n".getBytes());
        Gui.clickAndChoose(Gui.button(panel("Defocus file"), "Select"), defocus);
        select(false);
        writeDisp(); // 111: 2-theta 38.47
        Gui.run(() -> {
            // Changing 0.1 to 1 with the unit at um gives the 1e-4 cm in the mu*t below.
            Gui.find(panel("AbsCalc"), JTextField.class, t -> t.getText().equals("0.1")).setText("1");
            Gui.find(panel("AbsCalc"), JComboBox.class, c -> c.getItemCount() == 4).setSelectedIndex(2); // um
        });
        File asc = new File(dir, "REVERSE/111_2.ASC");
        double e = 1e-4;
        // input 1 + alpha/90; background: x*1000 + max 2 * 1000 * 5 %
        assertArrayEquals(new double[] {1100, 1433.3333, 1766.6667, 2100}, create(true, false, false, 0), e);
        List<String> ascLines = Files.readAllLines(asc.toPath());
        assertTrue(ascLines.containsAll(List.of("*INDEX\t= 1,1,1", "*PF_2THANGLE\t= 1,38.47", "*LOW\t= 600.0",
                "*HIGH\t= 600.0", "*COUNT\t= 13", "1433.33333333")), ascLines.toString());
        // defocus f(psi = 90 - alpha) = 1 + 0.002 psi - 0.00002 psi^2: 1.018 at psi 90; the three
        // values of psi 0..60 (1, 1.042, 1.048) are replaced by their mean 1.03
        assertArrayEquals(new double[] {1.018, 1.3733, 1.7167, 2.06}, create(false, true, false, 0), e);
        assertTrue(Files.readAllLines(asc.toPath()).contains("*SLIT_SPEC\t= 1, 0.5mm, 0.5, 20"));
        assertTrue(new File(dir, "NEWDEF/111_1F.TXT").exists());
        // absorption, theta 19.235, mu*t = 300/cm * 1e-4 cm: Schulz reflection
        // (1 - exp(-2 mu t / (sin theta sin alpha))) / (1 - exp(-2 mu t / sin theta))
        assertArrayEquals(new double[] {6.0059, 2.4447, 1.8985}, java.util.Arrays.copyOf(create(false, false, true, 0), 3), e);
        // Decker transmission and Schulz transmission: 1 at alpha 0
        assertArrayEquals(new double[] {1.0, 1.9156, 7.8732}, java.util.Arrays.copyOf(create(false, false, true, 1), 3), e);
        assertTrue(Files.readAllLines(asc.toPath()).contains("*PF_METHOD\t= 0, Decker transmission method"));
        assertArrayEquals(new double[] {1.0, 1.5297, 3.115}, java.util.Arrays.copyOf(create(false, false, true, 2), 3), e);

        // each File create closes the display of the one before: the last one is shown
        assertFalse(Gui.launches(dir.getPath() + "/REVERSE/111_2.TXT [52 lines] {1,1,1} 0 540 ", 1).isEmpty());
        // The values follow the last call, create(false, false, true, 2): background 0 with 1000
        // and 5, AbsCalc 1, method 2, 300, 1, unit index 2, defocus 0, then the defocus path.
        assertEquals(List.of("0", "1000", "5", "1", "2", "300", "1", "2", "0", defocus.getPath()),
                Files.readAllLines(CONDITION.toPath()));
    }

    @Test
    void fileCreateWithoutAnyMaterialChosenStillWritesTheFiles() throws Exception {
        select(false);
        assertArrayEquals(new double[] {1100, 1433.3333, 1766.6667, 2100}, create(true, false, false, 0), 1e-4);
        // With no material chosen, 2-theta is written as 0.0 and the background is applied as
        // before.
        assertTrue(Files.readAllLines(new File(dir, "REVERSE/111_2.ASC").toPath()).contains("*PF_2THANGLE\t= 1,0.0"));
    }

    @Test
    void fileCreateWithOnlyAscWritesTheAscAndLaunchesNoViewer() throws Exception {
        select(false);
        Gui.launches(dir.getPath(), 1);
        Gui.clearLaunches();
        Gui.run(() -> {
            // With the TXT2 output off, only the ASC file is written.
            Gui.button(frame.getContentPane(), "TXT2").setSelected(false);
            Gui.button(frame.getContentPane(), "File create").doClick();
        });
        assertTrue(new File(dir, "REVERSE/111_2.ASC").exists());
        assertFalse(new File(dir, "REVERSE/111_2.TXT").exists());
        // The pause gives a wrongly launched viewer time to be logged.
        Thread.sleep(1500);
        assertEquals(List.of(), Gui.launches("PoleDisplayTXT2.jar", 0));
    }

    @Test
    void savedConditionsAreRestoredByTheNextWindow() throws Exception {
        CONDITION.getParentFile().mkdirs();
        // The ten lines follow the order shown at 547: background off with 900 and 4, AbsCalc on,
        // method 2, 250, 3, unit index 1, defocus on, and path /x.
        Files.write(CONDITION.toPath(), "0\r\n900\r\n4\r\n1\r\n2\r\n250\r\n3\r\n1\r\n1\r\n/x\r\n".getBytes());
        // The new frame is never shown, and the lookups work on its content pane anyway.
        Gui.run(() -> { frame.dispose(); frame = new DorneBexFrame(); });
        assertFalse(exec("Background").isSelected());
        assertNotNull(Gui.find(panel("Background"), JTextField.class, t -> t.getText().equals("900")));
        assertNotNull(Gui.find(panel("Background"), JTextField.class, t -> t.getText().equals("4")));
        assertTrue(exec("AbsCalc").isSelected());
        assertEquals(2, Gui.find(panel("AbsCalc"), JComboBox.class, c -> c.getItemCount() == 3).getSelectedIndex());
        assertNotNull(Gui.find(panel("AbsCalc"), JTextField.class, t -> t.getText().equals("250")));
        assertNotNull(Gui.find(panel("AbsCalc"), JTextField.class, t -> t.getText().equals("3")));
        assertEquals(1, Gui.find(panel("AbsCalc"), JComboBox.class, c -> c.getItemCount() == 4).getSelectedIndex());
        assertTrue(exec("Defocus file").isSelected());
    }

    @Test
    void acrobatSavesTheReaderAndManualLaunchesIt() throws Exception {
        new File("CTR/work/AcroBat/Reader").delete();
        Gui.run(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick()); // Help > Version: no action
        JMenu manualMenu = (JMenu) frame.getJMenuBar().getMenu(1).getItem(2);
        Gui.run(manualMenu.getItem(0)::doClick);
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Gui.clickAndChoose(Gui.button(dialog.getContentPane(), "Acrobat reader select"), reader);
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Register").doClick());
        // Register stores the reader's absolute path as the first line.
        assertEquals(reader.getPath(), Files.readAllLines(new File("CTR/work/AcroBat/Reader").toPath()).get(0));

        File pdf = new File("CTR/Manual/Soft/DorneBex/DorneBex.pdf");
        pdf.delete();
        Gui.run(manualMenu.getItem(2)::doClick); // no manual yet: a note is shown in the text viewer
        assertEquals(1, Gui.launches("TextDisplay.jar -txtfile ", 1).size());
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(manualMenu.getItem(2)::doClick);
        // Once the PDF exists, the reader gets its canonical path.
        assertEquals(1, Gui.launches("AcroRd32.exe " + pdf.getAbsoluteFile().getCanonicalPath(), 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // File > Exit must end with status 0.
        assertEquals(0, Gui.exitCodeOfFileExit(DorneBexFrame.class));
    }
}
