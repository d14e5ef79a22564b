/*
 * Listener that keeps no state and, on each action event, builds and displays an
 * AcrobatSelectDialog.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class ShowHelpWindowAction implements ActionListener {

  /**
   * The owner argument is never stored, so the dialog has no tie to the main frame.
   */
  ShowHelpWindowAction(MainFrame owner) {
  }

  
  /**
   * Each click creates a new reader dialog at 300,300, sized 600x200.
   */
  public final void actionPerformed(ActionEvent e) {
     AcrobatSelectDialog rDialog= new AcrobatSelectDialog();
  	 rDialog.setLocation(300,300);
  	 rDialog.setSize(new Dimension(600,200));
  	 rDialog.show();
  	 
  }
}
