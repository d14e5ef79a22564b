/*
 * Dialog for entering a comma-separated list of alpha angles to inhibit, such as 20,45. The OK
 * button is wired to SaveInhibitValuesListener and cancel to InhibitFileCloseListener.
 * saveInhibitValues checks every entered angle against minValue, maxValue and step. Only if all
 * pass does it write the raw text as one line to CTR/work/ODFPoleFigure2/INHIBIT under the home
 * directory and close the dialog. The three limits start at 0.0 and are package-visible, so they
 * have to be set before OK for any nonzero angle to pass.
 */
package peltalin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.FileLineWriter;
import stdlib.Home;

public final class InhibitAngleDialog extends JDialog
{
    private Home home = new Home();
    /**
     * The home directory is read once, when the dialog is built, so the output location stays
     * fixed for the dialog's lifetime.
     */
    String path = Home.readHomeDirectory();
    private JPanel contentPanel = new JPanel();
    private BorderLayout borderLayout = new BorderLayout();
    private JPanel centerPanel = new JPanel();
    private JPanel inputPanel = new JPanel();
    private TitledBorder inputBorder;
    JTextField valueField = new JTextField();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    double minValue = 0.0;
    double maxValue = 0.0;
    double step = 0.0;
    
    public InhibitAngleDialog(final Frame frame, final String title, final boolean modal) {
        super(frame, title, modal);
        try {
            final InhibitAngleDialog dialog = this;
            final EtchedBorder border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
            dialog.inputBorder = new TitledBorder(new EtchedBorder(0, Color.white, new Color(165, 163, 151)), "Inhibit \u03b1angle  Example  20,45");
            dialog.contentPanel.setLayout(dialog.borderLayout);
            // With null layouts, every child is placed only by the explicit bounds set below.
            dialog.centerPanel.setLayout(null);
            dialog.inputPanel.setBorder(dialog.inputBorder);
            dialog.inputPanel.setBounds(new Rectangle(24, 23, 430, 67));
            dialog.inputPanel.setLayout(null);
            dialog.valueField.setFont(new Font("Dialog", 0, 14));
            dialog.valueField.setText("");
            dialog.valueField.setBounds(new Rectangle(26, 26, 375, 29));
            dialog.okButton.setBounds(new Rectangle(125, 106, 94, 31));
            dialog.okButton.setFont(new Font("Dialog", 0, 14));
            dialog.okButton.setText("OK");
            dialog.okButton.addActionListener(new SaveInhibitValuesListener(dialog));
            dialog.cancelButton.setBounds(new Rectangle(237, 105, 89, 31));
            dialog.cancelButton.setFont(new Font("Dialog", 0, 14));
            dialog.cancelButton.setText("cancel");
            dialog.cancelButton.addActionListener(new InhibitFileCloseListener(dialog));
            this.getContentPane().add(this.contentPanel);
            this.contentPanel.add(this.centerPanel, "Center");
            this.centerPanel.add(this.inputPanel, null);
            this.inputPanel.add(this.valueField, null);
            this.centerPanel.add(this.cancelButton, null);
            this.centerPanel.add(this.okButton, null);
            this.pack();
        }
        catch (Exception ex) {
            // A failure while building is only printed, and the dialog is still returned, possibly
            // with some parts missing.
            ex.printStackTrace();
        }
    }
    
    public InhibitAngleDialog() {
        this(null, "", false);
    }
    
    final void saveInhibitValues() {
        // The text goes into a one-element array because writeLines takes String[]. The file
        // receives the text exactly as typed, spaces included.
        final String[] lines = { this.valueField.getText() };
        final String text = lines[0];
        final InhibitAngleDialog dialog = this;
        boolean valid = true;
        // every angle must lie in range and on the step grid
        final StringTokenizer tokenizer = new StringTokenizer(text, ",");
        // Empty text yields no tokens, so valid stays true and an empty line is written.
        while (tokenizer.hasMoreTokens()) {
            // A token that is not a number makes Double.valueOf throw NumberFormatException, which
            // is not caught here. Surrounding spaces are trimmed, so "20, 45" parses.
            final double angle = Double.valueOf(tokenizer.nextToken());
            if (angle < dialog.minValue || angle > dialog.maxValue) {
                valid = false;
            }
            // The grid check truncates the quotient. With step 5, angle 45 gives (int)9*5 = 45 and
            // passes, while 47 gives (int)9.4*5 = 45 and fails.
            if ((int)(angle / dialog.step) * dialog.step != angle) {
                valid = false;
            }
        }
        // If any angle fails, nothing is written and the dialog stays open with its text
        // unchanged.
        if (valid) {
            new FileLineWriter(this.path + "/" + "CTR" + "/" + "work" + "/" + "ODFPoleFigure2" + "/" + "INHIBIT").writeLines(lines);
            this.dispose();
        }
    }
}
