/*
 * Builds and shows a small Swing window for entering a registration key. Panels sit at fixed
 * positions on a content pane with no layout manager, and the OK and cancel buttons each get a
 * listener that is handed this frame. The key field is prefilled from a saved file under the home
 * directory, and only then is the frame made visible.
 */
package telronix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.FileRead;
import stdlib.Home;

/**
 * Key entry dialog, prefilled from the saved registrationkey.txt.
 */
public class registFrame extends JFrame {
	private Home home = new Home();
	/**
	 * Read once when the frame is built; the folder holding the key file is derived from it.
	 */
	private String userDir = Home.readHomeDirectory();

	private JPanel keyPanel = new JPanel();
	private Border border;
	private TitledBorder titledBorder;
	/**
	 * Package-private, so classes in telronix, such as the listeners given this frame, can reach
	 * the typed key.
	 */
	JTextField keyField = new JTextField();
	private JButton okButton = new JButton();
	private BorderLayout layout = new BorderLayout();
	private JPanel buttonPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JPanel messagePanel = new JPanel();
	private JLabel messageLabel = new JLabel();

	String registrationKey = "";
	String keyNumber = "";

	public registFrame() {
		// Any exception is printed. Because setVisible comes last, the frame then stays hidden.
		try {
			// The size has to hold the fixed bounds below, which reach x=246 (7+239) and y=145
			// (110+35).
			this.setSize(new Dimension(250, 200));
			this.border = new EtchedBorder(EtchedBorder.RAISED, Color.white,
					new Color(148, 145, 140));
			this.titledBorder = new TitledBorder(this.border,
			"Registration Key");
			// With a null layout, the setBounds calls alone place the panels.
			this.getContentPane().setLayout(null);
			this.keyPanel.setBorder(this.titledBorder);
			this.keyPanel.setBounds(new Rectangle(12, 43, 213, 48));
			this.keyPanel.setLayout(this.layout);
			// Style 0 is Font.PLAIN.
			this.keyField.setFont(new java.awt.Font("Dialog", 0, 12));
			this.keyField.setDebugGraphicsOptions(0);
			this.keyField.setVerifyInputWhenFocusTarget(false);
			this.keyField.setSelectionEnd(0);
			this.keyField.setText("");
			this.okButton.setText("OK");
			// Both listeners get this instance, so they work on this frame's own fields.
			this.okButton.addActionListener(new RegistrationSubmitListener(this));
			this.cancelButton.setText("cancel");
			this.cancelButton.addActionListener(new RegistrationCancelListener(this));
			this.messageLabel.setText("Input LaboTex User KeyNo or Your KeyNo");
			this.buttonPanel.setBounds(new Rectangle(11, 110, 223, 35));
			this.messagePanel.setBounds(new Rectangle(7, 4, 239, 40));
			this.buttonPanel.add(this.okButton, null);
			this.buttonPanel.add(this.cancelButton, null);
			this.getContentPane().add(this.messagePanel, null);
			this.messagePanel.add(this.messageLabel, null);
			this.getContentPane().add(this.keyPanel, null);
			// In CENTER of a BorderLayout the field stretches to fill the 213x48 panel, less its
			// titled border.
			this.keyPanel.add(this.keyField, BorderLayout.CENTER);
			this.getContentPane().add(this.buttonPanel, null);
			// The path uses backslashes, so it resolves only with Windows separators.
			String buffer = this.userDir + "\\CTR\\work\\PoleToLabotex\\key";
			FileRead fileRead=new FileRead(buffer, "registrationkey.txt");
			String data;
			// The field is prefilled only when the read returns non-null.
			if((data=fileRead.readFirstLine())!=null) this.keyField.setText(data);
			this.setVisible(true);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	public static void main(String[] args) {
		// The constructor shows the frame itself, so main needs no further call on the reference.
		registFrame rgFrame= new registFrame();
	}
}
