/*
 * Tests drive the step-changing program's main window through Swing, as a user would. Each test
 * opens a fresh MainFrame on the event thread and selects pole-figure files through its icon
 * button. It then checks the labels, the step combo box, the files written under the relative CTR
 * folder and the viewer launches recorded through Gui. Setup clears the launch log before the
 * window opens, so each test counts only its own launches, and teardown disposes every window. The
 * exit test runs the nested SelectThenExit in a separate JVM, because File > Exit ends the whole
 * process.
 */
package telmelix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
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
import stdlib.LimitEndFrame;

/** PoleFigureStepChanger: the start and the jobs of its window, as a user runs them. */
class MainFrameTest {

    @TempDir File dir;
    MainFrame frame;

    @BeforeEach
    void open() throws Exception {
        // Cleared before the frame exists, so launches logged by an earlier test cannot satisfy a
        // count asserted here.
        Gui.clearLaunches();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        // Disposes every open window, including dialogs and any LimitEndFrame, not only the test's
        // own frame.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private void choose(File... files) throws Exception {
        // The file button is picked out by having an icon; calling this with no files is how the
        // cancelled-select test models a cancelled chooser.
        Gui.clickAndChoose(Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null), files);
    }

    private JComboBox<?> stepBox() {
        // The predicate accepts any combo box, so this relies on the step box being the one found.
        return Gui.find(frame.getContentPane(), JComboBox.class, c -> true);
    }

    private String label(String start) {
        // Calls getText on the result, so it must only be used once a label with that prefix is
        // shown; the cancelled test checks for absence with Gui.find directly instead.
        return Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().startsWith(start)).getText();
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        // The test's own frame is disposed first, so the check below only sees frames that
        // Application1.main made.
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        assertTrue(Gui.waitFor(LimitEndFrame.class).isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof MainFrame && f.isShowing());

        // Deleted first, so its existence afterwards proves the -version start wrote it.
        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void selectShowsStepRemembersFolderAndLaunchesOneViewerEach() throws Exception {
        // Constant figures with step 5: a holds 1.0 everywhere and b holds 2.0.
        File a = Gui.txt2(dir, "110_PP_2.TXT", 5, (al, be) -> 1.0);
        File b = Gui.txt2(dir, "200_PP_2.TXT", 5, (al, be) -> 2.0);
        choose(a, b);
        // The folder label is found by its leading slash, which assumes an absolute path of that
        // form.
        assertEquals(dir.getPath(), label("/"));
        // File names are joined with a trailing space after each one.
        assertEquals("110_PP_2.TXT 200_PP_2.TXT ", label("110"));
        assertEquals("Step: 5.0", label("Step"));
        assertEquals(dir.getPath(), Files.readAllLines(new File("CTR/Home/dirfile").toPath()).get(0));
        // The test waits for two launches whose lines hold the folder path.
        List<String> log = Gui.launches(dir.getPath(), 2);
        assertEquals(2, log.size());
        // both viewers get the common maximum, that of b
        assertTrue(log.contains("PoleFigureContourDisplayTXT2.jar " + a.getPath() + " [1387 lines] {110} 0 0 250 270 POLE 0 0 2.0 0"), log.toString());
        assertTrue(log.contains("PoleFigureContourDisplayTXT2.jar " + b.getPath() + " [1387 lines] {200} 250 0 250 270 POLE 0 0 2.0 0"), log.toString());
    }

    @Test
    void changeKeepsThePointsOfTheCoarserStep() throws Exception {
        // The value al*1000+be encodes its own coordinates, so every point kept after the change
        // can be checked against its origin.
        File a = Gui.txt2(dir, "110_PP_2.TXT", 5, (al, be) -> al * 1000 + be);
        File b = Gui.txt2(dir, "200_PP_2.TXT", 5, (al, be) -> 7.5);
        choose(a, b);
        Gui.clearLaunches();
        // The step selection and the click run in one event-thread task, so Change sees the new
        // step.
        Gui.run(() -> { stepBox().setSelectedItem("10"); Gui.button(frame.getContentPane(), "Change").doClick(); });
        double[][] g = Gui.readTxt2(new File(dir, "new/110_PP_2.TXT"));
        assertEquals(10 * 37, g.length); // alpha 0..90 and beta 0..360 in 10-degree steps
        for (int i = 0; i < g.length; i++) {
            // i/37 is the ring and i%37 the beta index. For example, i=38 gives alpha 10, beta 10
            // and an expected value of 10010.
            assertEquals(10 * (i / 37), g[i][0], 1e-9);
            assertEquals(10 * (i % 37), g[i][1], 1e-9);
            assertEquals(g[i][0] * 1000 + g[i][1], g[i][2], 1e-9); // the value of that point in the 5-degree file
        }
        // A constant figure stays constant after thinning.
        for (double[] p : Gui.readTxt2(new File(dir, "new/200_PP_2.TXT"))) assertEquals(7.5, p[2], 1e-9);
        // The viewers are started again on the new subfolder, whose path ends in a slash.
        assertEquals(2, Gui.launches(dir.getPath() + "/new/", 2).size());
        assertEquals(1387, Files.readAllLines(a.toPath()).size()); // the source is left as it was
    }

    @Test
    void theStepBoxOffersOnlyStepsTheFileStepDivides() throws Exception {
        // In each row, the first entry is the file's step and the rest are the exact combo items
        // in order. Step 2.5 offers 2.5, 5 and 10 but not 1 or 2, and step 3 offers nothing.
        String[][] offered = {{"1", "1", "2", "5", "10"}, {"2.5", "2.5", "5", "10"}, {"5", "5", "10"}, {"3"}};
        for (String[] o : offered) {
            File f = Gui.txt2(dir, "110_" + o[0] + ".TXT", Double.parseDouble(o[0]), (al, be) -> 1.0);
            choose(f);
            // The label shows the step in double form, so "1" appears as "Step: 1.0".
            assertEquals("Step: " + Double.parseDouble(o[0]), label("Step"));
            JComboBox<?> box = stepBox();
            assertEquals(o.length - 1, box.getItemCount(), o[0]);
            for (int i = 1; i < o.length; i++) assertEquals(o[i], box.getItemAt(i - 1));
        }
    }

    @Test
    void fileThatIsNotTxt2LaunchesNoViewer() throws Exception {
        // A two-column file is not TXT2, so the step shows as 0.0 and no steps are offered.
        File bad = new File(dir, "111_2.TXT");
        Files.write(bad.toPath(), "0\t1.0\r\n5\t2.0\r\n".getBytes());
        choose(bad);
        assertEquals("Step: 0.0", label("Step"));
        assertEquals(0, stepBox().getItemCount());
        // The one-second pause gives a wrongly started viewer time to appear in the log before the
        // zero count is asserted.
        Thread.sleep(1000);
        assertTrue(Gui.launches(dir.getPath(), 0).isEmpty());
    }

    @Test
    void cancelledSelectChangesNothing() throws Exception {
        choose();
        assertNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("Step")));
        assertEquals(0, stepBox().getItemCount());
    }

    @Test
    void acrobatSavesTheReaderAndManualLaunchesIt() throws Exception {
        // Deleted first, so reading it below proves that Register wrote it.
        new File("CTR/work/AcroBat/Reader").delete();
        Gui.run(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick()); // Help > Version: no action
        // After Help > Version, no window other than the frame may be showing.
        for (Window w : Window.getWindows()) assertTrue(w == frame || !w.isShowing());
        // Item 2 of the Help menu is a submenu; its item 0 chooses the reader and its item 2 opens
        // the manual.
        JMenu manualMenu = (JMenu) frame.getJMenuBar().getMenu(1).getItem(2);
        AbstractButton acrobat = manualMenu.getItem(0);
        AbstractButton manual = manualMenu.getItem(2);
        Gui.run(acrobat::doClick);
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        Gui.clickAndChoose(Gui.button(dialog.getContentPane(), "Acrobat reader select"), reader);
        Gui.run(() -> Gui.button(dialog.getContentPane(), "Register").doClick());
        // The first line of the saved file holds the absolute path chosen in the dialog.
        assertEquals(reader.getPath(), Files.readAllLines(new File("CTR/work/AcroBat/Reader").toPath()).get(0));

        File pdf = new File("CTR/Manual/Soft/PoleFigureStepChanger/PoleFigureStepChanger.pdf");
        pdf.getParentFile().mkdirs();
        // A file holding only a PDF header is enough for the manual item to have something to
        // open.
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(manual::doClick);
        // The launch line is matched on the canonical path of the manual.
        assertEquals(1, Gui.launches("AcroRd32.exe " + pdf.getCanonicalPath(), 1).size());
    }

    @Test
    void exitEndsTheProgramAndItsViewers() throws Exception {
        // The helper's result for File > Exit must be exit code 0.
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class));
        File a = Gui.txt2(dir, "110_PP_2.TXT", 5, (al, be) -> 1.0);
        // The child JVM uses the same class path and runs SelectThenExit on file a, sharing this
        // console through inheritIO.
        ProcessBuilder pb = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                SelectThenExit.class.getName(), a.getPath()).inheritIO();
        pb.environment().put("VIEWER_STAY_MS", "60000"); // the viewers stay open until ended
        Process p = pb.start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // SelectThenExit falls back to exit code 3 after 30 s, so a 0 here shows that File > Exit
        // ended the process.
        assertEquals(0, p.exitValue());
        assertEquals(1, Gui.launches(a.getPath(), 1).size());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until no process whose command line contains a's path is left
        // running.
        while (ProcessHandle.allProcesses().anyMatch(h -> h.info().commandLine().orElse("").contains(a.getPath()))) {
            assertTrue(System.currentTimeMillis() < end, "a viewer still runs");
            Thread.sleep(100);
        }
    }

    /** Opens the window, selects the file args[0], waits for its viewer and chooses File > Exit. */
    public static class SelectThenExit {
        /**
         * Selects the file, waits for one viewer launch and then clicks File > Exit. If Exit has
         * not ended the JVM within 30 s, it exits with code 3.
         */
        public static void main(String[] args) throws Exception {
            // A one-element array lets the event-thread lambda hand the frame back to main.
            MainFrame[] f = new MainFrame[1];
            Gui.run(() -> { f[0] = new MainFrame(); f[0].setVisible(true); });
            Gui.clickAndChoose(Gui.find(f[0].getContentPane(), JButton.class, b -> b.getIcon() != null), new File(args[0]));
            Gui.launches(args[0], 1);
            // Queued with invokeLater, since Exit ends the JVM and a blocking call would never
            // return.
            SwingUtilities.invokeLater(() -> f[0].getJMenuBar().getMenu(0).getItem(0).doClick());
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
