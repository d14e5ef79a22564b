/*
 * Shows a fixed-size notice window on a white panel with two italic fixed messages, a status line
 * and an OK button. The status line stays empty until setStatus fills it. The OK button's listener
 * is given this frame. Closing the window from the title bar ends the whole JVM, because the close
 * operation is EXIT_ON_CLOSE.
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
  private JPanel panel = new JPanel();
  private JLabel messageLabel = new JLabel();
  private JLabel downloadLabel = new JLabel();
  private JButton okButton = new JButton();
  private JLabel statusLabel = new JLabel();
  private String errorText = null;
  public LimitEndFrame() {
    try {
      getContentPane().setBackground(Color.white);
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setResizable(false);
      this.setSize(new Dimension(600, 200));
      this.setTitle("Attention");
      panel.setBackground(Color.white);
      panel.setOpaque(true);
      // With no layout manager, each child sits only where its setBounds rectangle puts it. These
      // rectangles and the 600x200 frame size must be kept in step by hand, because nothing
      // reflows them.
      panel.setLayout(null);
      // Font style 2 is Font.ITALIC; the status label below uses style 3, which is bold plus
      // italic.
      messageLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      messageLabel.setForeground(UIManager.getColor("textHighlight"));
      messageLabel.setText("It passed a dealine for evaluation.");
      messageLabel.setBounds(new Rectangle(36, 20, 530, 27));
      downloadLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      downloadLabel.setForeground(UIManager.getColor("textHighlight"));
      downloadLabel.setText("Download the latest edition from DemoWorks, and use it.  Mail:support@demoworks.example");
      downloadLabel.setBounds(new Rectangle(37, 47, 495, 26));
      okButton.setBounds(new Rectangle(221, 127, 115, 26));
      okButton.setText("OK");
      // The listener gets a reference to this frame so it can act on the window when OK is
      // pressed.
      okButton.addActionListener(new CloseFrameListener(this));
      statusLabel.setFont(new java.awt.Font("Dialog", 3, 12));
      statusLabel.setForeground(UIManager.getColor("textHighlight"));
      statusLabel.setPreferredSize(new Dimension(310, 19));
      statusLabel.setToolTipText("");
      statusLabel.setVerifyInputWhenFocusTarget(true);
      statusLabel.setText("");
      // The status text is placed by these bounds, not by the preferred size set above, because
      // the panel has no layout manager.
      statusLabel.setBounds(new Rectangle(36, 73, 472, 35));
      getContentPane().add(panel, BorderLayout.CENTER);
      panel.add(messageLabel, null);
      panel.add(downloadLabel, null);
      panel.add(okButton, null);
      panel.add(statusLabel, null);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Can be called after construction to show extra detail under the two fixed messages.
   */
  public final void setStatus(String statusText) {
    statusLabel.setText(statusText);
  }
  public static void main(String[] args) {
    LimitEndFrame limitEndFrame = new LimitEndFrame();
  }
}
