/*
 * Shows a fixed-size notice window with two fixed message lines, a status line that callers fill
 * through setStatusText, and an OK button whose action goes to ExitListener. The constructor only
 * builds the components and never shows the frame, so callers must make it visible; main builds
 * one without displaying it.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class LimitEndFrame extends JFrame {

    private JPanel contentPanel = new JPanel();
    private JLabel messageLabel = new JLabel();
    private JLabel noticeLabel  = new JLabel();
    private JButton okButton    = new JButton();

    private JLabel statusLabel = new JLabel();

    public LimitEndFrame() {
        try {
            // A failure while building is printed rather than thrown, which can leave a partly
            // built frame.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.getContentPane().setBackground(Color.white);

        // Closing from the title bar ends the whole application, not only this window.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // The panel has a null layout, so every component is placed by setBounds; fixing the frame
        // at 600 by 200 keeps those absolute positions valid.
        this.setResizable(false);
        this.setSize(new Dimension(600, 200));
        this.setTitle("Attention");

        contentPanel.setBackground(Color.white);
        contentPanel.setOpaque(true);
        // With no layout manager, a component added without bounds would have zero size.
        contentPanel.setLayout(null);

        messageLabel.setFont(new Font("Dialog", Font.ITALIC, 12));
        messageLabel.setForeground(UIManager.getColor("textHighlight"));
        messageLabel.setText("It passed a dealine for evaluation.");
        messageLabel.setBounds(new Rectangle(36, 20, 530, 27));

        noticeLabel.setFont(new Font("Dialog", Font.ITALIC, 12));
        noticeLabel.setForeground(UIManager.getColor("textHighlight"));
        noticeLabel.setText("Download the latest edition from the vendor site, and use it.  Mail:contact@vendor.example");
        noticeLabel.setBounds(new Rectangle(37, 47, 495, 26));

        okButton.setBounds(new Rectangle(221, 127, 115, 26));
        okButton.setText("OK");
        okButton.addActionListener(new ExitListener(this));

        statusLabel.setFont(new Font("Dialog", Font.BOLD|Font.ITALIC, 12));
        statusLabel.setForeground(UIManager.getColor("textHighlight"));
        statusLabel.setPreferredSize(new Dimension(310, 19));
        statusLabel.setToolTipText("");
        statusLabel.setVerifyInputWhenFocusTarget(true);
        statusLabel.setText("");
        // Under the null layout these bounds, not the preferred size, decide where the label sits
        // and how large it is.
        statusLabel.setBounds(new Rectangle(36, 73, 472, 35));

        this.getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.add(messageLabel, null);
        contentPanel.add(noticeLabel, null);
        contentPanel.add(okButton, null);
        contentPanel.add(statusLabel, null);
    }

    /**
     * Fills the status line, which starts empty; it can be called at any time after construction.
     */
    public void setStatusText(String str) {
        statusLabel.setText(str);
    }

    public static void main(String[] args) {

        LimitEndFrame lef = new LimitEndFrame();
    }
}
