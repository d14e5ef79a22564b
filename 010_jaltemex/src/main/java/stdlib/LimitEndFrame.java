/*
 * Builds a fixed-size 600x200 white window with two italic message labels, an initially empty note
 * label and an OK button, all placed at absolute coordinates. The constructor does all the setup.
 * setNoteText lets a caller fill the note label afterwards. Closing the window ends the whole JVM.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**   Limit End  <br>
  <br>
  &nbsp;&nbsp;
  Frame shown when the evaluation period has ended.<br>
*/
public class LimitEndFrame extends JFrame {
  private JPanel contentPanel = new JPanel();
  private JLabel messageLabel = new JLabel();
  private JLabel detailLabel = new JLabel();
  private JButton okButton = new JButton();
  private JLabel noteLabel = new JLabel();
  public LimitEndFrame(){
    try {
      getContentPane().setBackground(Color.white);
      // Closing the window exits the process, not just this frame.
      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      this.setResizable(false);
      this.setSize(new Dimension(600, 200));
      this.setTitle("Attention");
      contentPanel.setBackground(Color.white);
      contentPanel.setOpaque(true);
      // With a null layout, each child shows only at the bounds given by its setBounds call.
      contentPanel.setLayout(null);
      // Font style 2 is Font.ITALIC; the note label's style 3 is bold plus italic.
      messageLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      messageLabel.setForeground(UIManager.getColor("textHighlight"));
      messageLabel.setText("It passed a dealine for evaluation.");
      messageLabel.setBounds(new Rectangle(36, 20, 530, 27));
      detailLabel.setFont(new java.awt.Font("Dialog", 2, 12));
      detailLabel.setForeground(UIManager.getColor("textHighlight"));
      detailLabel.setText("Download the latest edition from ExampleSoft, and use it.  Mail:support@examplesoft.example");
      detailLabel.setBounds(new Rectangle(37, 47, 495, 26));
      okButton.setBounds(new Rectangle(221, 127, 115, 26));
      okButton.setText("OK");
      // The listener receives this frame; the action on click is defined in OkButtonListener.
      okButton.addActionListener(new OkButtonListener(this));
      noteLabel.setFont(new java.awt.Font("Dialog", 3, 12));
      noteLabel.setForeground(UIManager.getColor("textHighlight"));
      noteLabel.setPreferredSize(new Dimension(310, 19));
      noteLabel.setToolTipText("");
      noteLabel.setVerifyInputWhenFocusTarget(true);
      noteLabel.setText("");
      // y 73 is detailLabel's 47 plus its height 26, so the note sits directly below it and above
      // the button at y 127.
      noteLabel.setBounds(new Rectangle(36, 73, 472, 35));
      getContentPane().add(contentPanel, BorderLayout.CENTER);
      contentPanel.add(messageLabel, null);
      contentPanel.add(detailLabel, null);
      contentPanel.add(okButton, null);
      contentPanel.add(noteLabel, null);
    }
     catch(Exception e) {
      // A failure here leaves the frame only partly built, with just a stack trace printed.
      e.printStackTrace();
    }
  }
  /**
   * Callable any time after construction; the label starts with an empty string.
   */
  public final void setNoteText(String text){
      noteLabel.setText(text);
    }

  public static void main(String[] args){

       LimitEndFrame LimitEndFrame=new LimitEndFrame();
  }



// end class
};
