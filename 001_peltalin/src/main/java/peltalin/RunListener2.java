/*
 * Forwards each action event to MainFrame.performRun, unchanged and unchecked.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunListener2 implements ActionListener {
  private MainFrame mainFrame; 
  RunListener2(MainFrame frame) {
    mainFrame = frame;
  }  
  public final void actionPerformed(ActionEvent e) {  
    mainFrame.performRun();
  }
}
