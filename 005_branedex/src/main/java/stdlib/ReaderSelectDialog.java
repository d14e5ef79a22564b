/*
 * Dialog for choosing and registering a reader program, and for opening PDF manuals with it. The
 * select button's DirSelectListener fills selectedPath and pathLabel. The register button's
 * RegisterListener writes selectedPath to homeDir\CTR\work\AcroBat\Reader. readSavedPath reads
 * that file back, both for the label at start-up and for openManual, which passes the saved reader
 * path and a manual path to AppsExec or else shows a not-found message.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ReaderSelectDialog extends JDialog
{
    private Home home;
    /**
     * Home directory taken from Home.getHomePath(); every settings and manual path in this class
     * is built beneath it with backslash separators.
     */
    String homeDir;
    private JPanel contentPanel;
    private BorderLayout borderLayout;
    private JPanel mainPanel;
    private JButton selectButton;
    JLabel pathLabel;
    private JButton registerButton;
    private JButton exitButton;
    /**
     * Path picked in this session. It starts empty, so Register writes nothing until a pick
     * succeeds, even while pathLabel shows a previously saved path.
     */
    String selectedPath;

    private ReaderSelectDialog(Frame frame, String title, boolean modal)
    {
        super((Frame) null, title, false);
        this.home = new Home();

        this.homeDir = Home.getHomePath();
        this.contentPanel = new JPanel();

        this.borderLayout = new BorderLayout();
        this.mainPanel = new JPanel();

        this.selectButton = new JButton();

        this.pathLabel = new JLabel();

        this.registerButton = new JButton();
        this.exitButton = new JButton();

        this.selectedPath = "";
        try
           {
            this.contentPanel.setLayout(this.borderLayout);
            this.mainPanel.setBackground(Color.white);
            setTitle("Acrobat reader select");
            // With a null layout, each component is placed only by its setBounds rectangle.
            this.mainPanel.setLayout(null);
            this.selectButton.setBounds(new Rectangle(25, 18, 209, 29));

            this.selectButton.setFont(new Font("Dialog", 0, 14));
            this.selectButton.setText("Acrobat reader select");
            this.selectButton.addActionListener(new DirSelectListener(this));

            this.pathLabel.setFont(new Font("Dialog", 0, 14));
            this.pathLabel.setToolTipText("");
            this.pathLabel.setBounds(new Rectangle(28, 54, 613, 28));

            this.registerButton.setBounds(new Rectangle(211, 101, 92, 29));
            this.registerButton.setFont(new Font("Dialog", 0, 14));
            this.registerButton.setToolTipText("");
            this.registerButton.setText("Register");
            this.registerButton.addActionListener(new RegisterListener(this));

            this.exitButton.setBounds(new Rectangle(315, 100, 79, 31));
            this.exitButton.setFont(new Font("Dialog", 0, 14));
            this.exitButton.setText("Exits");
            this.exitButton.addActionListener(new ExitDialogListener(this));

            getContentPane().add(this.contentPanel);
            this.contentPanel.add(this.mainPanel, "Center");

            this.mainPanel.add(this.selectButton, null);
            this.mainPanel.add(this.pathLabel, null);
            this.mainPanel.add(this.registerButton, null);
            this.mainPanel.add(this.exitButton, null);

            pack();
            this.pathLabel.setText(readSavedPath());
        }
        catch (Exception e)
        {
            // A failure during set-up is only printed, which can leave the dialog partly built.
            e.printStackTrace();
        }
    }

    public ReaderSelectDialog()
    {
        this(null, "", false);
    }

    /**
     * Returns the content that FileRead reads from the registered-reader file, or an empty string
     * when that file does not exist.
     */
    public final String readSavedPath()
    {
        String path;
        path = "";
        File settingFile;
        if ((settingFile = new File(this.homeDir + "\\CTR\\work\\AcroBat\\Reader")).exists())
        {
            FileRead fileRead;
            String content = (fileRead = new FileRead(this.homeDir + "\\CTR\\work\\AcroBat\\Reader")).read();
            path = content;
        }

        return path;
    }

    public final void openManual(String manual)
    {
        String[] args;
        // A name that does not end in pdf is treated as a manual name and expanded; any other
        // value is used as a file path as it is.
        if (!manual.endsWith("pdf"))
        {
            String dir = this.homeDir + "\\CTR\\説明書";
            File dirFile;
            // The first manual folder is used when it exists; otherwise CTR\Manual is the
            // fallback.
            if (!(dirFile = new File(dir)).exists())
            {
                dir = this.homeDir + "\\CTR\\Manual";
            }
            // For manual Foo this builds <dir>\Soft\Foo\Foo.pdf.
            manual = dir + "\\Soft\\" + manual + "\\" + manual + ".pdf";
        }
        File manualFile = new File(manual);
        if (manualFile.exists())
        {
            args = new String[2];
            args[0] = readSavedPath();
            args[1] = manual;
            // args[0] comes from the settings file, not from selectedPath, so only a registered
            // reader path is passed on.
            new AppsExec(args);
        }
        else
        {
            // When the manual is missing, a one-line message is written to homeDir\CTR\tmpfile and
            // that file is shown through TextDisplayExec.
            args = new String[1];
            args[0] = "The instruction manual isn't found.";

            TextFile textFile;
            (textFile = new TextFile(this.homeDir + "\\CTR\\tmpfile")).writeLines(args);

            TextDisplayExec displayExec;
            (displayExec = new TextDisplayExec()).display(this.homeDir + "\\CTR\\tmpfile", false);
        }
    }
}
