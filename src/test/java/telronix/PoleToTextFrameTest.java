package telronix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;
import stdlib.LimitEndFrame;

/** PFtoODF3: the start and the jobs of its window, as a user runs them. */
class PoleToTextFrameTest {

    @TempDir File dir;
    PoleToTextFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> { frame = new PoleToTextFrame(); frame.setVisible(true); });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        Gui.run(() -> frame.dispose());
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleToTextFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }
}
