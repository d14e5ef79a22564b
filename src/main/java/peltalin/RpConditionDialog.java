/*
 * Shows four text fields for max cycles, minimum Rp%, step and points, with defaults 10, 1.0, 0.5
 * and 3. The constructor replaces these with the saved values when the settings file under the
 * home directory's CTR/work/CTRODF folder has them. saveSettings writes the fields back in the
 * same line order and disposes the window, so the read and the write must keep the same
 * index-to-field mapping. The OK button is wired to a CloseAction built with this dialog.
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

import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.Home;

/**
 * Dialog that captures and persists Rp fitting parameters.
 */
public final class RpConditionDialog extends JDialog {
  private Home home = new Home();
  /**
   * Must stay declared before workDir, because field initializers run in order and workDir
   * concatenates this value.
   */
  private String homeDir = Home.readHomeDirectory();
  private JPanel contentPanel = new JPanel();
  private BorderLayout layout = new BorderLayout();
  private JPanel inputPanel = new JPanel();
  private JLabel maxCyclesLabel = new JLabel();
  private JLabel minRpLabel = new JLabel();
  private JTextField maxCyclesField = new JTextField();
  private JTextField minRpField = new JTextField();
  private JButton okButton = new JButton();
  private JLabel stepLabel = new JLabel();
  private JTextField stepField = new JTextField();
  private String workDir = this.homeDir + "/CTR/work/CTRODF";
  private String settingsFileName = "Rpcondition.TXT";
  private JLabel pointsLabel = new JLabel();
  private JTextField pointsField = new JTextField();

  /** Build the dialog UI with default values, replaced by saved ones when present. */
  private RpConditionDialog(Frame frame, String title, boolean modal) {
    // The super call always uses no owner and non-modal, so the frame and modal arguments never
    // reach it.
    super((Frame)null, title, false);

    // Any exception during setup, including a failed settings read, is printed and the partly
    // built dialog is kept; pack() is then skipped.
    try {
      this.contentPanel.setLayout(this.layout);
      // With a null layout, every component is placed only by the pixel rectangles given to
      // setBounds below.
      this.inputPanel.setLayout(null);
      this.maxCyclesLabel.setFont(new Font("Dialog", 0, 14));
      this.maxCyclesLabel.setOpaque(false);
      this.maxCyclesLabel.setRequestFocusEnabled(true);
      this.maxCyclesLabel.setText("Max cycles");
      this.maxCyclesLabel.setBounds(new Rectangle(20, 30, 100, 30));
      this.minRpLabel.setFont(new Font("Dialog", 0, 14));
      this.minRpLabel.setOpaque(false);
      this.minRpLabel.setText("Minimum Rp%");
      this.minRpLabel.setBounds(new Rectangle(18, 76, 100, 30));
      this.maxCyclesField.setFont(new Font("Dialog", 0, 14));
      this.maxCyclesField.setText("10");
      this.maxCyclesField.setBounds(new Rectangle(120, 30, 50, 30));
      this.minRpField.setFont(new Font("Dialog", 0, 14));
      this.minRpField.setText("1.0");
      this.minRpField.setBounds(new Rectangle(122, 75, 50, 30));
      this.inputPanel.setFont(new Font("Dialog", 0, 14));
      this.okButton.setBounds(new Rectangle(161, 123, 100, 30));
      this.okButton.setFont(new Font("Dialog", 0, 14));
      this.okButton.setText("OK");
      this.okButton.addActionListener(new CloseAction(this));
      this.stepLabel.setFont(new Font("Dialog", 0, 14));
      this.stepLabel.setOpaque(false);
      this.stepLabel.setText("Step");
      this.stepLabel.setBounds(new Rectangle(199, 72, 65, 35));
      this.stepField.setFont(new Font("Dialog", 0, 14));
      this.stepField.setText("0.5");
      this.stepField.setBounds(new Rectangle(268, 74, 50, 30));
      this.pointsLabel.setFont(new Font("Dialog", 0, 14));
      this.pointsLabel.setOpaque(false);
      this.pointsLabel.setText("Points");
      this.pointsLabel.setBounds(new Rectangle(196, 33, 68, 30));
      this.pointsField.setFont(new Font("Dialog", 0, 14));
      this.pointsField.setText("3");
      this.pointsField.setBounds(new Rectangle(267, 34, 50, 30));
      File workFolder;
      // When the folder is missing it is created and the defaults stay. File.mkdir makes only the
      // last path element, and its result is not checked.
      if (!(workFolder = new File(this.workDir)).exists()) {
        workFolder.mkdir();
      } else {
        String settingsPath = this.workDir + "/" + this.settingsFileName;
        File settingsFile;
        FileRead settingsReader;
        String[] lines;
        // Saved values load only when the file has at least four lines; with three or fewer, all
        // four defaults stay. Lines after the fourth are ignored.
        if ((settingsFile = new File(settingsPath)).exists() && (lines = (settingsReader = new FileRead(settingsPath)).readLines()).length > 3) {
          this.maxCyclesField.setText(lines[0]);
          this.minRpField.setText(lines[1]);
          this.stepField.setText(lines[2]);
          this.pointsField.setText(lines[3]);
        }
      }

      // Positions come from the bounds already set, so the add order below does not move anything.
      this.getContentPane().add(this.contentPanel);
      this.contentPanel.add(this.inputPanel, "Center");
      this.inputPanel.add(this.maxCyclesLabel, (Object)null);
      this.inputPanel.add(this.maxCyclesField, (Object)null);
      this.inputPanel.add(this.minRpLabel, (Object)null);
      this.inputPanel.add(this.minRpField, (Object)null);
      this.inputPanel.add(this.stepLabel, (Object)null);
      this.inputPanel.add(this.stepField, (Object)null);
      this.inputPanel.add(this.pointsLabel, (Object)null);
      this.inputPanel.add(this.okButton, (Object)null);
      this.inputPanel.add(this.pointsField, (Object)null);
      this.pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /** Convenience constructor with default modality flags. */
  public RpConditionDialog() {
    // Builds the dialog with no owner and an empty title; the constructor never calls setVisible,
    // so callers must show it.
    this((Frame)null, "", false);
  }

  /** Persist the current dialog values to disk and close the dialog. */
  final void saveSettings() {
    // The index order matches the constructor's read: max cycles, minimum Rp, step, points.
    String[] values = new String[4];
    values[0] = this.maxCyclesField.getText();
    values[1] = this.minRpField.getText();
    values[2] = this.stepField.getText();
    values[3] = this.pointsField.getText();
    String settingsPath = this.workDir + "/" + this.settingsFileName;
    FileLineWriter creator;
    (creator = new FileLineWriter(settingsPath)).writeLines(values);
    this.dispose();
  }
}
