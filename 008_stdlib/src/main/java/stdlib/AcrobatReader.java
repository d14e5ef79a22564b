/*
 * Lets the user point the program at a PDF reader executable and opens documents with it. openFile
 * reads a reader path from the first line of Acroexist.txt under the home directory. If that path
 * names an existing file, the document goes to Doc. Otherwise this frame is shown so the user can
 * pick the executable with the Select button. CloseButtonListener reads done, selectedFile and
 * acroExistFile straight from this frame, so those fields are shared with the listeners.
 */
package stdlib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class AcrobatReader extends JFrame {
    private Home home = new Home();
    String homeDir = Home.getHomeDir();
    private JPanel topPanel = new JPanel();
    private JPanel middlePanel = new JPanel();
    private JPanel borderPanel = new JPanel();
    private Border etchedBorder;
    private TitledBorder titledBorder;
    private JToggleButton okButton = new JToggleButton();
    private JButton selectButton = new JButton();
    JLabel statusLabel = new JLabel();
    /**
     * Backslash-separated Windows path; openFile reads the reader path from this file, and
     * CloseButtonListener passes the same path to AppLauncher together with the chosen file.
     */
    String acroExistFile = new StringBuffer().append(homeDir).append("\\CTR\\Doc\\Acroexist.txt").toString();
    boolean done = true;
    String selectedFile = "";

    public AcrobatReader() {
        try {
            this.etchedBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
            this.titledBorder = new TitledBorder(this.etchedBorder, "AcrobatReader");
            // With a null layout each child is placed only by the Rectangle given to setBounds, so
            // resizing the 720x200 frame does not move the controls.
            getContentPane().setLayout(null);
            setLocale(Locale.getDefault());
            this.topPanel.setLayout(null);
            this.middlePanel.setLayout(null);
            this.borderPanel.setBorder(this.titledBorder);
            this.borderPanel.setBounds(new Rectangle(13, 11, 676, 60));
            this.borderPanel.setLayout(null);

            setSize(new Dimension(720, 200));
            this.okButton.setText("OK");
            this.okButton.setBounds(new Rectangle(291, 92, 71, 31));
            this.okButton.addActionListener(new CloseButtonListener(this));
            this.selectButton.setBounds(new Rectangle(7, 25, 74, 23));
            this.selectButton.setText("Select");
            this.selectButton.addActionListener(new SelectButtonListener(this));
            this.statusLabel.setText("");
            this.statusLabel.setBounds(new Rectangle(93, 23, 573, 25));
            getContentPane().add(this.topPanel, null);
            getContentPane().add(this.middlePanel, null);
            getContentPane().add(this.borderPanel, null);
            this.borderPanel.add(this.selectButton, null);
            this.borderPanel.add(this.statusLabel, null);
            getContentPane().add(this.okButton, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        AcrobatReader acrobatReader = new AcrobatReader();
        acrobatReader.show();
    }

    /**
     * The document is opened only after the stored reader path is confirmed to exist; whether
     * docFile exists is checked later by Doc.openWithReader, not here.
     */
    public final void openFile(String docFile) {
        boolean done1 = false;
        File f = new File(this.acroExistFile);
        if (f.exists()) {
            FileRead fileRead = new FileRead(this.acroExistFile);
            // Only the first line of Acroexist.txt is read; when it names an existing file it
            // becomes selectedFile, which CloseButtonListener later passes on.
            String exeFile = fileRead.readLine();

            File f2 = new File(exeFile);
            if (f2.exists()) {
                this.selectedFile = exeFile;
                done1 = true;
            }
        }
        // Reached when Acroexist.txt is missing or its path does not exist: the frame is shown at
        // 300,300 and the method returns without opening docFile at all.
        if (!done1) {
            setLocation(300, 300);
            show();
            return;

        } else {
            Doc doc = new Doc();
            doc.openWithReader(docFile);
        }

    }

}
