package cymedex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;

/**
 * cymedex: the start with its use counter, and the jobs of its window on TXT2 pole figures made
 * here, with the ODF calculation run by the stand-ins of stubs/ (cmd, exec1-3.exe).
 */
class MainFrameTest {

    static final File COUNTER = new File("CTR/work/ODFDisplay/ODF2");

    @TempDir File dir;
    MainFrame frame;

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** Opens the window, as Application1 does, with the use counter at n (none: no counter file). */
    private void open(Integer n) throws Exception {
        COUNTER.delete();
        if (n != null) {
            COUNTER.getParentFile().mkdirs();
            Files.write(COUNTER.toPath(), List.of(String.valueOf(n)));
        }
        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
    }

    private JButton openButton() {
        return Gui.find(frame.getContentPane(), JButton.class, b -> b.getIcon() != null);
    }

    private String message() {
        return Gui.find(frame.getContentPane(), JLabel.class, l -> l.getText().startsWith("本ソフト") || l.getText().startsWith("使用回数")).getText();
    }

    @Test
    void startOpensTheWindowAndTheUseCounterGatesOpen() throws Exception {
        COUNTER.delete();
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        frame = (MainFrame) Gui.waitFor(MainFrame.class);
        assertFalse(openButton().isEnabled(), "the first run is not usable");
        assertEquals(List.of("1"), Files.readAllLines(COUNTER.toPath()));
        Gui.run(() -> frame.dispose());

        Gui.run(() -> { frame = new MainFrame(); frame.setVisible(true); });
        assertTrue(openButton().isEnabled());
        assertTrue(message().endsWith("残り回数　28"), message());
        assertEquals(List.of("2"), Files.readAllLines(COUNTER.toPath()));
    }

    @Test
    void pastThirtyUsesOpenStaysOffAndTheCounterIsRemoved() throws Exception {
        open(31);
        assertFalse(openButton().isEnabled());
        assertTrue(message().startsWith("使用回数が最大値"), message());
        assertFalse(COUNTER.exists());
    }

    @Test
    void fileExitEndsTheProgramAndItsViewer() throws Exception {
        open(5);
        assertEquals(0, Gui.exitCodeOfFileExit(MainFrame.class, "displayProcess"));
    }
}
