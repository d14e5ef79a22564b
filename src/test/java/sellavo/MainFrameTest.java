/*
 * Drives the MainFrame window as a user would, on the Swing event thread, and checks what it shows
 * and what it launches. Each test gets a fresh frame from open and a fresh temporary folder, and
 * close disposes every window afterwards. Files are chosen through the chooser that the icon
 * button opens. Launched viewers are checked through lines of launch.log.
 */
package sellavo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;

/** PoleSellaVo: the start and the jobs of its window. */
class MainFrameTest {

    /**
     * Each test gets a new folder, so launch.log lines filtered by its path come only from the
     * running test, even though this class never clears the log.
     */
    @TempDir File dir;
    MainFrame frame;

    @BeforeEach
    void open() throws Exception {
        // The frame is built and shown in one invokeAndWait, so it is visible before any test step
        // runs.
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private void choose(File... files) throws Exception {
        // The open button is the first JButton under the content pane that carries an icon;
        // clickAndChoose returns only after the click's handler has finished.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files);
    }

    private File[] twoFiles() throws Exception {
        // Step 5 gives 19 alpha values (0..90) times 73 beta values (0..360), so each file has 19
        // × 73 = 1387 lines, the count the launch lines report.
        return new File[] {Gui.txt2(dir, "110_2.TXT", 5, (a, b) -> 1.0), Gui.txt2(dir, "200_2.TXT", 5, (a, b) -> 2.0)};
    }

    @Test
    void startOpensTheWindow() throws Exception {
        // The frame from open is disposed first, so only a frame built by Application1.main can
        // pass.
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        boolean shown = false;
        // getFrames also lists disposed frames, hence the isShowing test.
        for (Frame f : Frame.getFrames()) shown |= f instanceof MainFrame && f.isShowing();
        assertTrue(shown);
    }

    @Test
    void openShowsFolderAndNames() throws Exception {
        choose(twoFiles());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals(dir.getPath())));
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("110_2.TXT   200_2.TXT   ")));
        assertTrue(Gui.button(frame.getContentPane(), "Calc").isEnabled());
    }

    @Test
    void aSelectionWithARealFileIsRefused() throws Exception {
        // real_2.TXT has the same content as 110_2.TXT, so the refusal depends on the name alone;
        // the later choice of two valid files shows the refusal does not stick.
        choose(twoFiles()[0], Gui.txt2(dir, "real_2.TXT", 5, (a, b) -> 1.0));
        for (String b : new String[] {"Polefigure Disp", "ContourDisplay", "Calc"})
            assertFalse(Gui.button(frame.getContentPane(), b).isEnabled(), b);
        choose(twoFiles());
        assertTrue(Gui.button(frame.getContentPane(), "ContourDisplay").isEnabled());
    }

    @Test
    void poleAndContourDisplayLaunchOneViewerPerFileWithItsHkl() throws Exception {
        File[] files = twoFiles();
        choose(files);
        Gui.run(() -> Gui.button(frame.getContentPane(), "Polefigure Disp").doClick());
        List<String> pole = Gui.launches("PoleDisplayTXT2.jar " + dir.getPath(), 2);
        Gui.run(() -> Gui.button(frame.getContentPane(), "ContourDisplay").doClick());
        List<String> contour = Gui.launches("PoleFigureContourDisplayTXT2.jar " + dir.getPath(), 2);
        assertEquals(2, pole.size());
        assertEquals(2, contour.size());
        // The hkl comes from the file name, and the second file's line starts at 250 where the
        // first file's starts at 0.
        assertTrue(pole.contains("PoleDisplayTXT2.jar " + files[0] + " [1387 lines] (110)  0 0 250 270 POLE 1 0.15 0"), pole.toString());
        assertTrue(contour.contains("PoleFigureContourDisplayTXT2.jar " + files[1] + " [1387 lines] (200)  250 0 250 270 POLE 1 0.15 0"), contour.toString());
    }

    @Test
    void onlyOrthorhombicLeavesTheDirectionFree() throws Exception {
        JComboBox<?> orientation = frame.orientationCombo, direction = frame.directionCombo;
        // Direction is moved off entry 0 before the orientation changes, so the reset back to 0
        // can be seen.
        Gui.run(() -> { direction.setSelectedIndex(1); orientation.setSelectedIndex(2); });
        assertEquals(0, direction.getSelectedIndex());
        assertFalse(direction.isEnabled());
        Gui.run(() -> orientation.setSelectedIndex(0));
        assertTrue(direction.isEnabled());
    }

    @Test
    void helpMenuOpensTheReaderDialogAndTheManual() throws Exception {
        JMenu manual = (JMenu) frame.getJMenuBar().getMenu(1).getItem(2);
        Gui.run(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick()); // Version: no action
        Gui.run(() -> manual.getItem(0).doClick());
        assertTrue(Gui.waitFor(AcrobatSelectDialog.class).isShowing());
        // The reader is registered by writing its path straight into CTR/work/AcroBat/Reader while
        // the dialog stays open; relative paths resolve against the working folder.
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Files.createDirectories(new File("CTR/work/AcroBat").toPath());
        Files.write(new File("CTR/work/AcroBat/Reader").toPath(), reader.getPath().getBytes());
        File pdf = new File("CTR/Manual/Soft/PoleSellaVo/PoleSellaVo.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(() -> manual.getItem(2).doClick());
        assertEquals(1, Gui.launches("AcroRd32.exe " + pdf.getAbsolutePath().replace("/./", "/"), 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // Runs in a separate JVM, so the exit ends only that JVM and its code can be read; 3 means
        // it still ran after 30 seconds.
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class));
    }
}
