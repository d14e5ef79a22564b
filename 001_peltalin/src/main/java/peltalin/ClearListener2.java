/*
 * Forwards every action event it receives to the owning MainFrame's clear method, ignoring the
 * event itself.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearListener2 implements ActionListener{
  private MainFrame owner    = null;


  ClearListener2(MainFrame owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {

   owner.clear();
  }
}
