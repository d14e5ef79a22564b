/*
 * Opens a new modeless rapid-cut dialog, sized 450 by 200, on each click. The frame passed to the
 * constructor is ignored.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenRapidCutDialogAction implements ActionListener {

  OpenRapidCutDialogAction(MainFrame frame) {
  }

  public final void actionPerformed(ActionEvent e) {
  	  RapidCutDialog rapidCutDialog;	
  	  rapidCutDialog = new RapidCutDialog();
  	  rapidCutDialog.setSize(new Dimension(450,200));
  	  rapidCutDialog.setVisible(true);    
  }
}
