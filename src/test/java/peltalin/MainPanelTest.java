package peltalin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntBinaryOperator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.Gui;

/** ODFPoleFigure2: the jobs of the main panel (loading, correction, Calc, Connect, ODF), as a user runs them. */
class MainPanelTest {

    @TempDir File dir;
    PoleFigureFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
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

    /** The frame's widget of that field name. */
    @SuppressWarnings("unchecked")
    <T> T w(String name) throws Exception {
        java.lang.reflect.Field f = PoleFigureFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    void click(String button) throws Exception {
        AbstractButton b = w(button);
        Gui.run(b::doClick);
    }

    String text(String field) throws Exception {
        Object c = w(field);
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
    }

    /**
     * A RINT ASC pole figure (PC layout; HP: *END after *PF_BANGLE): alpha from..to and beta 0..355
     * in 5-degree steps, LOW 10 / HIGH 12 each row, counts count(alpha, beta); the method line(s)
     * as given.
     */
    File asc(String name, String hkl, boolean hp, int from, int to, IntBinaryOperator count, String... methods) throws Exception {
        StringBuilder s = new StringBuilder();
        for (String m : methods) s.append("*PF_METHOD\t=  ").append(m).append("\r\n");
        s.append("*PF_ASTART\t=  1, ").append(from).append("\r\n*PF_ASTOP\t=  1, ").append(to).append("\r\n*PF_ASTEP\t=  1, 5.0\r\n");
        s.append("*PF_2THANGLE\t=  1, 38.2\r\n*PF_LOWBACK\t=  1, 36.0\r\n*PF_HIGHBACK\t=  1, 40.0\r\n");
        s.append("*START\t=  0.0\r\n*STOP\t=  355.0\r\n*STEP\t=  5.0\r\n*SPEED\t=  1.0\r\n*MEAS_MODE\t=  FT\r\n");
        s.append("*PF_BANGLE\t=  0\r\n").append(hp ? "*END\r\n" : "").append("*INDEX\t=  ").append(hkl).append("\r\n");
        for (int a = from; a <= to; a += 5) {
            s.append("*LOW\t=  10\r\n*HIGH\t=  12\r\n*COUNT\t=  72\r\n");
            for (int b = 0; b < 72; b++) s.append(count.applyAsInt(a, b * 5)).append(b % 10 == 9 || b == 71 ? "\r\n" : ",");
            s.append("*END\r\n\r\n"); // the line after *END is skipped
        }
        s.append("*EOF\r\n").append("\r\n".repeat(40)); // TransRefCheck reads 61 lines
        File f = new File(dir, name);
        Files.write(f.toPath(), s.toString().getBytes());
        return f;
    }

    File asc(String name, String hkl) throws Exception {
        return asc(name, hkl, false, 0, 10, (a, b) -> 100 + b + 2 * a, "1, Schulz reflection method");
    }

    void openFiles(File... files) throws Exception {
        Gui.clickAndChoose(w("browseButtonTop"), files);
    }

    List<String> viewerLines(int n) throws Exception {
        return Gui.launches("PoleFigureContourDisplayTXT2.jar ", n);
    }

    @Test
    void openRintPcShowsEachFileAndPagesThrough() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"), asc("200.ASC", "2 0 0"));
        List<String> log = viewerLines(2);
        assertEquals(2, log.size(), log.toString());
        assertTrue(log.get(0).contains("Pole00.txt [216 lines] {1,1,1}") && log.get(1).contains("Pole10.txt [216 lines] {2,0,0}"), log.toString());
        assertEquals("111.ASC 200.ASC ", text("fileLabel"));
        assertEquals(dir + "/111.ASC", text("currentFileLabel"));
        assertEquals("1,1,1", text("angleField2"));
        assertEquals("38.2", text("rangeField"));

        click("nextButton");
        assertEquals(dir + "/200.ASC", text("currentFileLabel"));
        assertEquals("2,0,0", text("angleField2"));
        // hkl Change: the label typed for this file is kept
        Gui.run(() -> { try { ((JTextField) w("angleField2")).setText("0,0,2"); } catch (Exception e) { throw new RuntimeException(e); } });
        click("runButton");
        click("clearButtonTop");
        assertEquals("1,1,1", text("angleField2"));
        click("nextButton");
        assertEquals("0,0,2", text("angleField2"));
    }

    @Test
    void openRintHpChecksItsLayout() throws Exception {
        JComboBox<?> type = w("crystalCombo");
        Gui.run(() -> type.setSelectedIndex(1));
        File pc = asc("111.ASC", "1 1 1");
        openFiles(pc);
        assertNull(frame.dataFiles, "a PC file is not an HP file");
        File hp = asc("220.ASC", "2 2 0", true, 0, 10, (a, b) -> 100, "1, Schulz reflection method");
        openFiles(hp);
        assertArrayEquals(new String[] {hp.getPath()}, frame.dataFiles);
        assertEquals("1", String.valueOf(type.getSelectedIndex()));
    }

    @Test
    void fileHoldingTransmissionAndReflectionIsRefused() throws Exception {
        File both = asc("111TR.ASC", "1 1 1", false, 0, 10, (a, b) -> 100, "0, Decker transmission method", "1, Schulz reflection method");
        openFiles(both);
        assertNull(frame.dataFiles);
        assertTrue(text("statusLabel").startsWith("Separate a transmission pole figure and a reflection pole figure"));
        assertEquals("", text("fileLabel"));
    }
}
