package peltalin;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StoreParamsAction implements ActionListener {
   private MainFrame owner;
   
   StoreParamsAction(MainFrame owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent e) {
      final MainFrame frame = owner;
     
      // The sample stores the mode before the 5-to-6 change below, so it can keep 5 while the
      // frame moves to 6.
      frame.samples[frame.currentIndex].mode = frame.mode;
      frame.samples[frame.currentIndex].setModeIndex(frame.modeBox.getSelectedIndex());
      
      if ((frame.mode == 5) && (!frame.hasLimit)) {
         frame.mode = 6;
      }
      
      // valueC is read only in mode 7, and non-numeric text throws NumberFormatException.
      if (frame.mode == 7) {
         frame.samples[frame.currentIndex].valueC
               = Double.valueOf(frame.valueCField.getText());
      }

      frame.samples[frame.currentIndex].comment = frame.commentField.getText();
      // A black label marks the comment as stored.
      frame.commentLabel.setForeground(Color.BLACK);
   }
}
