/*
 * Ownerless, non-modal message dialog built by hand. A root panel with BorderLayout fills the
 * content pane and holds a body panel with no layout manager. Inside it, two etched labels and an
 * OK button sit at fixed pixel bounds. Outside code can only use the public no-arg constructor,
 * which forwards to the private one with an empty title. setMessage writes into the upper label,
 * and the lower label stays empty. The OK button gets a CloseDialogListener holding this dialog.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public final class MessageDialog extends JDialog {

  private JPanel rootPanel = new JPanel();
  private JPanel bodyPanel = new JPanel();
  private BorderLayout rootLayout = new BorderLayout();
  private JLabel titleLabel = new JLabel();
  private Border titleBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
  private JLabel messageLabel = new JLabel();
  private Border messageBorder = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(165, 163, 151));
  private JButton okButton = new JButton();
  /**
   * The outer etched edge gives the raised look, and the inner 6-pixel empty border on every side
   * keeps the "OK" text away from that edge.
   */
  private Border buttonBorder = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                                                                   new Color(151, 159, 173)),
                                                                   BorderFactory.createEmptyBorder(6, 6, 6, 6));


  private MessageDialog(Frame owner, String title, boolean modal) {
    // owner and modal are ignored: always ownerless and non-modal
    super((Frame) null, title, false);

    try {
      rootPanel.setLayout(rootLayout);
      bodyPanel.setBackground(SystemColor.activeCaptionText);
      bodyPanel.setAlignmentY((float) 0.5);
      this.setSize(new Dimension(600, 200));
      bodyPanel.setLayout(null);
      titleLabel.setBorder(titleBorder);
      titleLabel.setText("");
      titleLabel.setBounds(new Rectangle(8, 35, 376, 24));

      messageLabel.setBorder(messageBorder);
      messageLabel.setText("");
      messageLabel.setBounds(new Rectangle(9, 76, 377, 26));

      okButton.setBackground(SystemColor.inactiveCaption);
      okButton.setBounds(new Rectangle(158, 113, 82, 24));
      okButton.setBorder(buttonBorder);
      okButton.setText("OK");
      okButton.addActionListener(new CloseDialogListener(this));

      getContentPane().add(rootPanel);
      rootPanel.add(bodyPanel, BorderLayout.CENTER);
      bodyPanel.add(titleLabel, null);
      bodyPanel.add(messageLabel, null);
      bodyPanel.add(okButton, null);
      // pack sizes the dialog from preferred sizes, so the body panel's 600x200 must be set before
      // it; pack also replaces the earlier setSize value.
      bodyPanel.setPreferredSize(new Dimension(600, 200));
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public final void setMessage(String messageText) {
    // A space is put in front of the text, so "Done" is shown as " Done", just clear of the etched
    // border.
    titleLabel.setText(" " + messageText);
  }

  /**
   * The dialog stays hidden until the caller calls setVisible(true), which it inherits from
   * JDialog; setMessage can be called before or after that.
   */
  public MessageDialog() {
    this(null, "", false);
  }

}
