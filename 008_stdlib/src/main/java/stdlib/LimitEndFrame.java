/*
 * Builds a fixed-size, non-resizable white notice window with two italic message lines, an empty
 * status line and an OK button. Each of them sits at an absolute pixel position on a panel that
 * has no layout manager. The OK button is given a CloseFrameListener that holds this frame.
 * setStatus fills the status line after construction. Closing the window from its title bar ends
 * the whole JVM, not just this frame.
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

public class LimitEndFrame extends JFrame {
  private JPanel mainPanel = new JPanel();
  private JLabel messageLabel = new JLabel();
  private JLabel downloadLabel = new JLabel();
  private JButton okButton = new JButton();
  private JLabel statusLabel = new JLabel();
  private String statusText = null;


  public LimitEndFrame() {
    try {
      this.getContentPane().setBackground(Color.white);
      // EXIT_ON_CLOSE calls System.exit when the window is closed, so any other open windows of
      // the application also end.
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setResizable(false);
      this.setSize(new Dimension(600, 200));
      this.setTitle("Attention");
      mainPanel.setBackground(Color.white);
      mainPanel.setOpaque(true);
      // With a null layout nothing is sized automatically, so each child added below must get
      // explicit setBounds values or it will not appear.
      mainPanel.setLayout(null);
      // Font style 2 is Font.ITALIC.
      messageLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      messageLabel.setForeground(UIManager.getColor("textHighlight"));
      messageLabel.setText("It passed a dealine for evaluation.");
      messageLabel.setBounds(new Rectangle(36, 20, 530, 27));
      downloadLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      downloadLabel.setForeground(UIManager.getColor("textHighlight"));
      downloadLabel.setText(
        "Download the latest edition from DemoVendor, and use it.  Mail:" + "support@demovendor.example");
      downloadLabel.setBounds(new Rectangle(37, 47, 495, 26));
      okButton.setBounds(new Rectangle(221, 127, 115, 26));
      okButton.setText("OK");
      okButton.addActionListener(new CloseFrameListener(this));
      // Style 3 is Font.BOLD | Font.ITALIC.
      statusLabel.setFont(new java.awt.Font("Dialog", 3, 12));
      statusLabel.setForeground(UIManager.getColor("textHighlight"));
      statusLabel.setPreferredSize(new Dimension(310, 19));
      statusLabel.setToolTipText("");
      statusLabel.setVerifyInputWhenFocusTarget(true);
      statusLabel.setText("");
      // Under the null layout these bounds decide the size, so the preferred size set above has no
      // effect on placement.
      statusLabel.setBounds(new Rectangle(36, 73, 472, 35));
      this.getContentPane().add(mainPanel, BorderLayout.CENTER);
      mainPanel.add(messageLabel, null);
      mainPanel.add(downloadLabel, null);
      mainPanel.add(okButton, null);
      mainPanel.add(statusLabel, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the whole status text; an empty string blanks the line again.
   */
  public final void setStatus(String info) {
    statusLabel.setText(info);
  }

  /**
   * Only constructs the frame and never calls setVisible(true), so no window appears.
   */
  public static void main(String[] args) {
    LimitEndFrame limitEndFrame = new LimitEndFrame();
  }

}
