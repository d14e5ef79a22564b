/*
 * Each action opens a fresh reader selection dialog sized 600 by 200 pixels at screen position
 * 300,300; the event's contents are never read.
 */
package dornebex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

final class AcrobatListener implements ActionListener {
  private DorneBexFrame adaptee;

  AcrobatListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
        AcrobatSelectDialog dialog = new AcrobatSelectDialog();
        dialog.setLocation(300,300);
        dialog.setSize(new Dimension(600,200));
        dialog.show();
  }
}
