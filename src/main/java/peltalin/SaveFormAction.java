/*
 * Copies the form fields of a PoleFigureFrame into the pole file at the current fileIndex, then
 * returns the Apply button text to black. Text fields are parsed as doubles. A non-numeric entry
 * therefore throws partway through, leaving the file partly updated and Apply still red.
 */
package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveFormAction implements ActionListener {
   private PoleFigureFrame frame = null;

   SaveFormAction(PoleFigureFrame frame) {
      this.frame = frame;
   }

   public final void actionPerformed(ActionEvent event) {
      this.frame.poleFiles[this.frame.fileIndex].spare = this.frame.delay;
      this.frame.poleFiles[this.frame.fileIndex].setMethodName(this.frame.fitComboBox.getSelectedIndex());
      // Delay values 5 and 6 are swapped to match autoType: with autoType off, 5 becomes 6, and
      // with it on, 6 becomes 5. This changes the frame's own delay, which then overwrites the
      // spare value set above.
      if(!this.frame.autoType && this.frame.delay == 5) {
         this.frame.delay = 6;
      }

      if(this.frame.autoType && this.frame.delay == 6) {
         this.frame.delay = 5;
      }

      // Scale is read from the minimum average field only when delay is 7.
      if(this.frame.delay == 7) {
         this.frame.poleFiles[this.frame.fileIndex].scale = Double.valueOf(this.frame.minAverageField.getText()).doubleValue();
      }

      this.frame.poleFiles[this.frame.fileIndex].objectName = this.frame.angleField2.getText();
      this.frame.poleFiles[this.frame.fileIndex].spare = this.frame.delay;
      this.frame.poleFiles[this.frame.fileIndex].objectName = this.frame.angleField2.getText();
      this.frame.poleFiles[this.frame.fileIndex].dataMode = this.frame.bgMode;
      this.frame.poleFiles[this.frame.fileIndex].scaled = this.frame.reverseCheck.isSelected();
      this.frame.poleFiles[this.frame.fileIndex].inverted = this.frame.hiddenCheck.isSelected();
      this.frame.poleFiles[this.frame.fileIndex].width = Double.valueOf(this.frame.bgSlitTextField.getText()).doubleValue();
      // The single extra field sets both the height and the depth.
      double extraValue = Double.valueOf(this.frame.extraField.getText()).doubleValue();
      this.frame.poleFiles[this.frame.fileIndex].height = extraValue;
      this.frame.poleFiles[this.frame.fileIndex].depth = extraValue;
      this.frame.poleFiles[this.frame.fileIndex].fromAngle = Double.valueOf(this.frame.bgScopeMinTextField.getText()).doubleValue();
      this.frame.poleFiles[this.frame.fileIndex].toAngle = Double.valueOf(this.frame.angleField.getText()).doubleValue();
      this.frame.applyButton.setForeground(Color.BLACK);
   }
}
