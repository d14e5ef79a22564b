/*
 * Shows a small Swing dialog with four absolutely placed text fields for max cycles, minimum Rp%,
 * step and points, preset to 10, 1.0, 0.5 and 3. While building the window, jbInit replaces those
 * presets with the first four lines of Rpcondition.TXT from the CTR\work\CTRODF folder under the
 * home directory, when that file exists and has at least four lines. saveSettings writes the four
 * field texts back to that file in the same order and then closes the dialog. The OK button gets a
 * DialogAction built with this dialog.
 */
package peltalin;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import stdlib.FileRead;
import stdlib.Home;
import stdlib.FileLineWriter;



public final class SettingsDialog extends JDialog {
  /**
   * Read once per dialog, when its fields are initialized; settingsDir is built from it.
   */
  private String home = Home.readHomeDirectory();
  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel inputPanel = new JPanel();
  private JLabel maxCyclesLabel = new JLabel();
  private JLabel minRpLabel     = new JLabel();
  private JTextField maxCyclesField = new JTextField();
  private JTextField minRpField     = new JTextField();
   private JButton okButton = new JButton();
  private JLabel stepLabel = new JLabel();
  private JTextField stepField = new JTextField();

  private String settingsDir = home+"\\CTR\\work\\CTRODF";
  private String settingsFileName = "Rpcondition.TXT";
  private JLabel pointsLabel = new JLabel();
  private JTextField pointsField = new JTextField();
  /**
   * The parent and modal arguments are not used: the dialog always gets no owner and is non-modal.
   */
  private SettingsDialog(Frame parent, String title, boolean modal){
    super((Frame) null, title, false);
    // An exception from jbInit is only printed, so construction still completes with whatever had
    // been set up.
    try{
      jbInit();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public SettingsDialog(){
    this(null, "", false);
  }

  private void jbInit()throws Exception{
    mainPanel.setLayout(borderLayout);
    // With no layout manager, every component is placed by its setBounds rectangle.
    inputPanel.setLayout(null);
    // Style 0 is Font.PLAIN; every label, field and button here uses plain 14-point Dialog.
    maxCyclesLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    maxCyclesLabel.setOpaque(false);
    maxCyclesLabel.setRequestFocusEnabled(true);
    maxCyclesLabel.setText("Max cycles");
    maxCyclesLabel.setBounds(new Rectangle(20, 30, 100, 30));
    minRpLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    minRpLabel.setOpaque(false);
    minRpLabel.setText("Minimum Rp%");
    minRpLabel.setBounds(new Rectangle(18, 76, 100, 30));
    maxCyclesField.setFont(new java.awt.Font("Dialog", 0, 14));
    maxCyclesField.setText("10");
    maxCyclesField.setBounds(new Rectangle(120, 30, 50, 30));
    minRpField.setFont(new java.awt.Font("Dialog", 0, 14));
    minRpField.setText("1.0");

    minRpField.setBounds(new Rectangle(122, 75, 50, 30));
    inputPanel.setFont(new java.awt.Font("Dialog", 0, 14));
    okButton.setBounds(new Rectangle(161, 123, 100, 30));
    okButton.setFont(new java.awt.Font("Dialog", 0, 14));
    okButton.setText("OK");
    okButton.addActionListener(new DialogAction(this));
    stepLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    stepLabel.setOpaque(false);
    stepLabel.setText("Step");
    stepLabel.setBounds(new Rectangle(199, 72, 65, 35));
    stepField.setFont(new java.awt.Font("Dialog", 0, 14));
    stepField.setText("0.5");
    stepField.setBounds(new Rectangle(268, 74, 50, 30));
    pointsLabel.setFont(new java.awt.Font("Dialog", 0, 14));
    pointsLabel.setOpaque(false);
    pointsLabel.setText("Points");
    pointsLabel.setBounds(new Rectangle(196, 33, 68, 30));
    pointsField.setFont(new java.awt.Font("Dialog", 0, 14));
    pointsField.setText("3");
    pointsField.setBounds(new Rectangle(267, 34, 50, 30));

    File settingsDirObject = new File(settingsDir);

    // A missing folder is created and no file is read, so the presets stay; mkdir makes only this
    // last level, so CTR\work must already exist.
    if (!settingsDirObject.exists()) {
      settingsDirObject.mkdir();
    }else{
      String settingsPath = settingsDir+"\\"+settingsFileName;
      File settingsFile = new File(settingsPath);
      String[] settingsFields;
      if (settingsFile.exists()) {
        FileRead settingsReader = new FileRead(settingsPath);
        settingsFields = settingsReader.readLines();

        // Fewer than four lines leaves all four presets in place, none partly applied; lines after
        // the fourth are ignored and values go in unchecked.
        if (settingsFields.length > 3) {
          maxCyclesField.setText(settingsFields[0]);
          minRpField.setText(settingsFields[1]);
          stepField.setText(settingsFields[2]);
          pointsField.setText(settingsFields[3]);

        }
      }
    }
    this.getContentPane().add(mainPanel);
    mainPanel.add(inputPanel, BorderLayout.CENTER);
    inputPanel.add(maxCyclesLabel, null);
    inputPanel.add(maxCyclesField, null);
    inputPanel.add(minRpLabel, null);
    inputPanel.add(minRpField, null);
    inputPanel.add(stepLabel, null);
    inputPanel.add(stepField, null);
    inputPanel.add(pointsLabel, null);
    inputPanel.add(okButton, null);
    inputPanel.add(pointsField, null);
    pack();
  }

  /**
   * Writes the four texts as typed, in the order jbInit reads them: max cycles, minimum Rp%, step
   * and points. The dialog is disposed only after the write.
   */
  final void saveSettings() {

    String[] settings = new String[4];
    settings[0] = maxCyclesField.getText();
    settings[1] = minRpField.getText();
    settings[2] = stepField.getText();
    settings[3] = pointsField.getText();

    String settingsPath = settingsDir+"\\"+settingsFileName;
    FileLineWriter settingsWriter =
    new FileLineWriter(settingsPath);
    settingsWriter.writeLines(settings);
    this.dispose();
  }

}
