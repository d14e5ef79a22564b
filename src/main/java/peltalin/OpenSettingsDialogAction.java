/*
 * Opens a new settings dialog at screen position 100,200, sized 410 by 230, on each click. The
 * frame argument is ignored.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSettingsDialogAction implements ActionListener {

  OpenSettingsDialogAction(MainFrame frame) {
  }

  public final void actionPerformed(ActionEvent e) {
  	  SettingsDialog dlg;
  	  dlg = new SettingsDialog();
  	  dlg.setLocation(100,200);
  	  dlg.setSize(new Dimension(410,230));
  	  dlg.setVisible(true);    
  }
}
