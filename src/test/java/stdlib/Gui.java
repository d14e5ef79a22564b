package stdlib;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Test helper: drives the programs' windows as a user does, on the event thread, from a test
 * thread. The tests run in the run folder target/run (home of the programs).
 */
public final class Gui {

    private Gui() {}

    /** The first component of the type under root that passes the test, or null. */
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, test);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The button under root whose text is the given text. */
    public static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The menu item reached from the frame's menu bar through the menus with these texts. */
    public static JMenuItem menuItem(JFrame frame, String... texts) {
        MenuElement e = frame.getJMenuBar();
        for (String t : texts) {
            if (e instanceof JMenu) e = ((JMenu) e).getPopupMenu();
            MenuElement next = null;
            for (MenuElement c : e.getSubElements())
                if (c instanceof JMenuItem && t.equals(((JMenuItem) c).getText())) next = c;
            e = next;
        }
        return (JMenuItem) e;
    }

    /** Runs the action on the event thread and waits until it has returned. */
    public static void run(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Clicks the button on the event thread, answers the file chooser that the click opens with
     * the files (none: cancel), waits until the click's handler has returned and gives back the
     * chooser (e.g. to see the folder it opened in).
     */
    public static JFileChooser clickAndChoose(AbstractButton button, File... files) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try { button.doClick(); } finally { done.countDown(); }
        });
        JFileChooser chooser = waitFor(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            if (files.length == 0) {
                chooser.cancelSelection();
            } else {
                if (chooser.isMultiSelectionEnabled()) chooser.setSelectedFiles(files);
                chooser.setSelectedFile(files[0]);
                chooser.approveSelection();
            }
        });
        if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("handler did not return");
        return chooser;
    }

    /**
     * Waits for a component of the type in a showing window, e.g. a dialog the program opens; the
     * newest window first.
     */
    public static <T extends Component> T waitFor(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                Window w = windows[i];
                if (!w.isShowing()) continue;
                if (type.isInstance(w)) return type.cast(w);
                T t = find(w, type, x -> true);
                if (t != null) return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " appeared");
    }

    /**
     * The lines of the stand-ins' launch log that contain the text, waiting until there are at
     * least n of them.
     */
    public static List<String> launches(String text, int n) throws Exception {
        Path log = new File("launch.log").toPath();
        long end = System.currentTimeMillis() + 20000;
        List<String> lines = new ArrayList<>();
        while (System.currentTimeMillis() < end) {
            lines = new ArrayList<>();
            if (Files.exists(log))
                for (String l : Files.readAllLines(log)) if (l.contains(text)) lines.add(l);
            if (lines.size() >= n) break;
            Thread.sleep(100);
        }
        return lines;
    }

    /** Empties the launch log. */
    public static void clearLaunches() throws Exception {
        Files.deleteIfExists(new File("launch.log").toPath());
    }

    /** Writes a TXT2 file: alpha 0..90, beta 0..360, both in steps of step; value(alpha, beta). */
    public static File txt2(File dir, String name, double step, java.util.function.DoubleBinaryOperator value)
            throws Exception {
        return txt2(dir, name, step, 0, 90, value);
    }

    /** Writes a TXT2 file as above with alpha from..to. */
    public static File txt2(File dir, String name, double step, double from, double to,
            java.util.function.DoubleBinaryOperator value) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (double a = from; a <= to; a += step)
            for (double b = 0; b <= 360; b += step)
                sb.append(num(a)).append('\t').append(num(b)).append('\t').append(value.applyAsDouble(a, b)).append("\r\n");
        File f = new File(dir, name);
        Files.write(f.toPath(), sb.toString().getBytes());
        return f;
    }

    private static String num(double d) {
        return d % 1 == 0 ? String.valueOf((long) d) : String.valueOf(d);
    }

    /**
     * Help > Manual as the programs join it: Acrobat (the menu's first item) chooses the reader
     * stand-in and registers it, Exits closes the dialog; Manual (third item) shows a note in the
     * text viewer while CTR/Manual/Soft/name/name.pdf is missing, and opens the PDF with the
     * registered reader once it is there.
     */
    public static void checkAcrobatAndManual(javax.swing.JMenu manualMenu, String name) throws Exception {
        File saved = new File("CTR/work/AcroBat/Reader");
        saved.delete();
        run(manualMenu.getItem(0)::doClick);
        AcrobatSelectDialog dialog = waitFor(AcrobatSelectDialog.class);
        File reader = new File("CTR/bin/AcroRd32.exe").getAbsoluteFile();
        clickAndChoose(button(dialog.getContentPane(), "Acrobat reader select"), reader);
        run(() -> button(dialog.getContentPane(), "Register").doClick());
        expect(reader.getPath(), Files.readAllLines(saved.toPath()).get(0));
        run(() -> button(dialog.getContentPane(), "Exits").doClick());
        expect(false, dialog.isDisplayable());
        File pdf = new File("CTR/Manual/Soft/" + name + "/" + name + ".pdf");
        pdf.delete();
        run(manualMenu.getItem(2)::doClick);
        expect(1, launches("TextDisplay.jar -txtfile ", 1).size());
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF".getBytes());
        run(manualMenu.getItem(2)::doClick);
        expect(1, launches("AcroRd32.exe " + pdf.getCanonicalPath(), 1).size());
    }

    private static void expect(Object want, Object got) {
        if (!want.equals(got)) throw new AssertionError("expected " + want + " but was " + got);
    }

    /** Reads a TXT2 file's lines as numbers: one {alpha, beta, value} a line. */
    public static double[][] readTxt2(File f) throws Exception {
        List<String> lines = Files.readAllLines(f.toPath());
        List<double[]> rows = new ArrayList<>();
        for (String l : lines) {
            if (l.trim().isEmpty()) continue;
            String[] t = l.trim().split("[\t, ]+");
            rows.add(new double[] {Double.parseDouble(t[0]), Double.parseDouble(t[1]), Double.parseDouble(t[2])});
        }
        return rows.toArray(new double[0][]);
    }

    /**
     * Starts a JVM that opens the frame (its public no-argument constructor) and chooses
     * File > Exit (first menu: its item "Exit", else its first item); returns its exit code (3: it did not end).
     */
    public static int exitCodeOfFileExit(Class<? extends javax.swing.JFrame> frame) throws Exception {
        return exitCodeOfFileExit(frame, new String[0]);
    }

    /**
     * The same, with a running child program put first into the frame's Process field of that
     * name (as a launch leaves one); fails when the child outlives the program.
     */
    public static int exitCodeOfFileExit(Class<? extends javax.swing.JFrame> frame, String... processField) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("java", "-cp", System.getProperty("java.class.path"), ExitMain.class.getName(),
                frame.getName()));
        cmd.addAll(List.of(processField));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) throw new AssertionError("did not end");
        if (processField.length > 0) {
            long child = Long.parseLong(Files.readAllLines(Path.of("exit-child.pid")).get(0));
            Thread.sleep(500);
            if (ProcessHandle.of(child).map(ProcessHandle::isAlive).orElse(false)) throw new AssertionError("child lives on");
        }
        return p.exitValue();
    }

    /** Opens the frame named by args[0] and chooses File > Exit. */
    public static class ExitMain {
        public static void main(String[] args) throws Exception {
            Class<?> type = Class.forName(args[0]);
            SwingUtilities.invokeAndWait(() -> {
                try {
                    javax.swing.JFrame f = (javax.swing.JFrame) type.getConstructor().newInstance();
                    if (args.length > 1) {
                        Process child = new ProcessBuilder("sleep", "60").start();
                        Files.write(Path.of("exit-child.pid"), List.of(String.valueOf(child.pid())));
                        java.lang.reflect.Field field = type.getDeclaredField(args[1]);
                        field.setAccessible(true);
                        field.set(f, child);
                    }
                    f.setVisible(true);
                    javax.swing.JMenu file = f.getJMenuBar().getMenu(0);
                    javax.swing.JMenuItem exit = file.getItem(0); // the first item, or the one named Exit
                    for (int i = 0; i < file.getItemCount(); i++)
                        if (file.getItem(i) != null && "Exit".equals(file.getItem(i).getText())) exit = file.getItem(i);
                    exit.doClick();
                } catch (ReflectiveOperationException | java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            Thread.sleep(30000);
            System.exit(3);
        }
    }
}
