package peltalin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stdlib.Gui;
import stdlib.LimitEndFrame;

/** ODFPoleFigure2: the start, the window and its menus, as a user runs them. */
class PoleFigureFrameTest {

    PoleFigureFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // the crystal chosen in the suite's material list, which the window shows
        File disp = new File("CTR/work/MYICDD/DISP/disp.txt");
        disp.getParentFile().mkdirs();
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
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private JMenu menu(String text) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).getText().equals(text)) return bar.getMenu(i);
        throw new AssertionError("no menu " + text);
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleFigureFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void windowShowsItsPanelsAndMenus() {
        assertEquals("ODFPoleFigure2 test", frame.getTitle());
        for (String title : new String[] {"Files select", "Calcration Condition", "Backgroud delete mode", "Smoothing",
                "AbsCalc", "Defocus file Select Trasmission defocus HKL+T", "Smoothing for ADC", "Normalization", "OutFiles"}) {
            assertNotNull(Gui.find(frame.getContentPane(), JPanel.class, p -> p.isShowing()
                    && p.getBorder() instanceof TitledBorder && ((TitledBorder) p.getBorder()).getTitle().equals(title)), title);
        }
        for (String m : new String[] {"File", "ToolKit", "Help", "InitSet", "Backgroundmode", "Condition",
                "OverlapRevision", "MinimumMode", "Rp%", "Normalization"})
            assertTrue(menu(m).isShowing(), m);
        assertEquals("ASC(RINT-PC)", frame.crystalCombo.getSelectedItem());
        assertNotNull(Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().equals("Select crystal : Cubic")));
    }
}
