package telronix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import stdlib.FileRead;
import stdlib.Home;
import stdlib.Rad;

public final class VersionDialog extends JDialog implements ActionListener {
   private Home home = new Home();
   /**
    * Read once when the dialog is created; it is the prefix of the registration key file path used
    * in the constructor.
    */
   private String homeDir = Home.readHomeDirectory();
   private JPanel contentPanel = new JPanel();
   private JPanel northPanel = new JPanel();
   private JPanel buttonPanel = new JPanel();
   private JPanel infoPanel = new JPanel();
   private JLabel productLabel = new JLabel();
   JLabel versionLabel = new JLabel();
   private JLabel copyrightLabel = new JLabel();
   private BorderLayout contentLayout;
   private BorderLayout northLayout;
   private GridLayout infoLayout;
   /**
    * Copied into versionLabel once during construction; changing it afterwards does not update the
    * label.
    */
   String versionText;
   private JPanel licensePanel;
   private Border infoBorder;
   private Border licenseBorder;
   private JLabel userLabel;
   private JLabel licensedToLabel;
   private JLabel companyLabel;
   private JLabel serialLabel;
   private GridBagLayout licenseLayout;
   private JButton okButton;

   public VersionDialog(Frame owner) {
      super(owner);
      new ImageIcon();
      this.contentLayout = new BorderLayout();
      this.northLayout = new BorderLayout();
      this.infoLayout = new GridLayout();
      this.versionText = "Version : ";
      this.licensePanel = new JPanel();
      this.userLabel = new JLabel();
      this.licensedToLabel = new JLabel();
      this.companyLabel = new JLabel();
      this.serialLabel = new JLabel();
      this.licenseLayout = new GridBagLayout();
      this.okButton = new JButton();
      // window events, so that closing the window disposes the dialog
      this.enableEvents(64L);

      // All later setup sits in this try: any exception prints a stack trace and leaves the dialog
      // with only what was added before it, possibly an empty content pane.
      try {
         new ImageIcon(PoleToTextFrame.class.getResource("about.png"));
         // Etched outline around an empty border of 10, 60, 10 and 10 pixels (top, left, bottom,
         // right), giving the info labels a wide left margin.
         this.infoBorder = BorderFactory.createCompoundBorder(
            new EtchedBorder(0, Color.white, new Color(165, 163, 151)), BorderFactory.createEmptyBorder(10, 60, 10, 10)
         );
         this.licenseBorder = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
         this.setTitle("Version Infomation");
         this.contentPanel.setLayout(this.contentLayout);
         this.northPanel.setLayout(this.northLayout);
         // Four rows in one column, but only three labels are added to infoPanel, so the last row
         // stays empty.
         this.infoLayout.setRows(4);
         this.infoLayout.setColumns(1);
         this.productLabel.setText("PFtoODF3");
         this.versionLabel.setText(this.versionText);
         this.copyrightLabel.setText("Copyright  ACME  2006-2017");
         this.infoPanel.setLayout(this.infoLayout);
         this.infoPanel.setBorder(this.infoBorder);
         this.licensePanel.setBorder(this.licenseBorder);
         this.licensePanel.setLayout(this.licenseLayout);
         this.userLabel.setText(" User : ");
         this.licensedToLabel.setVerifyInputWhenFocusTarget(true);
         this.licensedToLabel.setText("               This product licensed to");
         // 0 is SwingConstants.CENTER.
         this.licensedToLabel.setVerticalTextPosition(0);
         this.companyLabel.setText(" Company : ");
         this.serialLabel.setText(" UserSerial Number : ");
         this.okButton.setText("OK");
         this.okButton.addActionListener(new CloseDialogListener(this));
         // Path under the home directory. If the key file yields nothing, the license labels keep
         // only their captions.
         FileRead keyReader = new FileRead(this.homeDir + "/ACME/work/PoleToLabotex/key/registrationkey.txt");
         String keyText;
         if ((keyText = keyReader.readFirstLine()) != null) {
            Rad rad = new Rad();
            String[] fields;
            // user, company and serial number from the registration key
            if ((fields = rad.lookupLicense(keyText)) != null) {
               // Reads fields 0 to 2; an array shorter than three throws inside the try, which
               // stops every panel below from being added.
               this.userLabel.setText(this.userLabel.getText() + fields[0]);
               this.companyLabel.setText(this.companyLabel.getText() + fields[1]);
               this.serialLabel.setText(this.serialLabel.getText() + fields[2]);
            }
         }

         // Assembly comes after the license lookup, so a failure while reading or parsing the key
         // leaves the content pane without these panels.
         this.getContentPane().add(this.contentPanel, null);
         this.infoPanel.add(this.productLabel, null);
         this.infoPanel.add(this.versionLabel, null);
         this.infoPanel.add(this.copyrightLabel, null);
         this.contentPanel.add(this.licensePanel, "Center");
         this.contentPanel.add(this.buttonPanel, "South");
         this.buttonPanel.add(this.okButton, null);
         this.contentPanel.add(this.northPanel, "North");
         this.northPanel.add(this.infoPanel, "Center");
         // One label per row in column 0 with fill none. Anchor 17 (WEST) applies to all rows
         // except the serial row, which uses 10 (CENTER). ipadx widens each label by the given
         // number of pixels, for example 336 for the user row.
         this.licensePanel.add(this.licensedToLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(4, 0, 0, 0), 148, 0));
         this.licensePanel.add(this.userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(4, 0, 0, 14), 336, 0));
         this.licensePanel.add(this.companyLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 17, 0, new Insets(4, 0, 0, 30), 331, 0));
         this.licensePanel.add(this.serialLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 10, 0, new Insets(4, 0, 0, 24), 286, 0));
         this.setResizable(true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Window events arrive here because the constructor enabled them; dispose runs before the
    * superclass handler, so registered window listeners still receive the closing event
    * afterwards.
    */
   protected final void processWindowEvent(WindowEvent event) {
      // 201: the window is closing
      if (event.getID() == 201) {
         this.dispose();
      }

      super.processWindowEvent(event);
   }

   /**
    * Disposes the dialog on any action; the OK button uses CloseDialogListener instead, and this
    * class never adds itself as a listener.
    */
   public final void actionPerformed(ActionEvent event) {
      this.dispose();
   }
}
