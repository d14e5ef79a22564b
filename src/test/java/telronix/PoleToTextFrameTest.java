/*
 * Tests drive the window that converts pole-figure files into other text formats. Each test builds
 * a PoleToTextFrame with its optional output items enabled, and loads figures either through a
 * TXT2 list file passed to openFile or through the row buttons. The test then picks an output
 * format from the menus, clicks save and reads back the file written. Private fields are read by
 * reflection. The condition, mode and material display files are deleted before each test, so
 * earlier saves cannot change the start state. save() finds each output through the path in the
 * logged text-viewer launch.
 */
package telronix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stdlib.AcrobatSelectDialog;
import stdlib.Gui;
import stdlib.LimitEndFrame;

/** PFtoODF3: the start and the jobs of its window, as a user runs them. */
class PoleToTextFrameTest {

    /**
     * All three live in fixed relative folders shared across tests: Condition save writes
     * CONDITION and MODE and a new frame reads them back, while the material test writes DISP.
     */
    static final File CONDITION = new File("ExampleCo/work/telroNix/tmpfile/Condtion2");
    static final File MODE = new File("LABX/work/PFtoODF3/modefile");
    static final File DISP = new File("CTR/work/MYICDD/DISP/disp.txt");

    @TempDir File dir;
    PoleToTextFrame frame;

    @BeforeEach
    void open() throws Exception {
        Gui.clearLaunches();
        CONDITION.delete();
        MODE.delete();
        DISP.delete();
        Gui.run(() -> {
            // as Application1 creates and sets up the window once the licence check has passed
            frame = new PoleToTextFrame();
            frame.setVisible(true);
            // A disabled menu item ignores doClick, so each output item the tests click is enabled
            // here.
            frame.insideTextItem.setEnabled(true);
            frame.outsideTextItem.setEnabled(true);
            frame.siemensItem.setEnabled(true);
            frame.halfItem.setEnabled(true);
            frame.standardOdfItem.setEnabled(true);
            frame.standardOdf25Item.setEnabled(true);
            frame.texToolsTxtItem.setEnabled(true);
            frame.setPopLaMode(true);
            frame.texToolsPolItem.setEnabled(true);
            frame.texToolsPolCwItem.setEnabled(true);
            frame.setLabotexMode(false, false);
            // Mode 2 is the start state; the list test checks that loading leaves it at 2.
            frame.setMode(2);
        });
    }

    @AfterEach
    void close() throws Exception {
        Gui.run(() -> { for (Window w : Window.getWindows()) w.dispose(); });
        DISP.delete();
    }

    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        // Reads a private field of the current frame by name. The unchecked cast means a wrong
        // type fails only where the value is used.
        java.lang.reflect.Field f = PoleToTextFrame.class.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(frame);
    }

    private String text(String name) throws Exception {
        Object c = field(name);
        // Only labels and text fields are expected; any other component type throws
        // ClassCastException.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText();
    }

    private JMenuItem item(int menu, String text) {
        return item(frame.getJMenuBar().getMenu(menu), text);
    }

    private static JMenuItem item(JMenu menu, String text) {
        // Searches depth first through submenus and returns the first item whose text matches
        // exactly, or null, so a misspelt text fails with a NullPointerException at doClick.
        for (java.awt.Component c : menu.getMenuComponents()) {
            JMenuItem i = c instanceof JMenu ? item((JMenu) c, text) : c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()) ? (JMenuItem) c : null;
            if (i != null) return i;
        }
        return null;
    }

    /** A 2-column pole figure: rings at alpha 0, 5, 10, each beta 0..360 step 5. */
    private File twoColumn(String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int ring = 0; ring < 3; ring++)
            for (int b = 0; b <= 360; b += 5) sb.append(b).append(',').append(2.0).append("\r\n");
        File f = new File(dir, name);
        Files.write(f.toPath(), sb.toString().getBytes());
        return f;
    }

    /** Rows 0 and 1 filled through the -TXT2ODF list: 110 (1 + alpha/90: 2.0 at tilt 0) and 200 (all 3.0). */
    private File[] listed() throws Exception {
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> 1 + al / 90);
        File b = Gui.txt2(dir, "200_2.TXT", 5, (al, be) -> 3.0);
        File list = new File(dir, "TXT2LIST.txt");
        // Each list line is path, tab, hkl, tab, two-theta, ended by CRLF.
        Files.write(list.toPath(), (a + "\t1,1,0\t44.7\r\n" + b + "\t2,0,0\t65.0\r\n").getBytes());
        Gui.run(() -> frame.openFile(list.getPath()));
        return new File[] {a, b};
    }

    /** Clicks the save button and returns the file the stand-in text viewer was started with. */
    private File save() throws Exception {
        Gui.clearLaunches();
        Gui.run(((AbstractButton) field("saveButton"))::doClick);
        List<String> log = Gui.launches("TextDisplay.jar -txtfile " + dir.getPath(), 1);
        assertEquals(1, log.size(), log.toString());
        // For example, "TextDisplay.jar -txtfile /t/TXT2/200_2.TXT [1387 lines]" yields
        // /t/TXT2/200_2.TXT. Only launches under the temp folder match.
        String path = log.get(0).substring("TextDisplay.jar -txtfile ".length()).replaceAll(" \\[\\d+ lines\\]$", "");
        return new File(path);
    }

    @Test
    void startWithoutLicenceEndsInLimitEndFrame() throws Exception {
        Gui.run(() -> frame.dispose());
        // Like the other start test, no PoleToTextFrame may be showing after the start through
        // main.
        SwingUtilities.invokeAndWait(() -> Application1.main(new String[0]));
        LimitEndFrame limit = Gui.waitFor(LimitEndFrame.class);
        assertTrue(limit.isShowing());
        for (Frame f : Frame.getFrames()) assertFalse(f instanceof PoleToTextFrame && f.isShowing());

        new File("CTR/work/version/V.txt").delete();
        Application1.main(new String[] {"-version"});
        assertTrue(new File("CTR/work/version/V.txt").exists());
    }

    @Test
    void txt2odfListFillsTheRows() throws Exception {
        listed();
        assertEquals("  110_2.TXT", text("file0Label"));
        assertEquals("  200_2.TXT", text("file1Label"));
        assertEquals("1,1,0", text("hkl0Field"));
        assertEquals("65.0", text("twoTheta1Field"));
        // The scope label of a row shows its alpha range.
        assertEquals("  0.0->90.0", text("scope1Label"));
        assertEquals("110_2.TXT 200_2.TXT ", text("commentField"));
        assertEquals(2, frame.mode);
    }

    @Test
    void rowButtonsLoadOneFileEachAndARefusedFileClearsTheRow() throws Exception {
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> 1.0);
        Gui.clickAndChoose(field("open0Button"), a);
        assertEquals("  110_2.TXT", text("file0Label"));
        assertEquals("1,1,0", text("hkl0Field"));
        assertEquals("  0.0->90.0", text("scope0Label"));
        assertEquals("90.0", text("alphaEnd0Field"));
        assertTrue(((AbstractButton) field("select0Box")).isSelected());

        // The hkl 2,1,1 is taken from the file name prefix 211.
        Gui.clickAndChoose(field("open11Button"), twoColumn("211_2.txt"));
        assertEquals("2,1,1", text("hkl11Field"));
        assertEquals("  width 10.0", text("scope11Label"));

        File bad = new File(dir, "111_2.TXT");
        // Four numbers per line are refused, which empties the row's label and its name in the
        // conditions.
        Files.write(bad.toPath(), "1 2 3 4\r\n5 6 7 8\r\n".getBytes());
        Gui.clickAndChoose(field("open0Button"), bad);
        assertEquals("  ", text("file0Label"));
        assertEquals("", frame.conditions.getName(0));
        Gui.run(item(1, "TXT2")::doClick);
        // Only row 11 is written to TXT2; save returns the one logged file.
        assertEquals(new File(dir, "TXT2/211_2.TXT"), save()); // the refused row is not converted
    }

    @Test
    void allFileSelectLoadsTheFolderAndLaunchesTheViewers() throws Exception {
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> 1.0);
        File b = Gui.txt2(dir, "200_2.TXT", 5, (al, be) -> 3.0);
        // Both files are chosen at once; each fills its own row and starts its own viewer.
        Gui.clickAndChoose(field("allFileSelectButton"), a, b);
        assertEquals("  110_2.TXT", text("file0Label"));
        assertEquals("  200_2.TXT", text("file1Label"));
        assertEquals("2,0,0", text("hkl1Field"));
        List<String> log = Gui.launches(dir.getPath(), 2);
        assertEquals(2, log.size(), log.toString());
        for (File f : new File[] {a, b})
            assertTrue(log.stream().anyMatch(l -> l.startsWith("PoleFigureContourDisplayTXT2.jar " + f.getPath())), log.toString());
    }

    @Test
    void materialFillsTheLatticeAndHklAndStartPutsTheRowsHklBack() throws Exception {
        listed();
        Gui.run(((AbstractButton) field("startButton"))::doClick); // Start before Material: nothing to put back
        assertEquals("1,1,0", text("hkl0Field"));

        DISP.getParentFile().mkdirs();
        // The display file gives the name, the system, three lattice lengths, three angles, a
        // dash, a count and then that many tab-separated hkl lines.
        Files.write(DISP.toPath(), String.join("\r\n", "FeDISP", "Cubic", "a (2.8664)", "b (2.8664)", "c (2.8664)",
                "90", "90", "90", "-", "2", "0\t1\t1", "0\t0\t2").getBytes());
        // Fe.txt lists the hkl values 110 and 200 that Start later restores.
        Files.write(new File("CTR/work/MYICDD/Fe.txt").toPath(), String.join("\r\n", "Fe", "", "", "", "", "", "", "", "",
                "2", "1\t1\t0", "2\t0\t0").getBytes());
        Gui.run(((AbstractButton) field("materialButton"))::doClick);
        assertEquals(1, Gui.launches("MaterialData.jar -GETM", 1).size());
        assertEquals("2.8664", text("latticeAField"));
        // The Cubic system selects index 6 of the structure combo.
        assertEquals(6, frame.structureCombo.getSelectedIndex());
        assertEquals("Fe.txt", text("materialLabel"));
        assertEquals("0,1,1", text("hkl0Field"));
        assertEquals("0,0,2", text("hkl1Field"));
        // A row whose hkl was replaced from the material is shown in magenta; Start puts the row's
        // own hkl back in black and disables itself.
        assertEquals(Color.MAGENTA, frame.hkl1Field.getForeground());

        Gui.run(((AbstractButton) field("startButton"))::doClick);
        assertEquals("1,1,0", text("hkl0Field"));
        assertEquals("2,0,0", text("hkl1Field"));
        assertEquals(Color.black, frame.hkl1Field.getForeground());
        assertFalse(frame.startButton.isEnabled());

        File epf = save(); // Labotex EPF CW, now with a structure code
        assertEquals(new File(dir, "LaboTex/CW/labotex.epf"), epf);
        assertTrue(Files.readAllLines(epf.toPath()).get(3).trim().startsWith("7   2.8664"));
    }

    @Test
    void saveWritesEveryOutputFormat() throws Exception {
        listed();
        // Index 6 is set so that formats that write a structure code have one.
        Gui.run(() -> frame.structureCombo.setSelectedIndex(6));
        // Option item -> output (launched in the text viewer) and a line it must hold
        Map<String, String[]> formats = new LinkedHashMap<>();
        formats.put("Outside text(Vector) CCW", new String[] {"OUTSIDE/labotex.txt", "      1368,       0.0,       5.0,"});
        formats.put("Outside CSV(Vector) CCW", new String[] {"OUTSIDE/labotex.csv", "      1584,       0.0,       5.0,"});
        formats.put("Inside text CCW", new String[] {"INSIDE/labotex.txt", "      1368,       0.0,       5.0,"});
        formats.put("Labotex(EPF) CCW", new String[] {"LaboTex/CCW/labotexCCW.epf", "65.0   0.0   90.0   5.0   0.0   355.0   5.0   0   2 0 0   1"});
        formats.put("LaboTex(PPF) CW", new String[] {"ATEX/CW/labotex.PPF", "   65.0     0.0    90.0     5.0     0.0   355.0     5.0     0      2   0   0   1   1"});
        formats.put("*LaboTex(PPF) ATEX CCW", new String[] {"ATEX/CCW/labotexCCW.PPF", "   44.7     0.0    90.0     5.0"});
        formats.put("Stadard ODF CCW", new String[] {"StandardODF/110_2StdODF.TXT", " 2.0  2.0  2.0"});
        formats.put("StandaradODF2.5 CCW", new String[] {"StandardODF/110_2_25StdODF.TXT", " 2.0  2.0  2.0"});
        formats.put("Siemens CCW", new String[] {"LEUVEN/leuven.txt", "   3.000   3.000   3.000"});
        formats.put("TexTools(txt) CCW", new String[] {"TexTools/textools200_1.txt", "5.0\t3.0\t5.0\t3.0"});
        formats.put("*TexTools(pol) CCW", new String[] {"TexTools/textools200_1.pol", "    90.0  355.0    3.00000"});
        formats.put("TexTools(pol) CW", new String[] {"TexTools/textoolsCW200_1.pol", "    90.0  355.0    3.00000"});
        formats.put("*TexTools(pol)CCW-zerocut", new String[] {"TexTools/textools200_1.pol", "     0.0    0.0    3.00000"});
        formats.put("TexTools(pol)CW-zerocut", new String[] {"TexTools/textoolsCW200_1.pol", "     0.0    0.0    3.00000"});
        formats.put("*popLA(RAW)CCW", new String[] {"popLA/popla.RAW", " 200   5.0 90.0  5.0360.0"});
        formats.put("popLA(RAW)CW", new String[] {"popLA/popla.RAW", " 110   5.0 90.0  5.0360.0"});
        formats.put("Bunge(PF) CCW", new String[] {"Bunge/popla", "  200  5.0  5.0 90.0"});
        formats.put("MulTex(TD:beta=0)CCWTXT2", new String[] {"TXT2/TXT2CCW200_1.TXT", "    90.0  355.0    3.00000"});
        formats.put("*MTEX(ASC) CCW", new String[] {"MTEX/200TR.ASC", "*GROUP_COUNT\t=  1"});
        formats.put("MTEX(ASC) CW", new String[] {"MTEX/200TRCW.ASC", "*GROUP_COUNT\t=  1"});
        formats.put("TXT2", new String[] {"TXT2/200_2.TXT", "90.0\t360.0\t3.0"});
        // For each entry in order, the item is clicked and save run, then the path and a content
        // line are checked; the failure message shows at most 400 characters.
        for (Map.Entry<String, String[]> e : formats.entrySet()) {
            Gui.run(item(1, e.getKey())::doClick);
            File out = save();
            assertEquals(new File(dir, e.getValue()[0]), out, e.getKey());
            String content = new String(Files.readAllBytes(out.toPath()));
            assertTrue(content.contains(e.getValue()[1]), e.getKey() + ": " + content.substring(0, Math.min(400, content.length())));
        }
        // The popLA save also leaves a DFB file beside the RAW.
        assertTrue(new File(dir, "popLA/popla.DFB").isFile());
        // This output also lands in ODF/PFDATA, relative to the working folder and not the temp
        // folder.
        assertTrue(new File("ODF/PFDATA/200_2_25StdODF.TXT").isFile());
        double[][] in = Gui.readTxt2(new File(dir, "110_2.TXT"));
        double[][] txt2 = Gui.readTxt2(new File(dir, "TXT2/110_2.TXT")); // TXT2 -> TXT2 gives the figure back
        assertEquals(in.length, txt2.length);
        for (int i = 0; i < in.length; i++) assertArrayEquals(in[i], txt2[i], 1e-9);
        // textools110_0.pol is the file for row 0, the 110 figure.
        List<String> pol = Files.readAllLines(new File(dir, "TexTools/textools110_0.pol").toPath());
        assertEquals("     0.0    0.0    2.00000", pol.get(0)); // tilt 0 first
        assertEquals("    90.0    0.0    1.00000", pol.get(18 * 72));
        List<String> epf = Files.readAllLines(new File(dir, "LaboTex/CCW/labotexCCW.epf").toPath());
        // Both the 1.0 and 3.0 values must appear in the EPF.
        assertTrue(epf.stream().filter(l -> l.contains("1.00")).count() > 0 && epf.stream().filter(l -> l.contains("3.00")).count() > 0);
    }

    @Test
    void ppfTakesAnHklWithoutCommasAsTheEpfDoes() throws Exception {
        listed();
        Gui.run(() -> {
            // Commaless hkl input: "1-10" must come out as 1 -1 0 and "200" as 2 0 0.
            frame.hkl0Field.setText("1-10");
            frame.hkl1Field.setText("200");
            item(1, "LaboTex(PPF) CW").doClick();
        });
        String ppf = Files.readString(save().toPath());
        assertTrue(ppf.contains("0      1   -1   0   1   1\r\n") && ppf.contains("0      2   0   0   1   1\r\n"), ppf);
    }

    @Test
    void insideTextThatCannotBeWrittenIsNotOpenedAsWritten() throws Exception {
        listed();
        // A plain file named INSIDE blocks creating the folder of that name.
        Files.write(new File(dir, "INSIDE").toPath(), new byte[0]); // a file, so no INSIDE folder
        Gui.run(item(1, "Inside text CCW")::doClick);
        // The expected InvocationTargetException is how the failure on the event thread reaches
        // this thread.
        assertThrows(java.lang.reflect.InvocationTargetException.class, () -> Gui.run(((AbstractButton) field("saveButton"))::doClick));
    }

    @Test
    void standardOdf25IsStandardOdfHalfAStepOn() throws Exception {
        // The values vary along beta, so a half-step shift shows up as a change.
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> 2 + al / 90 + 0.5 * Math.sin(Math.toRadians(be)) + 0.25 * Math.cos(Math.toRadians(be)));
        File list = new File(dir, "TXT2LIST.txt");
        Files.write(list.toPath(), (a + "\t1,1,0\t44.7\r\n").getBytes());
        Gui.run(() -> frame.openFile(list.getPath()));
        double[][] v = new double[2][];
        String[] items = {"Stadard ODF CCW", "StandaradODF2.5 CCW"};
        for (int i = 0; i < 2; i++) {
            Gui.run(item(1, items[i])::doClick);
            v[i] = java.util.Arrays.stream(Files.readString(save().toPath()).replace('\u001a', ' ').trim().split("\\s+"))
                    .mapToDouble(Double::parseDouble).toArray();
        }
        // 19 rings of 72 values make 1368.
        assertEquals(19 * 72, v[1].length);
        for (int k = 0; k < v[1].length; k++) // each ring's values half-way to the place before (no zeros)
            assertEquals((v[0][k - k % 72 + (k + 71) % 72] + v[0][k]) / 2, v[1][k], 2e-3, "place " + k);
    }

    /** Alpha 0..90, beta 0..360 step 5, separated by sep: 2.0 everywhere but alpha 45 beta 100 (small). */
    private void listedSmall(String sep, double small) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int a = 0; a <= 90; a += 5)
            for (int b = 0; b <= 360; b += 5) sb.append(a).append(sep).append(b).append(sep).append(a == 45 && b == 100 ? small : 2.0).append("\r\n");
        File f = new File(dir, "110_2.TXT");
        Files.write(f.toPath(), sb.toString().getBytes());
        File list = new File(dir, "TXT2LIST.txt");
        Files.write(list.toPath(), (f + "\t1,1,0\t44.7\r\n").getBytes());
        Gui.run(() -> frame.openFile(list.getPath()));
    }

    @Test
    void standardOdfReadsCommaSpaceDataAndKeepsSmallValues() throws Exception {
        listedSmall(", ", 1.23456789e-4);
        Gui.run(item(1, "Stadard ODF CCW")::doClick);
        double[] v = java.util.Arrays.stream(Files.readString(save().toPath()).replace('\u001a', ' ').trim().split("\\s+"))
                .mapToDouble(Double::parseDouble).sorted().toArray();
        assertEquals(19 * 72, v.length);
        // After sorting, the only small value comes first and is kept to about three digits; the
        // next value is already 2.0.
        assertEquals(1.23e-4, v[0], 1e-6);
        assertEquals(2.0, v[1]);
    }

    @Test
    void smallValuesAreWrittenAsPlainNumbers() throws Exception {
        listedSmall("\t", 1.2e-4);
        // The small value must be written in plain decimals, such as 0.00012 or 0.000, with no
        // exponent.
        for (String[] e : new String[][] {{"*TexTools(pol) CCW", "    45.0  100.0    0.00012"}, {"Siemens CCW", "   0.000"}}) {
            Gui.run(item(1, e[0])::doClick);
            assertTrue(Files.readString(save().toPath()).contains(e[1]), e[0]);
        }
    }

    @Test
    void popLaRawGivesALaterShorterFigureItsOwnRowsAndScale() throws Exception {
        listed();
        JTextField end = field("alphaEnd1Field");
        Gui.run(() -> {
            end.setText("45.0"); // 200 (all 3.0): tilt 0..45 only
            item(1, "popLA(RAW)CW").doClick();
        });
        List<String> raw = Files.readAllLines(save().toPath());
        // 110: peak 2.0 -> scale 800/2; 200: 3.0 -> 800/3, written as 798 for tilt 0..45, then 0
        assertEquals(" 110   5.0 90.0  5.0360.0 1 1 2 1 3  400    1", raw.get(1));
        // The 200 header carries 45.0 as its end and its own scale; h > 0 shows it comes after the
        // 110 block.
        int h = raw.indexOf(" 200   5.0 45.0  5.0360.0 1 1 2 1 3  266    1");
        assertTrue(h > 0, raw.toString());
        // Each data line holds 18 values. The lines h+1 through h+40 carry 798, and from h+41 the
        // values are 0.
        assertEquals(" " + " 798".repeat(18), raw.get(h + 1));
        assertEquals(" " + " 798".repeat(18), raw.get(h + 40));
        assertEquals(" " + "   0".repeat(18), raw.get(h + 41));
    }

    @Test
    void onlyTheTickedRowsAreConverted() throws Exception {
        listed();
        File c = Gui.txt2(dir, "211_2.TXT", 5, (al, be) -> 5.0);
        // A third row is loaded from a figure holding 5.0, while row 1 is then unticked.
        Gui.clickAndChoose(field("open2Button"), c);
        AbstractButton row1 = field("select1Box");
        Gui.run(() -> {
            row1.setSelected(false);
            item(1, "Stadard ODF CCW").doClick();
        });
        // The first output logged is row 0's; row 2's is written too, and row 1's is not written.
        assertEquals(new File(dir, "StandardODF/110_2StdODF.TXT"), save());
        assertTrue(new File(dir, "StandardODF/211_2StdODF.TXT").isFile());
        assertFalse(new File(dir, "StandardODF/200_2StdODF.TXT").exists());
        Gui.run(item(1, "Labotex(EPF) CCW")::doClick);
        List<String> epf = Files.readAllLines(save().toPath());
        assertEquals("2", epf.get(4).trim()); // two figures: 110 and 211
        assertTrue(epf.get(7).contains("2 1 1"), epf.get(7));
    }

    /** The values of the MulTex TXT2 output of row 0, ring by ring: [ring][beta]. */
    private double[][] converted(String symmetry, String negative) throws Exception {
        // Menu 1 picks the format, menu 2 the symmetry and menu 4 the treatment of negative
        // values.
        Gui.run(() -> {
            item(1, "MulTex(TD:beta=0)CCWTXT2").doClick();
            item(2, symmetry).doClick();
            item(4, negative).doClick();
        });
        double[][] p = Gui.readTxt2(new File(save().getParentFile(), "TXT2CCW110_0.TXT"));
        double[][] g = new double[19][72];
        // Output lines are grouped 72 to a ring: i/72 gives the ring and i%72 the beta.
        for (int i = 0; i < p.length; i++) g[i / 72][i % 72] = p[i][2];
        return g;
    }

    /** Whether the ring is a mirror image of itself about some beta. */
    private static boolean mirrored(double[] r) {
        for (int c = 0; c < r.length; c++) {
            boolean all = true;
            // Tests r[k] == r[c-k] for every k about centre c; floorMod wraps negatives, so with n
            // = 72, c = 0 and k = 1 the index is 71.
            for (int k = 0; k < r.length && all; k++) all = Math.abs(r[k] - r[Math.floorMod(c - k, r.length)]) < 1e-4;
            if (all) return true;
        }
        return false;
    }

    private static double min(double[][] g) {
        double m = Double.MAX_VALUE;
        for (double[] r : g) for (double v : r) m = Math.min(m, v);
        return m;
    }

    @Test
    void symmetricAndNegativeDataShapeTheConvertedFigure() throws Exception {
        // The sum of sin β, 0.5 cos β and cos 3β has negative values and no mirror axis in beta.
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> Math.sin(Math.toRadians(be)) + 0.5 * Math.cos(Math.toRadians(be)) + Math.cos(Math.toRadians(3 * be)));
        File list = new File(dir, "TXT2LIST.txt");
        Files.write(list.toPath(), (a + "\t1,1,0\t44.7\r\n").getBytes());
        Gui.run(() -> frame.openFile(list.getPath()));

        double[][] full = converted("Full", "same");
        assertEquals(0.0, min(full)); // negatives are written as 0
        // The "-> 0" choice writes 0.001 in place of negatives.
        assertEquals(0.001, min(converted("Full", "-> 0")), 1e-12); // negatives -> 0.001
        double[][] half = converted("Half", "same");
        double[][] quarter = converted("Quater", "same");
        double[][] fiber = converted("Fiber", "same");
        assertEquals("Fiber", text("symmetricValueLabel"));
        // Ring 3 is checked: Full keeps the asymmetry and Half and Quater are mirrored. Quater
        // also repeats every 36 steps (180°), and Fiber is constant around the ring.
        assertFalse(mirrored(full[3]));
        assertTrue(mirrored(half[3]));
        assertTrue(mirrored(quarter[3]));
        for (int j = 0; j < 72; j++) {
            assertEquals(quarter[3][j], quarter[3][(j + 36) % 72], 1e-4);
            assertEquals(fiber[3][0], fiber[3][j], 1e-4);
        }
    }

    @Test
    void conditionSaveIsReadBackAtTheNextStart() throws Exception {
        listed();
        Gui.run(() -> {
            item(1, "*popLA(RAW)CCW").doClick();
            frame.hkl0Field.setText("2,2,0");
            frame.structureCombo.setSelectedIndex(10);
            item(0, "Condition save").doClick();
        });
        // The popLA CCW item leaves mode 7 in the first line of the mode file.
        assertEquals("7", Files.readAllLines(MODE.toPath()).get(0));
        List<String> saved = Files.readAllLines(CONDITION.toPath());
        assertEquals("12", saved.get(1));
        // The row 0 line holds hkl, two-theta, 0.0, the tick state and the alpha end, separated by
        // commas.
        assertEquals("2,2,0,44.7,0.0,true,90.0", saved.get(2));

        // A new frame reads the saved mode, the structure and the rows back.
        Gui.run(() -> { frame.dispose(); frame = new PoleToTextFrame(); });
        assertEquals(7, frame.mode);
        assertEquals(10, frame.structureCombo.getSelectedIndex());
        assertEquals("90.0", text("alphaEnd0Field"));
        assertTrue(((AbstractButton) field("select1Box")).isSelected());
        // Row 2 was empty at save time and comes back unticked.
        assertFalse(((AbstractButton) field("select2Box")).isSelected());
    }

    @Test
    void conditionsWithAFourIndexAndAnEmptyHklAreReadBack() throws Exception {
        listed();
        Gui.run(() -> {
            // A four-index hkl and an empty hkl must not stop the rows and the structure from
            // being read back.
            frame.hkl1Field.setText("1,0,-1,2");
            frame.hkl2Field.setText("");
            frame.structureCombo.setSelectedIndex(10);
            item(0, "Condition save").doClick();
            frame.dispose();
            frame = new PoleToTextFrame();
        });
        assertEquals(10, frame.structureCombo.getSelectedIndex());
        assertEquals("90.0", text("alphaEnd1Field"));
        assertTrue(((AbstractButton) field("select1Box")).isSelected());
    }

    @Test
    void conditionFileMainLoadsTheConditions() throws Exception {
        // Passes if ConditionFile.main returns without throwing.
        ConditionFile.main(new String[0]);
    }

    @Test
    void aboutLicenceShowsTheVersionDialog() throws Exception {
        // invokeLater lets the test thread go on to wait for the dialog while the click runs.
        SwingUtilities.invokeLater(item(3, "About licence")::doClick);
        VersionDialog dialog = Gui.waitFor(VersionDialog.class);
        assertTrue(dialog.versionLabel.getText().startsWith("Version : "));
        Gui.run(() -> Gui.button(dialog.getContentPane(), "OK").doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    void helpManualAcrobatChoosesTheReaderAndManualLaunchesIt() throws Exception {
        Files.createDirectories(new File("CTR/work/AcroBat").toPath());
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        // The reader file is written first, so the dialog must show that path when it opens.
        Files.write(new File("CTR/work/AcroBat/Reader").toPath(), reader.getPath().getBytes());
        Gui.run(item(5, "Acrobat")::doClick);
        AcrobatSelectDialog dialog = Gui.waitFor(AcrobatSelectDialog.class);
        assertEquals(reader.getPath(), dialog.getReaderPath());

        File pdf = new File("CTR/Manual/Soft/PFtoODF3/PFtoODF3.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        Gui.run(item(5, "Manual")::doClick);
        // The manual launch line is matched on its absolute path.
        assertEquals(1, Gui.launches("AcroRd32.exe " + pdf.getAbsolutePath(), 1).size());
    }

    @Test
    void exitEndsTheProgram() throws Exception {
        // The helper's result for File > Exit must be exit code 0.
        assertEquals(0, Gui.exitCodeOfFileExit(PoleToTextFrame.class));
    }
}
