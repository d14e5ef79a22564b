package peltalin;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.FileRead;
import stdlib.Home;

/**
 * Dialog for editing the rapid data cut level.
 * Presents a text field with the current cut level value (0 = no cut, 100 = full cut).
 * Writes the value to RAPIDVALUE.txt when the OK button is pressed.
 */
public final class RapidValueDialog extends JDialog {

    /** Home directory utility. */
    private Home home = new Home();

    /** Base directory path from the Home utility. */
    String baseDir = Home.readHomeDirectory();

    /** Main content panel of the dialog. */
    private JPanel mainPanel = new JPanel();

    /** Inner panel (currently empty). */
    private JPanel innerPanel = new JPanel();

    /** Sub-panel containing the cut level input field. */
    private JPanel cutPanel = new JPanel();

    /** Titled border for the cut level panel. */
    private TitledBorder cutBorder;

    /** Text field for entering the cut level value (0-100). */
    JTextField levelField = new JTextField();

    /** OK button to save the cut level and close the dialog. */
    private JButton okButton = new JButton();

    /**
     * Full constructor for the RapidValueDialog.
     * Builds the dialog with a text field for the cut level (0-100),
     * loads the current value from RAPIDVALUE.txt, and sets up the OK button.
     *
     * @param frame the parent Frame (not used)
     * @param title the dialog title
     * @param modal whether the dialog is modal (not used)
     */
    private RapidValueDialog(Frame frame, String title, boolean modal) {
        // The frame and modal arguments are ignored. The dialog is always ownerless and modeless,
        // so showing it never blocks the caller.
        super((Frame) null, title, false);

        try {
            new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
            this.cutBorder = new TitledBorder(
                    new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151)),
                    "Rapid data cut level(0->100)   0: notthing  100:allcut");

            // With a null layout, each child is placed only by its setBounds rectangle. Moving a
            // component means changing its bounds.
            this.mainPanel.setLayout(null);
            this.cutPanel.setBorder(this.cutBorder);
            this.cutPanel.setBounds(new Rectangle(17, 21, 337, 65));
            this.cutPanel.setLayout(null);

            // 0 is kept only when RAPIDVALUE.txt does not exist. An existing file replaces it
            // below.
            this.levelField.setText("0");
            this.levelField.setBounds(new Rectangle(137, 24, 59, 31));
            this.mainPanel.setToolTipText("");

            this.okButton.setBounds(new Rectangle(152, 98, 67, 37));
            this.okButton.setText("OK");
            this.okButton.addActionListener(new RapidValueOkListener(this, this));

            this.getContentPane().add(this.mainPanel);
            this.mainPanel.add(this.innerPanel, (Object) null);
            this.mainPanel.add(this.cutPanel, (Object) null);
            this.cutPanel.add(this.levelField, (Object) null);
            this.mainPanel.add(this.okButton, (Object) null);

            this.pack();

            // This is the path RapidValueOkListener writes, so the last value saved with OK
            // appears the next time the dialog is built.
            String filePath = this.baseDir + "/CTR/work/ODFPoleFigure/RAPIDVALUE.txt";
            FileRead reader;
            // The first line is shown as read. It is not checked to be numeric or to lie within 0
            // to 100.
            if ((new File(filePath)).exists()) {
                reader = new FileRead(filePath);
                String value = reader.readFirstLine();
                this.levelField.setText(value);
            }

        } catch (Exception e) {
            // Any failure while building or loading is only printed. The dialog is still returned,
            // possibly partly laid out or still showing 0.
            e.printStackTrace();
        }
    }

    /**
     * Default no-arg constructor. Delegates to the full constructor with null frame.
     */
    public RapidValueDialog() {
        this(null, "", false);
    }
}
