/*
 * Routes every action event it receives to the owning MainFrame's compute() method, ignoring the
 * event details.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ComputeListener implements ActionListener {
  private MainFrame owner;
  ComputeListener(MainFrame owner){
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e){
    this.owner.compute();
  }
}
