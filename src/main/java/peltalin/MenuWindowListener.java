/*
 * On each action, opens a new PoleFigureDialog that shares the frame's mainMenu, at position 0,
 * 500 with size 780 by 230; every click creates another dialog.
 */
package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

final class MenuWindowListener
    implements ActionListener {
  private PoleFigureFrame adaptee;
  MenuWindowListener(PoleFigureFrame adaptee) {
    this.adaptee = adaptee;
  }
  public final void actionPerformed(ActionEvent e) {
    PoleFigureDialog menuWindow = new PoleFigureDialog();
    JMenu menu = adaptee.mainMenu;
    menuWindow.menu = menu;
    menuWindow.setLocation(0, 500);
    menuWindow.setSize(new Dimension(780, 230));
    menuWindow.setVisible(true);
  }
}
