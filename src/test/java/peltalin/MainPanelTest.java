/*
 * Drives a PoleFigureFrame as a user would and checks what it shows, writes and launches. Each
 * test writes pole figure files into a fresh temporary folder, loads them through the top Browse
 * button, and sets check boxes, radios and combos through the private fields that w reaches by
 * reflection. It then reads back the labels, the result files written beside the inputs and the
 * external program starts that Gui records. open() runs before every test and close() after it. A
 * few tests call PoleCalc directly on the loaded file, and the exit tests run ExitMain in a JVM of
 * its own because those buttons end the process.
 */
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

    /**
     * JUnit gives each test a new folder, so the result files written beside the inputs (such as
     * 111_chB00_2.TXT) never carry over from one test to the next.
     */
    @TempDir File dir;
    /**
     * Assigned on the event thread in open(). Tests read the package-visible fields (dataFiles,
     * poleFiles) directly and reach the private widgets through w.
     */
    PoleFigureFrame frame;

    @BeforeEach
    void open() throws Exception {
        // The launch log in Gui is shared by all tests, so it is emptied first; otherwise
        // Gui.launches would also count the starts made by an earlier test.
        Gui.clearLaunches();
        // These condition files sit under CTR/work relative to the working directory and outlive a
        // test, so a Calc or overlap setting saved earlier would change this test's defaults.
        new File("CTR/work/ODFPoleFigure2/condition.txt").delete(); // the settings of an earlier Calc
        new File("CTR/work/ODFPoleFigure/overlapcondition.txt").delete(); // and of OverlapRevision
        // The frame reads this material file while it is being built, so it has to exist before
        // the constructor runs. The cubic system it names is what enables the cubic ODF button in
        // valueOdfVfAAndB.
        File disp = new File("CTR/work/MYICDD/DISP/disp.txt");
        disp.getParentFile().mkdirs();
        Files.write(disp.toPath(), "Fe\r\nCubic\r\n".getBytes());
        // as Application1 creates the window once the licence check has passed
        Gui.run(() -> {
            // Swing components are built on the event thread through Gui.run, as the program's own
            // start would do.
            frame = new PoleFigureFrame();
            frame.setWorkingFile("ODFPoleFigure2 test");
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        // Every window is disposed, including dialogs a test has opened, so the next open() starts
        // with one frame. calcKeepsTheThreeDChoiceForTheNextStart calls this pair by hand to
        // imitate a restart.
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    /** The frame's widget of that field name. */
    @SuppressWarnings("unchecked")
    <T> T w(String name) throws Exception {
        // getDeclaredField only finds fields declared in PoleFigureFrame itself, not inherited
        // ones, and setAccessible opens the private ones.
        java.lang.reflect.Field f = PoleFigureFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong field type shows up as a ClassCastException where the
        // caller uses the result.
        return (T) f.get(frame);
    }

    void click(String button) throws Exception {
        // Unlike check, doClick fires the button's action listeners, exactly as a mouse click
        // would. Where a click opens a modal dialog, the tests use invokeLater instead.
        AbstractButton b = w(button);
        Gui.run(b::doClick);
    }

    String text(String field) throws Exception {
        Object c = w(field);
        // Only labels and text fields are expected here; any other component gives a
        // ClassCastException.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
    }

    /**
     * A RINT ASC pole figure (PC layout; HP: *END after *PF_BANGLE): alpha from..to and beta 0..355
     * in 5-degree steps, LOW 360 / HIGH 432 each row (background totals over the 72 points: 10 and
     * 12 a point), counts count(alpha, beta); the method line(s) as given.
     */
    File asc(String name, String hkl, boolean hp, int from, int to, IntBinaryOperator count, String... methods) throws Exception {
        StringBuilder s = new StringBuilder();
        // One *PF_METHOD line is written per method. Giving two methods produces the mixed
        // transmission and reflection file that fileHoldingTransmissionAndReflectionIsRefused
        // needs.
        for (String m : methods) s.append("*PF_METHOD\t=  ").append(m).append("\r\n");
        // With the default "1, Schulz reflection method" this takes "1, ", so the lines below read
        // for example *PF_ASTART = 1, 0.
        String f = methods[methods.length - 1].substring(0, 3); // the flag of the method: 1 reflection, 0 transmission
        s.append("*PF_ASTART\t=  ").append(f).append(from).append("\r\n*PF_ASTOP\t=  ").append(f).append(to).append("\r\n*PF_ASTEP\t=  ").append(f).append("5.0\r\n");
        // 38.2 is the 2theta that the tests read back from rangeField and use in the absorption
        // formulas.
        s.append("*PF_2THANGLE\t=  ").append(f).append("38.2\r\n*PF_LOWBACK\t=  ").append(f).append("36.0\r\n*PF_HIGHBACK\t=  ").append(f).append("40.0\r\n");
        // Beta runs 0..355 in 5-degree steps, which gives the 72 counts written on each row.
        s.append("*START\t=  0.0\r\n*STOP\t=  355.0\r\n*STEP\t=  5.0\r\n*SPEED\t=  1.0\r\n*MEAS_MODE\t=  FT\r\n");
        // The only difference between the two layouts is the extra *END before *INDEX, which
        // openRintHpChecksItsLayout uses to tell the file types apart.
        s.append("*PF_BANGLE\t=  0\r\n").append(hp ? "*END\r\n" : "").append("*INDEX\t=  ").append(hkl).append("\r\n");
        // One block is written per alpha. For example, from 0 to 10 gives the three rows 0, 5 and
        // 10.
        for (int a = from; a <= to; a += 5) {
            // LOW and HIGH are the same on every row, so the background per point does not change
            // across the figure.
            s.append("*LOW\t=  360\r\n*HIGH\t=  432\r\n*COUNT\t=  72\r\n");
            // A line break follows every tenth count (b = 9, 19, ... 69) and the 72nd, so each row
            // spans eight lines and the last one holds two counts.
            for (int b = 0; b < 72; b++) s.append(count.applyAsInt(a, b * 5)).append(b % 10 == 9 || b == 71 ? "\r\n" : ",");
            s.append("*END\r\n\r\n"); // the line after *END is skipped
        }
        // The padding keeps even a file of one or two rows as long as the lines the reader takes.
        s.append("*EOF\r\n").append("\r\n".repeat(40)); // TransRefCheck reads 61 lines
        File file = new File(dir, name);
        // The file is written in the platform's default charset, and every line ends with CRLF as
        // in the loaded format.
        Files.write(file.toPath(), s.toString().getBytes());
        return file;
    }

    File asc(String name, String hkl) throws Exception {
        // The default file: reflection, alpha 0..10 (three rows) and count 100 + beta + 2 alpha.
        // For example, alpha 10 and beta 355 give 475, the 100 + 355 + 20 that the Calc tests
        // start from.
        return asc(name, hkl, false, 0, 10, (a, b) -> 100 + b + 2 * a, "1, Schulz reflection method");
    }

    void openFiles(File... files) throws Exception {
        // Clicks the top Browse button and answers its file chooser with these files.
        Gui.clickAndChoose(w("browseButtonTop"), files);
    }

    /** The launches of the pole figure viewer for the loaded files (CTR/work/ODFPoleFigure2/PoleN0.txt). */
    List<String> viewerLines(int n) throws Exception {
        // Filters the recorded launches down to those whose line holds this path; callers pass the
        // count they expect.
        return Gui.launches("/CTR/work/ODFPoleFigure2/Pole", n);
    }

    @Test
    void openRintPcShowsEachFileAndPagesThrough() throws Exception {
        // Each loaded file is shown once in the pole figure viewer.
        openFiles(asc("111.ASC", "1 1 1"), asc("200.ASC", "2 0 0"));
        List<String> log = viewerLines(2);
        assertEquals(2, log.size(), log.toString());
        // The first file goes to Pole00.txt and the second to Pole10.txt. 216 lines are three
        // alpha rows of 72 betas, and the hkl comes from *INDEX "1 1 1" written with commas.
        assertTrue(log.get(0).contains("Pole00.txt [216 lines] {1,1,1}") && log.get(1).contains("Pole10.txt [216 lines] {2,0,0}"), log.toString());
        // The names are joined with a trailing space after each one.
        assertEquals("111.ASC 200.ASC ", text("fileLabel"));
        assertEquals(dir + "/111.ASC", text("currentFileLabel"));
        assertEquals("1,1,1", text("angleField2"));
        // rangeField shows the file's *PF_2THANGLE.
        assertEquals("38.2", text("rangeField"));

        click("nextButton");
        assertEquals(dir + "/200.ASC", text("currentFileLabel"));
        assertEquals("2,0,0", text("angleField2"));
        // hkl Change: the label typed for this file is kept
        Gui.run(() -> { try { ((JTextField) w("angleField2")).setText("0,0,2"); } catch (Exception e) { throw new RuntimeException(e); } });
        // Change stores the typed hkl on the current file only. Paging to the first file and back
        // proves the new label stayed on the second.
        click("changeButton");
        click("previousButton");
        assertEquals("1,1,1", text("angleField2"));
        click("nextButton");
        assertEquals("0,0,2", text("angleField2"));
    }

    @Test
    void openingFewerFilesAfterPagingShowsTheFirst() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"), asc("200.ASC", "2 0 0"));
        click("nextButton");
        // The page index was 1 before this load. With a single new file it must go back to 0, or
        // it would point past the new list.
        openFiles(asc("220.ASC", "2 2 0"));
        assertEquals(dir + "/220.ASC", text("currentFileLabel"));
        assertEquals("2,2,0", text("angleField2"));
    }

    @Test
    void openRintHpChecksItsLayout() throws Exception {
        JComboBox<?> type = w("crystalCombo");
        // Index 1 selects the HP file type.
        Gui.run(() -> type.setSelectedIndex(1));
        File pc = asc("111.ASC", "1 1 1");
        openFiles(pc);
        // A PC layout file under the HP type is not loaded at all, so dataFiles stays null.
        assertNull(frame.dataFiles, "a PC file is not an HP file");
        File hp = asc("220.ASC", "2 2 0", true, 0, 10, (a, b) -> 100, "1, Schulz reflection method");
        openFiles(hp);
        assertArrayEquals(new String[] {hp.getPath()}, frame.dataFiles);
        // A successful load keeps the chosen type.
        assertEquals("1", String.valueOf(type.getSelectedIndex()));
    }

    @Test
    void fileHoldingTransmissionAndReflectionIsRefused() throws Exception {
        File both = asc("111TR.ASC", "1 1 1", false, 0, 10, (a, b) -> 100, "0, Decker transmission method", "1, Schulz reflection method");
        openFiles(both);
        assertNull(frame.dataFiles);
        // The refusal is reported in the status line, and nothing is listed in fileLabel.
        assertTrue(text("statusLabel").startsWith("Separate a transmission pole figure and a reflection pole figure"));
        assertEquals("", text("fileLabel"));
    }

    void initSet(String item) throws Exception {
        // Selects that instrument set from the InitSet menu, which changes the file types the
        // browse button accepts.
        javax.swing.JMenuItem it = Gui.menuItem(frame, "InitSet", item);
        Gui.run(it::doClick);
    }

    @Test
    void brukerUxdIsConvertedToAscAndLoaded() throws Exception {
        initSet("Bruker PoleFigure");
        JComboBox<?> type = w("crystalCombo");
        Gui.run(() -> type.setSelectedIndex(1)); // *.uxd
        // The *.uxd file has three _KHI blocks (0, 5, 10) of 72 counts each, eight per line, with
        // the count 1000 + khi.
        StringBuilder s = new StringBuilder("_STEPSIZE=5\r\n");
        for (int khi = 0; khi <= 10; khi += 5) {
            s.append("_2THETA=44.5\r\n_KHI=").append(khi).append("\r\n_COUNTS\r\n");
            for (int b = 0; b < 72; b++) s.append(1000 + khi).append(b % 8 == 7 ? "\r\n" : " ");
        }
        File uxd = new File(dir, "110.uxd");
        Files.write(uxd.toPath(), s.toString().getBytes());
        openFiles(uxd);
        // The converted ASC goes into a work subfolder under the original name with .ASC appended.
        File asc = new File(dir, "work/110.uxd.ASC");
        assertArrayEquals(new String[] {asc.getPath()}, frame.dataFiles);
        assertEquals("*PF_2THANGLE", Files.readAllLines(asc.toPath()).stream().filter(l -> l.startsWith("*PF_2TH")).findFirst().get().split("\t")[0]);
        List<String> log = viewerLines(1);
        // 219 lines are three rows of 73 betas (0..360, with 360 repeating 0), and the hkl {1,1,0}
        // is taken from the file name 110.
        assertTrue(log.get(0).contains("Pole00.txt [219 lines] {1,1,0}"), log.toString()); // hkl from the name
    }

    @Test
    void gaddsRawIsConvertedToAscAndLoaded() throws Exception {
        initSet("Bruker PoleFigure");
        JComboBox<?> type = w("crystalCombo");
        Gui.run(() -> type.setSelectedIndex(2)); // GADDS *.raw (popLA raw)
        StringBuilder s = new StringBuilder("popLA raw pole figure\r\n");
        // The header has a five-character name, four numbers of width 5.1, ten blanks and two
        // integers of width 5.
        s.append(String.format("%-5s%5.1f%5.1f%5.1f%5.1f%10s%5d%5d\r\n", "111PF", 5.0, 90.0, 5.0, 360.0, "", 100, 0));
        // There are 19 tilts (0..90), each given as four lines of 18 four-digit counts, which
        // makes 72 azimuths. The count at tilt a and azimuth index i is 100 + a + i.
        for (int a = 0; a <= 90; a += 5)
            for (int line = 0; line < 4; line++) {
                s.append(' ');
                for (int k = 0; k < 18; k++) s.append(String.format("%4d", 100 + a + 18 * line + k)); // + the azimuth / 5
                s.append("\r\n");
            }
        // A line holding a single space follows the last tilt.
        s.append(" \r\n");
        File raw = new File(dir, "111.raw");
        Files.write(raw.toPath(), s.toString().getBytes());
        openFiles(raw);
        File asc = new File(dir, "work/111.raw.ASC");
        assertArrayEquals(new String[] {asc.getPath()}, frame.dataFiles);
        List<String> log = viewerLines(1);
        assertTrue(log.get(0).contains("Pole00.txt [1387 lines] {1,1,1}"), log.toString()); // 19 x 73: beta 0..360; hkl from the name
        // the raw tilt rows come in reversed: raw tilt 90 (1.9) is alpha 0, raw tilt 0 (1.0) alpha 90;
        // turned by 90 degrees: beta 0 and 360 are raw azimuth 90 (+0.18), beta 270 is raw azimuth 0
        List<String> shown = Files.readAllLines(new File("CTR/work/ODFPoleFigure2/Pole00.txt").toPath());
        assertEquals(List.of("0.0\t0.0\t2.08", "0.0\t270.0\t1.9", "0.0\t360.0\t2.08", "90.0\t0.0\t1.18"),
                List.of(shown.get(0), shown.get(54), shown.get(72), shown.get(18 * 73)));
    }

    @Test
    void panaCsvIsConvertedToAscAndLoaded() throws Exception {
        initSet("PANa PoleFigure");
        JComboBox<?> type = w("crystalCombo");
        Gui.run(() -> type.setSelectedIndex(1)); // PANaCSV
        // The header gives psi 0..10, phi 0..355, the hkl, 2theta and three points per scan. The
        // lines after it are 72 phi steps of three values each.
        StringBuilder s = new StringBuilder("Psi range,0,10,5\r\nPhi range,0,355,5\r\nh k l,1 1 1\r\n2Theta,38.2\r\nNo. of points per scan,3\r\n");
        for (int phi = 0; phi < 72; phi++) s.append("30,20,10\r\n");
        File csv = new File(dir, "111.csv");
        Files.write(csv.toPath(), s.toString().getBytes());
        openFiles(csv);
        // Unlike the *.uxd case, this converted file lands beside the csv and is named after its
        // stem.
        File asc = new File(dir, "111.ASC");
        assertArrayEquals(new String[] {asc.getPath()}, frame.dataFiles);
        assertEquals("1,1,1", text("angleField2"));
        assertTrue(viewerLines(1).get(0).contains("Pole00.txt [216 lines] {1,1,1}"));
    }

    @Test
    void multiUxdRunsTheConverterAndLoadsWhatItLists() throws Exception {
        initSet("Bruker PoleFigure");
        // The list that the external converter leaves behind; the frame loads the comma-separated
        // paths it names.
        File list = new File("CTR/work/UxdtoASC2/selectfiles");
        list.getParentFile().mkdirs();
        File a = asc("111.ASC", "1 1 1");
        try {
            Files.write(list.toPath(), (a.getPath() + ",").getBytes()); // what the converter made
            click("browseButtonTop");
            // The browse click starts the converter rather than a file chooser.
            assertEquals(1, Gui.launches("UxdtoAsc.jar", 1).size());
            assertArrayEquals(new String[] {a.getPath()}, frame.dataFiles);
        } finally {
            // The list is deleted even when an assertion fails, so a later test is not loaded from
            // it.
            list.delete();
        }
        // With no list present, the files already loaded must stay as they were.
        click("browseButtonTop"); // nothing converted: the files stay
        assertEquals(2, Gui.launches("UxdtoAsc.jar", 2).size());
        assertArrayEquals(new String[] {a.getPath()}, frame.dataFiles);
    }

    void check(String box, boolean on) throws Exception {
        AbstractButton b = w(box);
        // setSelected changes the state without firing ActionEvents, so no listener logic tied to
        // a click runs. click is used where that logic is under test.
        Gui.run(() -> b.setSelected(on));
    }

    /** The value at alpha, beta of a TXT2 file. */
    static double value(File txt2, double alpha, double beta) throws Exception {
        // Exact double comparison works here because the grid angles (0, 5, ... 360) are written
        // and read as exact values.
        for (double[] r : Gui.readTxt2(txt2)) if (r[0] == alpha && r[1] == beta) return r[2];
        throw new AssertionError("no point " + alpha + "," + beta + " in " + txt2);
    }

    @Test
    void calcWritesTheCorrectedFiguresAndSavesTheCondition() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        check("fullCheckBox", false); // one correction at a time: no full figure, no normalisation
        check("autoNormCheck", false);
        // With LOW and HIGH meaning 10 and 12 a point, the mean is 11.
        check("bCheck", true); // background: Double mode takes the mean of LOW and HIGH, 11 a point, off every count
        click("calcButton");
        assertEquals(" Filemake success !!", text("statusLabel"));
        File out = new File(dir, "111_chB00_2.TXT");
        // 219 points are three alpha rows of 73 betas.
        assertEquals(3 * 73, Gui.readTxt2(out).length); // alpha 0..10, beta 0..360 (360 = 0)
        assertEquals(100 - 11, value(out, 0, 0));
        // At alpha 10 and beta 355 the count is 475, and 475 - 11 = 464.
        assertEquals(100 + 355 + 20 - 11, value(out, 10, 355));
        // Beta 360 repeats beta 0 of the same row: 120 - 11 = 109.
        assertEquals(100 + 20 - 11, value(out, 10, 360));
        assertTrue(Gui.launches(out.getPath(), 1).get(0).contains("[219 lines] {1,1,1}"));
        List<String> cond = Files.readAllLines(new File("CTR/work/ODFPoleFigure2/condition.txt").toPath());
        assertEquals(36, cond.size());
        // The slit file records the result name, the last alpha (10.0) and the 2theta.
        assertEquals(List.of("111_chB00_2.TXT,10.0,38.2"), Files.readAllLines(new File(dir, "SLITTTHETAFILE").toPath()));

        check("bCheck", false); // no correction: the counts as measured
        click("calcButton");
        // Without the background the B tag drops out of the name.
        File raw = new File(dir, "111_ch_2.TXT");
        assertEquals(100, value(raw, 0, 0));
        assertEquals(100 + 355 + 20, value(raw, 10, 355));
    }

    @Test
    void calcCorrectsTheAbsorptionByTheMethodOfEachFile() throws Exception {
        File r = asc("111R.ASC", "1 1 1", false, 15, 25, (a, b) -> 100, "1, Schulz reflection method");
        // Zeroing HIGH leaves only LOW in this reflection file.
        Files.writeString(r.toPath(), Files.readString(r.toPath()).replace("*HIGH\t=  432", "*HIGH\t=  0")); // LOW alone
        openFiles(r, asc("111T.ASC", "1 1 1", false, 0, 10, (a, b) -> 100, "0, Decker transmission method"));
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", false);
        check("autoCheck2", true); // Ref: mu 100 /cm, thickness 0.001 cm
        JComboBox<?> unit = w("detailCombo");
        // minField takes the linear absorption coefficient and maxField the thickness, so mu times
        // t is 0.1.
        Gui.run(() -> { try { ((JTextField) w("minField")).setText("100"); ((JTextField) w("maxField")).setText("0.001"); } catch (Exception e) { throw new RuntimeException(e); } });
        Gui.run(() -> unit.setSelectedIndex(0));
        click("calcButton");
        // th is the Bragg angle, half of 2theta: 19.1 degrees.
        double th = Math.toRadians(38.2 / 2), mt = 100 * 0.001;
        for (int a = 15; a <= 25; a += 5) { // Schulz reflection
            // For example, at alpha 15 the factor is about 0.906 / 0.457 = 1.98, so a count of 100
            // becomes about 50.5.
            double factor = (1 - Math.exp(-2 * mt / (Math.sin(th) * Math.sin(Math.toRadians(a))))) / (1 - Math.exp(-2 * mt / Math.sin(th)));
            assertEquals(100 / factor, value(new File(dir, "111R_chU_2.TXT"), a, 0), 1e-6, "alpha " + a);
        }
        // The Ref correction applies only to reflection files, so the transmission result keeps
        // the uncorrected name and its counts.
        assertEquals(100, value(new File(dir, "111T_ch_2.TXT"), 10, 0)); // the transmission file not under Ref

        check("autoCheck2", false);
        check("clipCheck", true); // Trans
        JComboBox<?> fit = w("fitComboBox");
        // On the first pass the transmission file keeps the method it was loaded with. On the
        // second, Change gives it method index 2 before Calc.
        for (int method = 1; method <= 2; method++) { // Decker, then Change: Schulz transmission
            if (method == 2) {
                // The transmission file is the second one loaded, so the page must move to it
                // before its method is changed.
                click("nextButton");
                Gui.run(() -> fit.setSelectedIndex(2));
                click("browseDirButton");
            }
            click("calcButton");
            assertEquals(100, value(new File(dir, "111R_ch_2.TXT"), 25, 0)); // the reflection file not under Trans
            for (int a = 5; a <= 10; a += 5) {
                // m and p are the cosines of alpha minus and alpha plus the Bragg angle, and they
                // feed both transmission factors.
                double t = Math.toRadians(a), m = Math.cos(t - th), p = Math.cos(t + th);
                double rest = (Math.exp(-mt / m) - Math.exp(-mt / p)) / (mt * Math.exp(-mt / Math.cos(th)) * (m - p));
                // The two methods share the exponential term and differ only in the factor in
                // front of it.
                double factor = (method == 1 ? Math.cos(th) * m : m * p / Math.cos(t)) * rest;
                assertEquals(100 / factor, value(new File(dir, "111T_chU_2.TXT"), a, 0), 1e-6, "method " + method + " alpha " + a);
            }
        }
    }

    @Test
    void calcKeepsTheThreeDChoiceForTheNextStart() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        File d3 = new File("CTR/work/PoleFigureContourDisplay/D3.txt");
        click("contourPolefigureItem"); // PoleFigure > Contour polefigure
        click("calcButton");
        // Calc writes the display mode into D3.txt: 0 for contour and 1 for 3D.
        assertEquals(List.of("0"), Files.readAllLines(d3.toPath()));
        click("polefigure3DItem"); // PoleFigure > 3D polefigure
        click("calcButton");
        assertEquals(List.of("1"), Files.readAllLines(d3.toPath()));
        close();
        // open() does not delete D3.txt, so the rebuilt frame reads the saved 1 and titles its
        // second menu with 3D.
        open(); // the next start
        assertTrue(frame.getJMenuBar().getMenu(1).getText().endsWith("3D"), frame.getJMenuBar().getMenu(1).getText());
    }

    @Test
    void calcSmoothsAlongBeta() throws Exception {
        // Every count is 100 except a single peak of 190 at alpha 5, beta 180.
        openFiles(asc("111.ASC", "1 1 1", false, 0, 10, (a, b) -> a == 5 && b == 180 ? 190 : 100, "1, Schulz reflection method"));
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", false);
        check("normalizeCheck", false);
        // With smoothing off, the click on +alpha leaves the box unselected.
        click("absCheck"); // +alpha goes with the smoothing only
        assertFalse(((AbstractButton) w("absCheck")).isSelected());
        check("normalizeCheck", true); // Smoothing: arithmetic mean over 3 points
        JComboBox<?> size = w("modeCombo2"), kind = w("fileTypeComboBox");
        // Index 1 of the size combo is a window of three points, and index 0 of the kind combo is
        // the arithmetic mean.
        Gui.run(() -> { size.setSelectedIndex(1); kind.setSelectedIndex(0); });
        click("calcButton");
        File out = new File(dir, "111_chM3_2.TXT");
        // The window at beta 170 spans 165..175 and misses the peak.
        assertEquals(100, value(out, 5, 170), 1e-6);
        // Each of betas 175, 180 and 185 has the peak in its three-point window: (100 + 190 + 100)
        // / 3 = 130.
        for (int b = 175; b <= 185; b += 5) assertEquals((100 + 190 + 100) / 3.0, value(out, 5, b), 1e-6, "beta " + b);
        assertEquals(100, value(out, 0, 180), 1e-6); // rows apart: no +alpha
    }

    @Test
    void fullFigureIsMadeFromAPartOfTheAzimuths() {
        // beta -2.5..92.5 in 5-degree steps, the count 10 + beta: 10 at 0 and 360, 100 at 90
        double[][] quarter = new double[1][20];
        // The value at beta -2.5 + 5j is 7.5 + 5j, which is 10 + beta.
        for (int j = 0; j < 20; j++) quarter[0][j] = 10 + 5 * j - 2.5;
        FullPolefigure full = new FullPolefigure();
        assertTrue(full.buildFullFigure(5, 0, -2.5, quarter, 0));
        // Beta 0 lies halfway between -2.5 (7.5) and 2.5 (12.5), which gives 10. Index 18 is beta
        // 90 and index 72 is beta 360, and the 360 point repeats the value at 0.
        assertEquals(List.of(10.0, 100.0, 10.0), List.of(full.result[0][0], full.result[0][18], full.result[0][72]));
        // the first 18 counts as beta 0..85, short of a quarter: every azimuth takes their mean
        assertTrue(full.buildFullFigure(5, 0, 0, new double[][] {java.util.Arrays.copyOf(quarter[0], 18)}, 0));
        // The 18 counts run from 7.5 to 92.5 in even steps, so their mean is 50.
        assertEquals(50, full.result[0][40], 1e-9);
    }

    @Test
    void backgroundModeIsSetPerFileAndShown() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        click("lowModeRadio");
        // Red on Set means a background mode has been chosen but not yet applied to the file.
        assertEquals(java.awt.Color.red, ((AbstractButton) w("applyButton")).getForeground());
        click("applyButton"); // Set: this file's background is LOW alone, 10 a point
        assertEquals(java.awt.Color.black, ((AbstractButton) w("applyButton")).getForeground());
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", true);
        click("calcButton");
        // The name gains the tag B20, and alpha 0, beta 0 is 100 - 10 = 90.
        assertEquals(100 - 10, value(new File(dir, "111_chB20_2.TXT"), 0, 0));
        check("hiddenCheck", true); // Minimum mode: each row's minimum off too
        click("applyButton");
        click("calcButton");
        File min = new File(dir, "111_chB20Z_2.TXT");
        // After LOW is taken off, the alpha 0 row's smallest value, 90 at beta 0, is taken off
        // too, which leaves 0.
        assertEquals(0, value(min, 0, 0), 1e-9);
        // In the alpha 10 row the minimum is 110 and beta 355 holds 465, so 465 - 110 = 355.
        assertEquals(355, value(min, 10, 355), 1e-9);

        click("dispButton"); // Disp: the profiles with their background
        String multi = new File("CTR/work/ODFPoleFigure2/multidisp.txt").getAbsolutePath();
        // Disp writes multidisp.txt and shows it with MultiDisp.
        assertTrue(Gui.launches("MultiDisp.jar " + multi + " [", 1).size() == 1, "MultiDisp shows multidisp.txt");
    }

    @Test
    void minimumAllTakesTheChosenMinimumAndSetKeepsIt() throws Exception {
        openFiles(asc("111.ASC", "1 1 1")); // counts 100 + beta + 2 alpha
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", true);
        // Backgroundmode > Minimum > beta: each row's minimum (5) off; alpha-beta: the figure's (6)
        for (String[] m : new String[][] {{"betaItem", "5", "0"}, {"alphaBetaItem", "6", "20"}}) {
            // The beta item sets mode 5 and the alpha-beta item sets mode 6; the output name
            // carries that number.
            click(m[0]);
            click("minimumAllItem"); // All background > Minimum All
            click("calcButton");
            File out = new File(dir, "111_chB" + m[1] + "0_2.TXT");
            // At alpha 10 and beta 0: in mode 5 the row minimum 120 leaves 0, in mode 6 the figure
            // minimum 100 leaves 20.
            assertEquals(Double.parseDouble(m[2]), value(out, 10, 0), 1e-9, m[0]);
            assertEquals(355 + Double.parseDouble(m[2]), value(out, 10, 355), 1e-9, m[0]);
            click("applyButton"); // Set, nothing changed: the mode stays
            // spare holds the background mode number of the file; Set without a new choice must
            // not reset it.
            assertEquals(Integer.parseInt(m[1]), frame.poleFiles[0].spare, m[0]);
        }
    }

    @Test
    void minimumRadioIsKeptBySet() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", true);
        click("radioPreview"); // Minimum(alpha-beta) for this file
        assertEquals(java.awt.Color.red, ((AbstractButton) w("applyButton")).getForeground());
        click("applyButton");
        // The radio selects mode 6, stored in spare as the Minimum All alpha-beta menu item does.
        assertEquals(6, frame.poleFiles[0].spare);
        click("calcButton"); // the figure's minimum, 100, off
        assertEquals(20, value(new File(dir, "111_chB60_2.TXT"), 10, 0), 1e-9);
    }

    @Test
    void backgroundModeSixTakesTheFigureMinimumOffEveryRow() throws Exception {
        openFiles(asc("111.ASC", "1 1 1")); // counts 100 + beta + 2 alpha: the figure's minimum is 100
        assertEquals(1, viewerLines(1).size()); // shown
        // Running PoleCalc by hand tests mode 6 apart from the way the frame sets it up.
        PoleCalc calc = new PoleCalc(); // Calc's steps on the loaded file, background mode 6 given
        calc.subtractEnabled = true;
        calc.subtractMode = 6;
        calc.writeText = true;
        File out = new File(dir, "111_6_2.TXT");
        calc.process(frame.poleFiles[0], out.getPath(), false);
        // alpha 0, beta 0: 100 - 100 = 0. alpha 10, beta 355: 475 - 100 = 375.
        assertEquals(0, value(out, 0, 0), 1e-9);
        assertEquals(20 + 355, value(out, 10, 355), 1e-9);
    }

    @Test
    void straightBackgroundIsTheSameOnEachRunOfOneCalc() throws Exception {
        openFiles(asc("111.ASC", "1 1 1")); // LOW 10 a point on every row
        assertEquals(1, viewerLines(1).size()); // shown
        PoleCalc calc = new PoleCalc();
        calc.subtractEnabled = true;
        calc.subtractMode = 2; // LOW
        calc.defocusMode = 1; // Straight: the mean over the rows of alpha 0 to 10
        calc.endAngle = 10;
        // The file's scaling flag is copied over, as the frame would pass it.
        calc.scaleByFileSize = frame.poleFiles[0].scaled;
        calc.writeText = true;
        File out = new File(dir, "111_S_2.TXT");
        // The second run on the same PoleCalc must give the same 90. A state left over from the
        // first run would shift the background.
        for (int run = 1; run <= 2; run++) {
            calc.process(frame.poleFiles[0], out.getPath(), false);
            assertEquals(100 - 10, value(out, 0, 0), 1e-9, "run " + run);
        }
    }

    @Test
    void tiltTableIsTheSameOnEachRunOfOneCalc() throws Exception {
        openFiles(asc("111.ASC", "1 1 1", false, 0, 90, (a, b) -> 100, "1, Schulz reflection method"));
        assertEquals(1, viewerLines(1).size()); // shown
        PoleCalc calc = new PoleCalc();
        calc.tiltEnabled = true; // a table of 19 factors, alpha 90 first; at 90 the first two take the mean of three
        // The first factor belongs to alpha 90, so alpha 85 takes the second factor, 1.
        calc.tiltTable = new double[] {0.5, 1, 1.5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
        calc.writeText = true;
        File out = new File(dir, "111_D_2.TXT");
        for (int run = 1; run <= 2; run++) {
            calc.process(frame.poleFiles[0], out.getPath(), false);
            // Unchanged counts at alpha 85 on both runs show the table is not applied twice.
            assertEquals(100, value(out, 85, 0), 1e-9, "run " + run);
        }
    }

    @Test
    void alphaInhibitIsSavedAndCancelled() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        click("measureCalcItem"); // Backgroundmode > Measure(Calc)
        File inhibit = new File("CTR/work/ODFPoleFigure2/INHIBIT");
        AbstractButton open = w("calcButton4");
        // The dialog is modal, so the click is queued with invokeLater; a blocking call would hang
        // the test until the dialog closed.
        javax.swing.SwingUtilities.invokeLater(open::doClick);
        InhibitAngleDialog d = Gui.waitFor(InhibitAngleDialog.class);
        Gui.run(() -> { d.valueField.setText("7"); Gui.button(d.getContentPane(), "OK").doClick(); });
        // 7 is not a multiple of 5, so OK leaves the dialog open.
        assertTrue(d.isDisplayable(), "7 is off the 5-degree grid");
        Gui.run(() -> { d.valueField.setText("5,10"); Gui.button(d.getContentPane(), "OK").doClick(); });
        assertEquals(List.of("5,10"), Files.readAllLines(inhibit.toPath()));
        // The frame copies the value into the file's comment after the dialog closes, so the test
        // waits for it.
        Thread.sleep(300);
        assertEquals("5,10", frame.poleFiles[0].comment);

        javax.swing.SwingUtilities.invokeLater(open::doClick);
        InhibitAngleDialog d2 = Gui.waitFor(InhibitAngleDialog.class);
        assertEquals("5,10", d2.valueField.getText());
        // Cancel deletes INHIBIT, so the inhibited angles are dropped.
        Gui.run(() -> Gui.button(d2.getContentPane(), "cancel").doClick());
        assertFalse(inhibit.exists());
    }

    @Test
    void smoothingRdAndAbsorptionProfilesAreShown() throws Exception {
        File a = asc("111.ASC", "1 1 1"); // RD Disp shows full turns only: beta 0..360
        // STOP becomes 360, COUNT 73, and a 73rd count of 100 is added before each *END, which
        // turns each row into a full turn.
        Files.writeString(a.toPath(), Files.readString(a.toPath()).replace("355.0", "360.0").replace("*COUNT\t=  72", "*COUNT\t=  73")
                .replace("\r\n*END", ",100\r\n*END"));
        openFiles(a);
        String multi = new File("CTR/work/ODFPoleFigure2/multidisp.txt").getAbsolutePath();
        click("defocus2DispButton"); // Smoothing Disp
        assertEquals(1, Gui.launches("MultiDisp.jar " + multi + " [", 1).size());
        // The log is cleared between the two Disp buttons so each check counts its own launch.
        Gui.clearLaunches();
        click("defocus1DispButton"); // RD Disp
        assertEquals(1, Gui.launches("MultiDisp.jar " + multi + " [", 1).size());
        Gui.run(() -> { try { ((JTextField) w("minField")).setText("100"); ((JTextField) w("maxField")).setText("0.01"); } catch (Exception e) { throw new RuntimeException(e); } });
        // Set copies mu into theta and the thickness into phi of every loaded file.
        click("absSetButton"); // AbsCalc Set: mu and thickness for every file
        assertEquals(100, frame.poleFiles[0].theta);
        assertEquals(0.01, frame.poleFiles[0].phi);
        JComboBox<?> method = w("fitComboBox");
        Gui.run(() -> method.setSelectedIndex(1));
        click("browseDirButton"); // Change: this file's method
        assertEquals(1, frame.poleFiles[0].getMethodIndex());
        JTextField twoTheta = w("rangeField");
        // postActionEvent fires the field's action as Enter does, and that stores 2theta in the
        // file's radius.
        Gui.run(() -> { twoTheta.setText("40.0"); twoTheta.postActionEvent(); }); // 2theta, Enter
        assertEquals(40.0, frame.poleFiles[0].radius);
        Gui.clearLaunches();
        click("calcButton3"); // Smoothing for ADC: Disp
        assertEquals(1, Gui.launches("MultiDisp.jar " + multi + " [", 1).size());
        click("absProfileButton");
        String abs = new File("CTR/work/ODFPoleFigure2/AbsoGraph.txt").getAbsolutePath();
        // The profile button writes AbsoGraph.txt and shows it with MultiDisp.
        assertEquals(1, Gui.launches("MultiDisp.jar " + abs + " [", 1).size()); // the absorption curve written
    }

    @Test
    void connectJoinsTransmissionAndReflectionOfOneHkl() throws Exception {
        // Transmission covers alpha 0..10 at 111 and reflection alpha 5..20 at 222, so the two
        // overlap at 5..10.
        File t = asc("111T.ASC", "1 1 1", false, 0, 10, (a, b) -> 111, "0, Decker transmission method");
        File r = asc("111R.ASC", "1 1 1", false, 5, 20, (a, b) -> 222, "1, Schulz reflection method");
        openFiles(t, r);
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", false);
        click("calcButton");
        // Connect is enabled only after Calc on a transmission and reflection pair with the same
        // hkl.
        assertTrue(((AbstractButton) w("connectButton")).isEnabled());
        click("connectButton");
        File joined = new File(dir, "111T_ch__connect_2.TXT");
        double[][] pts = Gui.readTxt2(joined);
        // Alpha 0..20 gives five rows of 73 betas, 365 points.
        assertEquals(5 * 73, pts.length); // alpha 0..20: transmission 0..10 and reflection 5..20
        // Over the overlap the transmission counts are scaled by 222 / 111 = 2.
        for (double[] p : pts) assertEquals(222, p[2], 1e-9, "transmission scaled to the reflection in the overlap 5..10");
        assertEquals(1, Gui.launches(joined.getPath() + " [365 lines]", 1).size());
    }

    @Test
    void odfListsTheResultsForPFtoODF3() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"), asc("200.ASC", "2 0 0"));
        click("calcButton");
        click("addButton");
        File list = new File("CTR/work/ODFPoleFigure2/TXT2LIST.txt");
        // With the default corrections the results are named _chFB00S_2. Each list line holds the
        // path, the hkl and the 2theta, separated by tabs.
        assertEquals(List.of(dir + "/111_chFB00S_2.TXT\t1,1,1\t38.2", dir + "/200_chFB00S_2.TXT\t2,0,0\t38.2"),
                Files.readAllLines(list.toPath()));
    }

    @Test
    void valueOdfVfAAndB() throws Exception {
        IntBinaryOperator c = (a, b) -> 100;
        String m = "1, Schulz reflection method";
        // The three figures are measured to alpha 90.
        openFiles(asc("111.ASC", "1 1 1", false, 0, 90, c, m), asc("200.ASC", "2 0 0", false, 0, 90, c, m), asc("220.ASC", "2 2 0", false, 0, 90, c, m));
        click("calcButton");
        assertTrue(((AbstractButton) w("checkButtonZ")).isEnabled(), "cubic crystal, reflection files");
        click("checkButtonZ"); // A: the cubic ODF pipeline on the results, then the value ODF of its pole figure
        String work = new File("CTR/work/ValueODFVF").getAbsolutePath();
        // The pipeline is given its work folder and the names of the three results in the order
        // they were loaded.
        assertEquals(List.of("CTRODFAuto.jar ODF 3 " + work + " 111_chFB00S_2.TXT 200_chFB00S_2.TXT 220_chFB00S_2.TXT"),
                Gui.launches("CTRODFAuto.jar", 1));
        // The value ODF is run on the pole figure the pipeline leaves, with a 5.0 step.
        assertEquals(List.of("ValueODFVF.jar -TPF " + work + "/CYMEDEX/pole.TPF 5.0 NAMEOFF"), Gui.launches("ValueODFVF.jar", 1));
        Gui.clearLaunches();
        click("checkButtonX"); // B: the value ODF of the kept pole figure
        assertEquals(List.of("ValueODFVF.jar -TPF " + work + "/CTRODF/pole-B.TPF 5.0 NAMEOFF"), Gui.launches("ValueODFVF.jar", 1));
    }

    @Test
    void defocusOneCorrectsByTheFunctionOfTheFile() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        // The table has a header line and one row for file 111.
        File def = new File(dir, "DEFOCUS_F.TXT"); // function of psi with coefficients 0.5, 0...: every count / 0.5
        Files.write(def.toPath(), List.of("filename,alfanumber,alfastartangle,alfastep,function-n,mm,2026/12/17,test",
                "111,3,0,5,5,10,0.5,0,0,0,0,0"));
        Gui.clickAndChoose(w("convertButton"), def);
        // The chosen table's path is shown in defocusLabel.
        assertEquals(def.getPath(), text("defocusLabel"));
        click("defocus1Radio");
        check("fullCheckBox", false);
        check("autoNormCheck", false);
        check("bCheck", false);
        check("normalizeCheck", false);
        click("calcButton");
        File out = new File(dir, "111_chD1_2.TXT");
        // Every count is divided by 0.5, so 100 becomes 200.
        assertEquals(2 * 100, value(out, 0, 0));
        // 475 at alpha 10, beta 355 becomes 950.
        assertEquals(2 * (100 + 355 + 20), value(out, 10, 355));
        click("cancelButton"); // TextDisp
        // TextDisp opens the table in the text viewer.
        assertEquals(List.of("TextDisplay.jar -txtfile " + def + " [2 lines]"), Gui.launches("TextDisplay.jar", 1));
        click("plotButton"); // Profile: the function over the alpha range
        // The profile is written as DefocusMulti.txt beside the table.
        assertEquals(1, Gui.launches("MultiDisp.jar " + dir + "/DefocusMulti.txt [", 1).size());

        AbstractButton rp = w("autoSymCheck"); // Search minimum Equal Angle Rp%: only with the redefocuscalc licence
        // The box is enabled here.
        assertTrue(rp.isEnabled(), "cubic, 5-degree steps, CTRODFAuto.jar present");
        click("autoSymCheck");
        // A click leaves it unselected and replaces its text with the message checked below.
        assertFalse(rp.isSelected());
        assertEquals("not redefocuiscalc licence", rp.getText());
    }

    @Test
    void outFilesChooseTheFormatsWritten() throws Exception {
        openFiles(asc("111.ASC", "1 1 1"));
        click("ascRadioButton");
        click("radioMulti"); // MTexAsc takes the place of Asc
        assertFalse(((AbstractButton) w("ascRadioButton")).isSelected());
        click("ascRadioButton");
        click("radioFive"); // TXT: beta and value
        click("cropRadio"); // Ras
        click("calcButton");
        File txt2 = new File(dir, "111_chFB00S_2.TXT");
        assertEquals(3 * 73, Gui.readTxt2(txt2).length);
        assertEquals(3 * 73, Files.readAllLines(new File(dir, "111_chFB00S_S.TXT").toPath()).size());
        assertTrue(Files.readAllLines(new File(dir, "NEW/111_chFB00S_2.asc").toPath()).contains("*EOF"));
        assertTrue(new File(dir, "NEW/111_chFB00S_2.ras").length() > 0);
    }

    /** OverlapRevision > Condition as its dialog saves it: Execute, NO1 and NO2 file, 5 %, the mode. */
    void overlap(int mode) throws Exception {
        File cond = new File("CTR/work/ODFPoleFigure/overlapcondition.txt");
        cond.getParentFile().mkdirs();
        // The six lines, in the order the comment above the method lists them.
        Files.write(cond.toPath(), List.of("1", "0", "1", "5.0", String.valueOf(mode), "0"));
    }

    @Test
    void overlapRevisionLeavesFiguresOfOtherAlphaRanges() throws Exception {
        overlap(0);
        // The figures cover alpha 0..10 and 0..15, so their ranges differ.
        openFiles(asc("111.ASC", "1 1 1"), asc("200.ASC", "2 0 0", false, 0, 15, (a, b) -> 100 + b + 2 * a, "1, Schulz reflection method"));
        check("radioFive", true); // TXT: the _S files too
        click("calcButton");
        assertEquals(" Filemake success !!", text("statusLabel"));
        // Calc still succeeds, but no revised _S file is written for the first figure.
        assertFalse(new File(dir, "111_chFB00SDED_S.TXT").exists());
    }

    @Test
    void overlapRevisionSeparatesTheFiguresOfThisCalc() throws Exception {
        overlap(2); // both figures separated
        // The two count patterns are swapped between the two measurements below.
        IntBinaryOperator a1 = (a, b) -> 100 + b + 2 * a, b1 = (a, b) -> 100 + 20 * a;
        openFiles(asc("111.ASC", "1 1 1", false, 0, 10, a1, "1, Schulz reflection method"),
                asc("200.ASC", "2 0 0", false, 0, 10, b1, "1, Schulz reflection method"));
        check("radioFive", true);
        // This Calc leaves _S files of the first measurement in the folder.
        click("calcButton"); // _S files of this measurement
        // measured again, and calculated without the _S files
        openFiles(asc("111.ASC", "1 1 1", false, 0, 10, b1, "1, Schulz reflection method"),
                asc("200.ASC", "2 0 0", false, 0, 10, a1, "1, Schulz reflection method"));
        check("radioFive", false);
        click("calcButton");
        File a = new File(dir, "111_chFB00SDED_2.TXT"), b = new File(dir, "200_chFB00SDED_2.TXT");
        List<String> separated = List.of(Files.readString(a.toPath()), Files.readString(b.toPath()));
        check("radioFive", true); // the same with _S files of this measurement
        click("calcButton");
        // Results equal to the separated ones show the revision works on the figures of the
        // current Calc and not on _S files left by the earlier measurement.
        assertEquals(List.of(Files.readString(a.toPath()), Files.readString(b.toPath())), separated);
    }

    @Test
    void defocusFunctionFilesAreMadeFromTxt2() throws Exception {
        // a random sample measured to alpha 75: the intensity falls off with the tilt (defocus)
        File a = Gui.txt2(dir, "111_chB00_2.TXT", 5, 0, 75, (al, be) -> 100 * Math.cos(Math.toRadians(al) / 2));
        File b = Gui.txt2(dir, "200_chB00_2.TXT", 5, 0, 75, (al, be) -> 80 * Math.cos(Math.toRadians(al) / 2));
        check("enableCheck", false); // TenckhoffFitting off
        // Browse takes the two TXT2 files and writes the table into a defocus subfolder.
        Gui.clickAndChoose(w("browseButton"), a, b);
        File table = new File(dir, "defocus/DEFOCUS_F.TXT");
        assertEquals(table.getPath(), text("defocusLabel"));
        List<String> rows = Files.readAllLines(table.toPath());
        // A header line and one row per file.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).startsWith("filename,alfanumber,alfastartangle,alfastep,function-n,mm,"));
        // one function a file: alpha 15..90 (psi of the tilt 75..0) in 16 steps of 5, its coefficients
        assertTrue(rows.get(1).startsWith("111_chB00_2.TXT,16,15.0,5.0,7,") && rows.get(2).startsWith("200_chB00_2.TXT,16,15.0,5.0,7,"));
        // Each row has 14 comma-separated fields.
        assertEquals(14, rows.get(1).split(",").length);
    }

    @Test
    void defocusTwoAndThreeTakeTheChosenPeakOrTableFolder() throws Exception {
        File peak = new File("CTR/work/ODFPoleFigure2/Defocus/PEAK/Al-powder"), table = new File("CTR/work/Defocuscalc/TABLE/Al-table");
        // The folders must exist before the frame is built, because its combos list them at that
        // time; the frame is therefore rebuilt at once.
        peak.mkdirs();
        table.mkdirs();
        try {
            Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); frame = new PoleFigureFrame(); frame.setVisible(true); });
            openFiles(asc("111.ASC", "1 1 1"));
            JComboBox<?> peaks = w("peakCombo"), tables = w("miscCombo");
            assertEquals("Al-powder", peaks.getSelectedItem());
            assertEquals("Al-table", tables.getSelectedItem());
            click("altRadio"); // Defocus(2)
            assertTrue(((AbstractButton) w("altRadio")).isSelected());
            // The two Defocus radios exclude each other.
            click("comboModeRadio"); // Defocus(3): one run type at a time
            assertTrue(((AbstractButton) w("comboModeRadio")).isSelected());
            assertFalse(((AbstractButton) w("altRadio")).isSelected());
        } finally {
            // delete removes only these empty leaf folders; the parents made by mkdirs stay.
            peak.delete();
            table.delete();
        }
    }

    /** Runs ExitMain in a JVM of its own on the file with that button; its exit code (3: it did not end). */
    static int exitCode(File asc, String button) throws Exception {
        // The child JVM gets the same classpath so it can load ExitMain and the frame, and
        // inheritIO shows its output with the test's.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), ExitMain.class.getName(),
                asc.getPath(), button).inheritIO().start();
        // This wait is twice the child's own 30-second fallback, so a hang fails with a message.
        if (!p.waitFor(60, java.util.concurrent.TimeUnit.SECONDS)) throw new AssertionError("did not end");
        // 0 means the clicked button ended the JVM itself; 3 means the fallback in ExitMain fired.
        return p.exitValue();
    }

    /** Opens the window on the ASC file (as the start arguments do), runs Calc and clicks the button. */
    public static class ExitMain {
        public static void main(String[] args) throws Exception {
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                try {
                    PoleFigureFrame f = new PoleFigureFrame();
                    f.setVisible(true);
                    // Setting the arguments loads the file as a start with arguments would.
                    f.setArguments(new String[] {"0", args[0]});
                    // Calc runs first, so the buttons that need results have something to work on.
                    for (String b : new String[] {"calcButton", args[1]}) {
                        java.lang.reflect.Field field = PoleFigureFrame.class.getDeclaredField(b);
                        field.setAccessible(true);
                        ((AbstractButton) field.get(f)).doClick();
                    }
                } catch (ReflectiveOperationException e) {
                    // The lambda cannot throw checked exceptions, so reflection failures are
                    // rethrown unchecked and surface from invokeAndWait.
                    throw new IllegalStateException(e);
                }
            });
            // If the button did not end the process, the child exits with 3 after 30 seconds.
            Thread.sleep(30000);
            System.exit(3);
        }
    }

    @Test
    void exitAndOdfStartsPFtoODF3OnTheListAndEnds() throws Exception {
        File list = new File("CTR/work/ODFPoleFigure2/TXT2LIST.txt");
        // The list is deleted first, so the check below sees only what this run wrote.
        list.delete();
        assertEquals(0, exitCode(asc("111.ASC", "1 1 1"), "calcButton2"));
        assertEquals(List.of(dir + "/111_chFB00S_2.TXT\t1,1,1\t38.2"), Files.readAllLines(list.toPath()));
        // The exact argument list expected of the started ODF program.
        List<String> args = List.of("-jar", new File("CTR/bin/PFtoODF3.jar").getAbsolutePath(), "-TXT2ODF", list.getAbsolutePath());
        ProcessHandle odf = null;
        // The process table is polled up to 100 times at 100 ms each, about ten seconds.
        for (int i = 0; i < 100 && odf == null; i++, Thread.sleep(100))
            odf = ProcessHandle.allProcesses().filter(h -> h.info().arguments().map(a -> List.of(a).equals(args)).orElse(false))
                    .findFirst().orElse(null);
        assertNotNull(odf, "PFtoODF3 (telronix) started on the list");
        // The started program is ended so it does not outlive the test.
        odf.destroy();

        list.delete();
        assertEquals(0, exitCode(asc("200.ASC", "2 0 0"), "cancelButton2")); // Cancel: ends, starts nothing
        // Cancel ends the process without writing the list.
        assertFalse(list.exists());
    }
}
