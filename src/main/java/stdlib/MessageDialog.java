/*
 * Builds a small modeless message window: a panel with no layout manager that holds an etched text
 * label and an OK button, whose listener receives the dialog itself. Callers use the public
 * no-argument constructor and then set the text with setMessage. Nothing here calls setVisible, so
 * the caller must show the dialog. All layout happens once in the constructor.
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

/**
 *　メッセージを個別ウィンドウとして表示するモードレスダイアログ．
 */

public final class MessageDialog extends JDialog {

    private JPanel contentPanel   = new JPanel();

    private JPanel messagePanel   = new JPanel();

    private BorderLayout layout   = new BorderLayout();

    private JLabel topLabel       = new JLabel();

    private Border topBorder;

    private JLabel bottomLabel    = new JLabel();

    private Border bottomBorder;

    private JButton okButton      = new JButton();

    private Border buttonBorder;

    /**
     * The owner and isModal arguments are not used, because super always gets no owner and false.
     * Any exception thrown while building the components is printed, and the dialog is left built
     * only as far as it got.
     */
    private MessageDialog(Frame owner, String title, boolean isModal) 
    {
        super((Frame) null,title,false);

        try {

            this.topBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
            this.bottomBorder = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));

            this.buttonBorder = BorderFactory.createCompoundBorder(
                                 new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(151, 159, 173)),
                                 BorderFactory.createEmptyBorder(6,6,6,6)
                                );



            this.contentPanel.setLayout(layout);

            this.messagePanel.setBackground(SystemColor.activeCaptionText);

            this.messagePanel.setAlignmentY(0.5f);

            setSize(new Dimension(600, 200));

            // With a null layout, children are placed only by the setBounds rectangles below. A
            // null layout computes no preferred size, so it is set here explicitly for pack to
            // use.
            this.messagePanel.setLayout( null );

            this.messagePanel.setPreferredSize(new Dimension(600, 200));

            topLabel.setBorder(topBorder);

            topLabel.setText("");

            topLabel.setBounds(new Rectangle(8, 35, 376, 24));

            bottomLabel.setBorder(bottomBorder);

            bottomLabel.setText("");

            bottomLabel.setBounds(new Rectangle(9, 76, 377, 26));

            okButton.setBackground(SystemColor.inactiveCaption);

            okButton.setBounds(new Rectangle(158, 113, 82, 24));

            okButton.setBorder( buttonBorder );

            okButton.setText("OK");

            okButton.addActionListener( new DisposeAction(this) );



            getContentPane().add(contentPanel);

            this.contentPanel.add(this.messagePanel,BorderLayout.CENTER);

            this.messagePanel.add(topLabel, null);

            this.messagePanel.add(bottomLabel, null);

            this.messagePanel.add(okButton, null);

            // pack sizes the window from the 600x200 preferred size of the message panel plus
            // decorations, which replaces the earlier setSize.
            pack();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMessage(String msg)
    {
        // The leading space keeps the text off the label's etched border. Only the top label is
        // changed, so the bottom label stays empty.
        topLabel.setText(" " + msg);
    }

    public MessageDialog()
    {
        this(null, "", false);
    }
}
