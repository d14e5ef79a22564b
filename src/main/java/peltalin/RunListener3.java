/*
 * Starts the owning MainFrame's calculation through runCalculation on every action event; the
 * event argument is ignored.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunListener3 implements ActionListener{

 private MainFrame owner    = null;

 RunListener3(MainFrame owner){
 this.owner = owner;
}

public final void actionPerformed(ActionEvent _dummy) {
    owner.runCalculation();
  }
}
