/*
 * Builds a small dialog where the user picks the PDF reader program and opens instruction manuals
 * with it. The select button's listener writes the chosen path into pathLabel and readerPath,
 * while the label starts out filled from the path saved under the install directory. openDocument
 * turns a manual name into a PDF path and starts the reader on it through AppsExec, or shows a
 * not-found message through a temporary text file.
 */
package stdlib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for selecting the path to the PDF reader
 *   and opening the instruction manuals with it.
 *
 */
public final class AcrobatReaderDialog extends JDialog {

   private Home home = new Home();
   /**
    * Root for every path the dialog builds; taken from Home when the dialog is created.
    */
   String installDir = home.getHomeDir();

   private JPanel contentPanel = new JPanel();
   private BorderLayout borderLayout = new BorderLayout();
   private JPanel buttonPanel = new JPanel();
   private JButton selectButton = new JButton();

   JLabel pathLabel = new JLabel();
   private JButton registerButton = new JButton();
   private JButton exitButton = new JButton();
   /**
    * Package-visible so AcrobatPathListener can set it; stays empty until a file is chosen.
    */
   String readerPath = "";

   private AcrobatReaderDialog(final Frame owner, final String title, final boolean modal) {
      super((Frame)null, title, false);
      try {
         // jbInit must run before pack so pack sizes the laid-out components; any exception is
         // printed and the dialog is still created.
         jbInit();
         pack();
         pathLabel.setText( readReaderPath() );
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
   }
   public AcrobatReaderDialog() {
      this(null, "", false);
   }
   /**
    * Returns the text of the saved reader-path file, or an empty string when that file does not
    * exist.
    */
   public final String readReaderPath() {
	   String str = "";
       String readerName = installDir + "\\CTR\\work\\AcroBat\\Reader";
       File file = new File(readerName);
       if ( file.exists() ) {
          FileRead reader = new FileRead(  installDir + "\\CTR\\work\\AcroBat\\Reader" );
          str = reader.readText();
       }
       return str;
   }
   public final void openDocument(String docu) {
		 // A name not ending in "pdf" (case-sensitive) is taken as a manual name: "LordeVo"
		 // becomes installDir\CTR\Manual\Soft\LordeVo\LordeVo.pdf when only the Manual folder
		 // exists, and the Japanese-named folder is used instead when it is present.
		 if ( ! docu.endsWith("pdf") ) {
			 String manualDir = installDir + "\\CTR\\説明書"; // Japanese name of the manual folder
	         File file = new File(manualDir);
	         if ( ! file.exists() ) {
	        	 manualDir = installDir + "\\CTR\\Manual";
	         }
			 docu = manualDir + "\\Soft\\" + docu + "\\" + docu + ".pdf";
		 }
	     File docuPdf = new File(docu);
	     if ( docuPdf.exists() ) {
	        String vec[] = new String[2];
	        // The reader path is read from the saved file on each call, not from the readerPath
	        // field.
	        vec[0] = readReaderPath();
	        vec[1] = docu;
			new AppsExec(vec);
         } else {
             String[] txt = new String[1];
             txt[0] = "The instruction manual isn't found.";
             // For a missing manual the message goes into CTR\tmpfile, which the text viewer then
             // displays.
             TextFileWriter tfw = new TextFileWriter(installDir + "\\CTR\\tmpfile");
             tfw.write(txt);
             TextDisplayExec displayExec = new TextDisplayExec();
             displayExec.display(installDir + "\\CTR\\tmpfile", false);
         }
	   }
   private void jbInit() throws Exception {
      this.contentPanel.setLayout(this.borderLayout);
      this.buttonPanel.setBackground(Color.white);
      this.setTitle("Acrobat reader select");
      // A null layout means each component is placed by the setBounds rectangles below; style 0 is
      // Font.PLAIN.
      this.buttonPanel.setLayout(null);
      this.selectButton.setBounds(new Rectangle(25, 18, 209, 29));
      this.selectButton.setFont(new Font("Dialog", 0, 14));
      this.selectButton.setText("Acrobat reader select");
      this.selectButton.addActionListener( new AcrobatPathListener(this) );
      this.pathLabel.setFont(new Font("Dialog", 0, 14));
      this.pathLabel.setToolTipText("");
      this.pathLabel.setBounds(new Rectangle(28, 54, 613, 28));
      this.registerButton.setBounds(new Rectangle(211, 101, 92, 29));
      this.registerButton.setFont(new Font("Dialog", 0, 14));
      this.registerButton.setToolTipText("");
      this.registerButton.setText("Register");
      this.registerButton.addActionListener( new RegisterPathListener(this) );
      this.exitButton.setBounds(new Rectangle(315, 100, 79, 31));
      this.exitButton.setFont(new Font("Dialog", 0, 14));
      this.exitButton.setText("Exits");
      this.exitButton.addActionListener( new ExitDialogListener(this) );
      getContentPane().add(contentPanel);
      this.contentPanel.add(this.buttonPanel, BorderLayout.CENTER);
      this.buttonPanel.add(this.selectButton, null);
      this.buttonPanel.add(this.pathLabel, null);
      this.buttonPanel.add(this.registerButton, null);
      this.buttonPanel.add(this.exitButton, null);
   }
}
