/*
 * Non-modal dialog for the overlap condition: an Execute choice, two of four numbered files taken
 * as the first minus the second, a percent, a mode and a background-delete flag. The constructor
 * places fixed-position components, fills the combos and restores the last choices from
 * overlapcondition.txt. saveSettings writes that six-line file back, recolours the menu and
 * disposes the dialog. runProfile starts LansaTec.jar as an external process. Both methods destroy
 * any process held in profileProcess. The OK button is wired to PoleSaveOptionListener and the
 * toggle to RunProfileListener.
 */
package peltalin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import stdlib.AppsExecList;
import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.Home;

public final class PoleFigureDialog extends JDialog {
   private Home home;
   private String homeDir;
   private Border border;
   private JPanel mainPanel;
   private JPanel conditionPanel;
   private JComboBox firstFileCombo;
   private JComboBox secondFileCombo;
   private JLabel minusLabel;
   private JTextField percentField;
   private JLabel percentLabel;
   private JButton okButton;
   private JRadioButton executeRadio;
   /**
    * The constructor leaves this null. The owner must assign it before saveSettings runs with two
    * different files chosen, because that method colours it.
    */
   JMenu menu;
   private String conditionFile;
   private JComboBox modeCombo;
   private JCheckBox backgroundDeleteCheck;
   private JToggleButton profileToggle;
   /**
    * Holds the latest LansaTec process from runProfile, or null before the first launch.
    */
   private Process profileProcess;

   private PoleFigureDialog(Frame owner, String title, boolean modal) {
      // The owner and modal arguments are not passed on, so the dialog never has an owner and is
      // never modal.
      super((Frame)null, title, false);
      this.home = new Home();
      this.homeDir = Home.readHomeDirectory();
      this.mainPanel = new JPanel();
      this.conditionPanel = new JPanel();
      this.firstFileCombo = new JComboBox();
      this.secondFileCombo = new JComboBox();
      this.minusLabel = new JLabel();
      this.percentField = new JTextField();
      this.percentLabel = new JLabel();
      this.okButton = new JButton();
      this.executeRadio = new JRadioButton();
      this.menu = null;
      // OverlapConditionReader reads this path, so both must keep the six-line layout written by
      // saveSettings.
      this.conditionFile = this.homeDir + "/CTR/work/ODFPoleFigure/overlapcondition.txt";
      this.modeCombo = new JComboBox();
      this.backgroundDeleteCheck = new JCheckBox();
      this.profileToggle = new JToggleButton();
      this.profileProcess = null;

      try {
         this.border = new EtchedBorder(0, Color.white, new Color(165, 163, 151));
         // Both panels use null layouts, so each child sits only where its Rectangle below puts
         // it.
         this.mainPanel.setLayout(null);
         this.conditionPanel.setBackground(SystemColor.control);
         this.conditionPanel.setBorder(this.border);
         this.conditionPanel.setBounds(new Rectangle(25, 36, 751, 106));
         this.conditionPanel.setLayout(null);
         this.firstFileCombo.setFont(new Font("Dialog", 0, 16));
         this.firstFileCombo.setBounds(new Rectangle(98, 35, 131, 23));
         this.secondFileCombo.setFont(new Font("Dialog", 0, 16));
         this.secondFileCombo.setBounds(new Rectangle(297, 35, 148, 22));
         this.minusLabel.setFont(new Font("Dialog", 0, 16));
         this.minusLabel.setPreferredSize(new Dimension(15, 15));
         this.minusLabel.setText("　minus");
         this.minusLabel.setBounds(new Rectangle(232, 37, 68, 17));
         this.mainPanel.setFont(new Font("Dialog", 0, 16));
         this.percentField.setFont(new Font("Dialog", 0, 16));
         this.percentField.setSelectionStart(3);
         this.percentField.setText("0.0");
         this.percentField.setBounds(new Rectangle(449, 33, 66, 23));
         this.percentLabel.setFont(new Font("Dialog", 0, 16));
         this.percentLabel.setText("　％");
         this.percentLabel.setBounds(new Rectangle(517, 33, 50, 24));
         this.okButton.setBounds(new Rectangle(278, 148, 99, 26));
         this.okButton.setText("OK");
         this.okButton.addActionListener(new PoleSaveOptionListener(this));
         this.executeRadio.setFont(new Font("Dialog", 0, 16));
         this.executeRadio.setText("Execute");
         this.executeRadio.setBounds(new Rectangle(7, 34, 90, 25));
         this.modeCombo.setFont(new Font("Dialog", 0, 16));
         this.modeCombo.setBounds(new Rectangle(569, 31, 169, 23));
         this.backgroundDeleteCheck.setFont(new Font("Dialog", 0, 14));
         this.backgroundDeleteCheck.setText("backgrounddelete");
         this.backgroundDeleteCheck.setBounds(new Rectangle(451, 68, 167, 29));
         this.profileToggle.setFont(new Font("Dialog", 0, 14));
         this.profileToggle.setToolTipText("");
         this.profileToggle.setText("LansaTec");
         this.profileToggle.setBounds(new Rectangle(227, 65, 193, 33));
         this.profileToggle.addActionListener(new RunProfileListener(this));
         this.conditionPanel.add(this.executeRadio, (Object)null);
         this.conditionPanel.add(this.modeCombo, (Object)null);
         this.conditionPanel.add(this.firstFileCombo, (Object)null);
         this.conditionPanel.add(this.minusLabel, (Object)null);
         this.conditionPanel.add(this.secondFileCombo, (Object)null);
         this.conditionPanel.add(this.percentField, (Object)null);
         this.conditionPanel.add(this.percentLabel, (Object)null);
         this.conditionPanel.add(this.backgroundDeleteCheck, (Object)null);
         this.conditionPanel.add(this.profileToggle, (Object)null);
         this.mainPanel.add(this.okButton, (Object)null);
         this.mainPanel.add(this.conditionPanel, (Object)null);
         this.getContentPane().add(this.mainPanel, "Center");
         this.pack();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The combos are filled before the file is read because the stored values are indexes into
      // these lists; for example, a stored 2 for the first file selects "NO3 file".
      populateFileCombo(this.firstFileCombo);
      populateFileCombo(this.secondFileCombo);
      populateModeCombo(this.modeCombo);
      // If the file is missing, the defaults stay. A first line other than "1" leaves Execute
      // unselected. The percent text is restored as stored, without parsing, and a sixth line of
      // "1" ticks background delete.
      if((new File(this.conditionFile)).exists()) {
         FileRead read = new FileRead(this.conditionFile);
         String[] lines = read.readLines();
         if(lines[0].equals("1")) {
            this.executeRadio.setSelected(true);
         }

         int value = Integer.valueOf(lines[1]).intValue();
         this.firstFileCombo.setSelectedIndex(value);
         value = Integer.valueOf(lines[2]).intValue();
         this.secondFileCombo.setSelectedIndex(value);
         this.percentField.setText(lines[3]);
         value = Integer.valueOf(lines[4]).intValue();
         this.modeCombo.setSelectedIndex(value);
         if(lines.length >= 6) {
            value = Integer.valueOf(lines[5]).intValue();
            if(value == 1) {
               this.backgroundDeleteCheck.setSelected(true);
            }
         }
      }

   }

   public PoleFigureDialog() {
      this((Frame)null, "", false);
   }

   /**
    * Items are removed from the last index down so each index stays valid as the list shrinks;
    * with 4 items it removes indexes 3, 2, 1 and 0. The four file names are then added.
    */
   private static void populateFileCombo(JComboBox box) {
      int count;
      if((count = box.getItemCount()) > 0) {
         for(int i = 0; i < count; ++i) {
            box.removeItemAt(count - 1 - i);
         }
      }

      String[] items = new String[]{"NO1 file", "NO2 file", "NO3 file", "NO4 file"};

      for(count = 0; count < items.length; ++count) {
         box.addItem(items[count]);
      }

   }

   /**
    * Uses the same clear-then-fill steps with three names, so mode indexes 0 to 2 map to Manual,
    * Single and Interaction.
    */
   private static void populateModeCombo(JComboBox box) {
      int count;
      if((count = box.getItemCount()) > 0) {
         for(int i = 0; i < count; ++i) {
            box.removeItemAt(count - 1 - i);
         }
      }

      String[] items = new String[]{"Manual", "Single", "Interaction"};

      for(count = 0; count < items.length; ++count) {
         box.addItem(items[count]);
      }

   }

   /**
    * Saves only when the two combos name different files. Choosing the same file for both writes
    * nothing and leaves the dialog open. The lines are written in the order the constructor reads
    * them back.
    */
   final void saveSettings() {
      if(this.firstFileCombo.getSelectedIndex() != this.secondFileCombo.getSelectedIndex()) {
         if(this.profileProcess != null) {
            this.profileProcess.destroy();
         }

         boolean execute = this.executeRadio.isSelected();
         int firstIndex = this.firstFileCombo.getSelectedIndex();
         int secondIndex = this.secondFileCombo.getSelectedIndex();
         boolean backgroundDelete = this.backgroundDeleteCheck.isSelected();
         // Non-numeric percent text throws here, before the menu is recoloured or the file is
         // written.
         double percent = Double.valueOf(this.percentField.getText()).doubleValue();
         int modeIndex = this.modeCombo.getSelectedIndex();
         String[] lines = new String[6];
         if(execute) {
            lines[0] = "1";
            this.menu.setBackground(Color.GREEN);
         } else {
            lines[0] = "0";
            this.menu.setBackground(Color.cyan);
         }

         lines[1] = String.valueOf(firstIndex);
         lines[2] = String.valueOf(secondIndex);
         // The parsed value is written back as text, so an entry of 5 is saved as 5.0.
         lines[3] = String.valueOf(percent);
         lines[4] = String.valueOf(modeIndex);
         if(backgroundDelete) {
            lines[5] = "1";
         } else {
            lines[5] = "0";
         }

         FileLineWriter creator = new FileLineWriter(this.conditionFile);
         creator.writeLines(lines);
         this.dispose();
      }
   }

   /**
    * Joins the jar path and four arguments with spaces into one command, giving java -jar
    * home/CTR/bin/LansaTec.jar -AUTO home/CTR/work/ODFPoleFigure2 Pole00.txt Pole10.txt.
    */
   final void runProfile() {
      String[] args = new String[4];
      args[0] = "-AUTO";
      args[1] = this.homeDir + "/CTR/work/ODFPoleFigure2";
      args[2] = "Pole00.txt";
      args[3] = "Pole10.txt";
      String command = "java -jar " + this.homeDir + "/CTR/bin/LansaTec.jar";

      for(int i = 0; i < args.length; ++i) {
         command = command + " " + args[i];
      }

      // Any earlier launch is destroyed first, so the field always refers to the newest process.
      if(this.profileProcess != null) {
         this.profileProcess.destroy();
      }

      this.profileProcess = (new AppsExecList(command)).getProcess();
   }
}
