package telronix;

import java.io.File;
import java.nio.file.*;
import java.util.*;
import javax.swing.*;
import org.junit.jupiter.api.Test;
import stdlib.Gui;

class ScratchTest {
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String n) throws Exception { java.lang.reflect.Field f = o.getClass().getDeclaredField(n); f.setAccessible(true); return (T) f.get(o); }
    @Test
    void explore() throws Exception {
        File dir = new File("/tmp/scratch13/d"); 
        if (dir.exists()) try (var s = Files.walk(dir.toPath())) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
        dir.mkdirs();
        File a = Gui.txt2(dir, "110_2.TXT", 5, (al, be) -> 1 + al / 90);
        File b = Gui.txt2(dir, "200_2.TXT", 5, (al, be) -> 2 - al / 90);
        File list = new File(dir, "list.txt");
        Files.write(list.toPath(), (a + "\t1,1,0\t44.7\r\n" + b + "\t2,0,0\t65.0\r\n").getBytes());
        PoleToTextFrame[] fr = new PoleToTextFrame[1];
        Gui.run(() -> { fr[0] = new PoleToTextFrame(); fr[0].setVisible(true); fr[0].openFile(list.getPath());
            PoleToTextFrame q = fr[0];
            q.insideTextItem.setEnabled(true); q.outsideTextItem.setEnabled(true); q.siemensItem.setEnabled(true); q.halfItem.setEnabled(true);
            q.standardOdfItem.setEnabled(true); q.standardOdf25Item.setEnabled(true); q.texToolsTxtItem.setEnabled(true); q.setPopLaMode(true);
            q.texToolsPolItem.setEnabled(true); q.texToolsPolCwItem.setEnabled(true); q.setLabotexMode(false, false); });
        PoleToTextFrame f = fr[0];
        Thread.sleep(500);
        Runtime.getRuntime().exec(new String[]{"import","-window","root","/tmp/scratch13/afteropen.png"}).waitFor();
        for (String n : new String[]{"file0Label","scope0Label","alphaStart0Field","alphaEnd0Field","hkl0Field","twoTheta0Field","file1Label","scope1Label","hkl1Field","commentField","fileNameField"}) {
            Object c = field(f, n);
            System.out.println(n + " = " + (c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText()));
        }
        JMenu opt = f.getJMenuBar().getMenu(1);
        for (int i = 0; i < opt.getItemCount(); i++) {
            JMenuItem it = opt.getItem(i);
            if (it == null || !it.isEnabled()) { System.out.println("DISABLED " + (it==null?null:it.getText())); continue; }
            Gui.clearLaunches();
            Gui.run(() -> { it.doClick(); });
            JButton save = field(f, "saveButton");
            String cap = save.getText();
            long t0 = System.currentTimeMillis();
            try { Gui.run(save::doClick); } catch (Exception e) { System.out.println("EXC " + e); }
            System.out.println("ITEM " + it.getText() + " enabled=" + it.isEnabled() + " mode=" + f.mode + " save=" + cap + " title=" + f.getTitle());
            System.out.println("  launches: " + Gui.launches("TextDisplay", 1));
        }
        try (var s = Files.walk(new File("/tmp/scratch13").toPath())) { s.forEach(p -> { File q = p.toFile(); if (q.isFile()) System.out.println("OUT " + q + " " + q.length()); }); }
        try (var s = Files.walk(new File("ODF").toPath())) { s.forEach(p -> System.out.println("ODF " + p)); } catch (Exception e) {}
    }
}
