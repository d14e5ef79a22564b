package peltalin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;

/** 001's MainFrame (the older ODFPoleFigure2 window, no start of its own): its window is created. */
class MainFrameTest {

    static final File DISP = new File("CTR/work/MYICDD/DISP/disp.txt");

    @Test
    void windowIsCreated() throws Exception {
        DISP.getParentFile().mkdirs();
        Files.write(DISP.toPath(), "Material\r\nCubic\r\n".getBytes());
        MainFrame[] frame = new MainFrame[1];
        try {
            Gui.run(() -> { frame[0] = new MainFrame(); frame[0].setVisible(true); });
            assertTrue(frame[0].isShowing());
            assertEquals(3, frame[0].fileTypeCombo.getItemCount()); // ASC RINT-PC / RINT-HP / RAPID
            assertNotNull(Gui.find(frame[0].getContentPane(), JButton.class, b -> b.getIcon() != null));
            // the constructor's last step: the crystal of the material chosen
            assertNotNull(Gui.find(frame[0].getContentPane(), JLabel.class, l -> "Select crystal : Cubic".equals(l.getText())));
        } finally {
            Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
            DISP.delete();
        }
    }

    @Test
    void valueOdfAStopsWhenThePoleFileIsNotMade(@TempDir File dir) throws Exception {
        DISP.getParentFile().mkdirs();
        Files.write(DISP.toPath(), "Material\r\nCubic\r\n".getBytes());
        Gui.clearLaunches();
        MainFrame[] frame = new MainFrame[1];
        try {
            Gui.run(() -> { frame[0] = new MainFrame(); frame[0].setVisible(true); });
            // a figure measured to alpha 80: the pipeline makes no Pole.TPF of it
            frame[0].outNames = new String[] {Gui.txt2(dir, "111_2.TXT", 5, 0, 80, (a, b) -> 1).getPath()};
            Gui.run(() -> { frame[0].valueOdfAButton.setEnabled(true); frame[0].valueOdfAButton.doClick(); });
            assertEquals("Calc error!!!", frame[0].statusLabel.getText());
            assertEquals(List.of(), Gui.launches("ValueODFVF.jar", 0)); // no run on an old Pole.TPF
        } finally {
            Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
            DISP.delete();
        }
    }
}
