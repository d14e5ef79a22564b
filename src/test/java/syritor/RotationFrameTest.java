/*
 * Drives the TXT2 rotation window through opening, rotating, browsing, checking and saving pole
 * figures, and through its menus, on the Swing event thread. Every test starts from an emptied
 * launch.log, a new frame and a new temporary folder. choose writes a peaked 110 file and a flat
 * 200 file and opens both. rotate fills the three angle fields and presses Rotate. The tests then
 * read the files under tmp and Rotation, the labels, the buttons and the launch lines.
 */
package syritor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;

/** The TXT2 rotation tool (PFRotation): start, open, rotate, check, save and the menus. */
class RotationFrameTest {

    @TempDir File dir;
    RotationFrame frame;

    /** 1 plus a 4-high peak at alpha 45, beta 0 (alpha 90 is the centre). */
    static double peak(double a, double b) {
        // c is the cosine of the angle between point (a, b) and the peak at alpha 45, beta 0, with
        // alpha measured up from the rim, so alpha 90 is the same point for every beta.
        double r = Math.PI / 180, c = Math.sin(a * r) * Math.sin(45 * r) + Math.cos(a * r) * Math.cos(45 * r) * Math.cos(b * r);
        // Clamping keeps acos defined when rounding pushes c just past ±1; d is that angle in
        // degrees.
        double d = Math.acos(Math.max(-1, Math.min(1, c))) / r;
        // Rounded to three decimals: at d = 0 the value is 5.000, at d = 8 it is 1 + 4·e^-0.5 ≈
        // 3.426.
        return Math.round((1 + 4 * Math.exp(-d * d / 128)) * 1000) / 1000.0;
    }

    @BeforeEach
    void open() throws Exception {
        // Emptied first, so launch counts in each test start from zero.
        Gui.clearLaunches();
        Gui.run(() -> { frame = new RotationFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private File[] choose() throws Exception {
        File[] files = {Gui.txt2(dir, "110_2.TXT", 5, RotationFrameTest::peak), Gui.txt2(dir, "200_2.TXT", 5, (a, b) -> 1.0)};
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files);
        // Opening starts one viewer per file; waiting for both lines lets later steps start after
        // those launches.
        Gui.launches(dir.getPath(), 2);
        return files;
    }

    private void rotate(String rd, String td, String nd) throws Exception {
        Gui.run(() -> {
            List<JTextField> fields = new java.util.ArrayList<>();
            // The angle fields are the text fields that share a parent with the Rotate button, in
            // component order.
            for (java.awt.Component c : Gui.find(frame.getContentPane(), JButton.class, b -> "Rotate PoleFigure".equals(b.getText())).getParent().getComponents())
                if (c instanceof JTextField) fields.add((JTextField) c);
            fields.get(0).setText(td); // the panel holds TD, ND, RD in this order
            fields.get(1).setText(nd);
            fields.get(2).setText(rd);
            // Setting the fields and clicking run in one event-thread task, so the handler reads
            // the values just set.
            Gui.button(frame.getContentPane(), "Rotate PoleFigure").doClick();
        });
    }

    @Test
    void startOpensTheWindow() throws Exception {
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        boolean shown = false;
        for (Frame f : Frame.getFrames()) shown |= f instanceof RotationFrame && f.isShowing();
        assertTrue(shown);
    }

    @Test
    void openShowsTheFilesAndLaunchesOneViewerEach() throws Exception {
        File[] files = choose();
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals(dir.getPath())));
        // Names are joined by one space each.
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("110_2.TXT 200_2.TXT ")));
        List<String> log = Gui.launches(dir.getPath(), 2);
        assertEquals(2, log.size());
        // 1387 = 19 × 73 lines at step 5, and the hkl is written as {1,1,0}.
        assertTrue(log.stream().anyMatch(l -> l.contains(files[0] + " [1387 lines] {1,1,0}  0 0 250 270 POLE 0 0.15 5.0")), log.toString());
    }

    @Test
    void aCancelledOpenLeavesRotateOffAndTheStartFolder() throws Exception {
        choose();
        // No files passed, so the chooser is cancelled.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null));
        assertFalse(Gui.button(frame.getContentPane(), "Rotate PoleFigure").isEnabled());
        // After the cancel, the stored start folder is still this test's folder.
        assertEquals(dir.getPath(), java.nio.file.Files.readAllLines(new File("CTR/Home/dirfile").toPath()).get(0));
    }

    @Test
    void rotationAboutNdTurnsTheFigureAndIsWrittenToTmp() throws Exception {
        choose();
        rotate("0", "0", "90");
        // The N in the name goes with a rotation about ND; the TD rotations below give names
        // ending in T.
        double[][] rotated = Gui.readTxt2(new File(dir, "tmp/110N.TXT"));
        assertEquals(19 * 73, rotated.length);
        double[] top = rotated[0];
        // Finds the row with the highest value; on ties the first such row is kept.
        for (double[] p : rotated) if (p[2] > top[2]) top = p;
        assertEquals(45.0, top[0], 1e-9);        // the peak keeps its tilt
        assertEquals(90.0, top[1], 1e-9);        // and turns by 90 degrees about ND
        assertEquals(5.0, top[2], 0.05);
        // Viewers of rotated files carry ' 400 250 270 ' where those of the opened files had '0 0
        // 250 270'.
        assertEquals(2, Gui.launches(dir.getPath() + "/tmp/", 2).stream().filter(l -> l.contains(" 400 250 270 ")).count());
        assertTrue(Gui.button(frame.getContentPane(), "Save").isEnabled());
    }

    @Test
    void anAngleOutsideTheRangeRotatesNothing() throws Exception {
        choose();
        // An RD angle of 95 writes no tmp folder and leaves Save off.
        rotate("95", "0", "0");
        assertFalse(new File(dir, "tmp").exists());
        assertFalse(Gui.button(frame.getContentPane(), "Save").isEnabled());
    }

    @Test
    void previousAndNextMoveThroughTheRotatedFiles() throws Exception {
        choose();
        rotate("0", "30", "0");
        JButton next = (JButton) Gui.button(frame.getContentPane(), "Next");
        JButton previous = (JButton) Gui.button(frame.getContentPane(), "Previous");
        assertTrue(next.isEnabled());
        Gui.run(next::doClick);
        // Next reaches the second rotated file and turns itself off there, since that file is the
        // last.
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("200T.TXT")));
        assertFalse(next.isEnabled());
        Gui.run(previous::doClick);
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("110T.TXT")));
    }

    @Test
    void rotatingFewerFilesAfterNextShowsTheLastOfThem() throws Exception {
        File[] files = choose();
        rotate("0", "30", "0");
        Gui.run(((JButton) Gui.button(frame.getContentPane(), "Next"))::doClick);
        // The new selection holds only files[0], while the shown position still points at the
        // second file.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files[0]);
        rotate("0", "30", "0");
        // The position is pulled back to the last file of the shorter list.
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("110T.TXT")));
    }

    @Test
    void alfaCheckShowsBothProfiles() throws Exception {
        choose();
        rotate("0", "0", "90");
        Gui.run(() -> Gui.button(frame.getContentPane(), "Alfa angle check").doClick());
        File mfile = new File("CTR/work/PFRotation/mfile.txt");
        List<String> lines = java.nio.file.Files.readAllLines(mfile.toPath());
        // The entry at index 7 names the object file with the word Rotation.
        assertEquals("OBJFILE=110_2.TXT Rotation", lines.get(7));
        assertEquals(1, Gui.launches("MultiDisp.jar " + mfile.getAbsolutePath(), 1).size());
    }

    @Test
    void saveWritesTheRotatedFilesAndStepChangerStarts() throws Exception {
        choose();
        rotate("0", "0", "90");
        Gui.run(() -> Gui.button(frame.getContentPane(), "Save").doClick());
        // Save copies the tmp rows to Rotation/110N_2.TXT; values must agree within 1e-3.
        double[][] saved = Gui.readTxt2(new File(dir, "Rotation/110N_2.TXT"));
        double[][] rotated = Gui.readTxt2(new File(dir, "tmp/110N.TXT"));
        assertEquals(rotated.length, saved.length);
        for (int i = 0; i < saved.length; i++) assertEquals(rotated[i][2], saved[i][2], 1e-3);
        // With ASC(Pole) selected, Save writes the ASC form instead.
        Gui.run(() -> Gui.find(frame.getContentPane(), JRadioButton.class, r -> "ASC(Pole)".equals(r.getText())).setSelected(true));
        Gui.run(() -> Gui.button(frame.getContentPane(), "Save").doClick());
        assertTrue(new File(dir, "Rotation/110N.ASC").length() > 0);

        Gui.run(() -> Gui.button(frame.getContentPane(), "TelmeLix").doClick());
        ProcessHandle child = null;
        // Polls this JVM's child processes for up to 100 × 100 ms = 10 s, and a missing command
        // line counts as empty; the child is destroyed at the end so it does not outlive the test.
        for (int i = 0; i < 100 && child == null; i++) {
            child = ProcessHandle.current().children().filter(p -> p.info().commandLine().orElse("").contains("PoleFigureStepChanger.jar")).findFirst().orElse(null);
            Thread.sleep(100);
        }
        assertNotNull(child);
        child.destroy();
    }

    @Test
    void polefigureMenuSwitchesTheViewer() throws Exception {
        choose();
        // Cleared again so only the menu's launches are counted.
        Gui.clearLaunches();
        Gui.run(() -> frame.getJMenuBar().getMenu(2).getItem(0).doClick());
        assertEquals(2, Gui.launches("PoleDisplayTXT2.jar " + dir.getPath(), 2).size());
        Gui.run(() -> frame.getJMenuBar().getMenu(2).getItem(2).doClick());
        // Item 2 switches to the contour viewer, and the menu title shows the choice.
        assertEquals("Polefigure(Contour)", frame.getJMenuBar().getMenu(2).getText());
        assertEquals(2, Gui.launches("PoleFigureContourDisplayTXT2.jar " + dir.getPath(), 2).size());
    }

    @Test
    void theRotatedFilesWriterStartsEachAxisAtItsStartValue() throws Exception {
        File f = new File(dir, "table_2.TXT");
        // The table's row index steps the first axis through 10, 15 and its column index steps the
        // second through 20, 25; for example entry [1][0] = 3 lands at (15, 20).
        new stdlib.TXT2FileMake(f.getPath()).writeTable(new double[][] {{1, 2}, {3, 4}}, 5, 10, 5, 20);
        assertArrayEquals(new double[][] {{10, 20, 1}, {10, 25, 2}, {15, 20, 3}, {15, 25, 4}}, Gui.readTxt2(f));
    }

    @Test
    void helpMenusAndExit() throws Exception {
        Gui.run(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick()); // Version: no action
        // Registers the reader through the dialog, then checks the manual's note while the PDF is
        // missing and the reader launch once the PDF exists.
        Gui.checkAcrobatAndManual((JMenu) frame.getJMenuBar().getMenu(1).getItem(2), "PFRotation");
        assertEquals(0, Gui.exitCodeOfFileExit(RotationFrame.class));
    }
}
