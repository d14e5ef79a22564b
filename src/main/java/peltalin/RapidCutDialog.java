/*
 * Shows a modeless dialog for entering a rapid-data cut level from 0 to 100. The field is filled
 * from the first line of RAPIDVALUE.txt when that file exists, and stays "0" otherwise. The OK
 * button hands the dialog to SaveRapidListener.
 */
package peltalin;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import stdlib.FileRead;
import stdlib.Home;

public final class RapidCutDialog extends JDialog {

  /**
   * Field initialisers run before the constructor body, so homeDir is already set when jbInit
   * builds the file path.
   */
  String homeDir = Home.readHomeDirectory();
  
  private JPanel contentPanel = new JPanel();
  private JPanel spacerPanel = new JPanel();
  private JPanel cutPanel = new JPanel();
  private TitledBorder cutBorder;
  JTextField levelField = new JTextField();
  private JButton okButton = new JButton();

  private RapidCutDialog(Frame frameParent, String title) {
  	// The owner is always null, whatever frameParent is passed. Exceptions from jbInit are only
  	// printed, so a failed build still returns a dialog.
  	super((Frame) null, title, false); // モーダレス
  	try {
  	 jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public RapidCutDialog() {
  	this(null, "");
  }
  
  private void jbInit() throws Exception {
    new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
    cutBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151)),"Rapid data cut level(0->100)   0: notthing  100:allcut");
    // A null layout means every component is placed only by the setBounds rectangles below.
    contentPanel.setLayout(null);
    cutPanel.setBorder(cutBorder);
    cutPanel.setBounds(new Rectangle(17, 21, 337, 65));
    cutPanel.setLayout(null);
    levelField.setText("0");
    levelField.setBounds(new Rectangle(137, 24, 59, 31));
    contentPanel.setToolTipText("");
    okButton.setBounds(new Rectangle(152, 98, 67, 37));
    okButton.setText("OK");
    okButton.addActionListener(new SaveRapidListener(this));
    this.getContentPane().add(contentPanel);
    contentPanel.add(spacerPanel, null);
    contentPanel.add(cutPanel, null);
    cutPanel.add(levelField, null);
    contentPanel.add(okButton, null);
    this.pack();
    //レベルを読む RAPIDVALUE.txt
    String rapidFile = this.homeDir+"\\CTR\\work\\ODFPoleFigure\\RAPIDVALUE.txt"; 
    // When the file is missing, no read is attempted and the field keeps the "0" set above.
    File file = new File(rapidFile);
    if (file.exists()) {
    	// 1行だけ
	    FileRead rd= new FileRead(rapidFile);
	    String rapland=rd.readFirstLine();
	    levelField.setText(rapland);  	
    }
  }

}
