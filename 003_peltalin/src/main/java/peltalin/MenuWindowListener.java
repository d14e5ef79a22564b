package peltalin;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

final class MenuWindowListener
    implements ActionListener {
  private MainWindow adaptee;
  MenuWindowListener(MainWindow adaptee) {
    this.adaptee = adaptee;
  }
  /**
   * Each action opens a new MenuWindow with the main window's menu, at a fixed position and size.
   * Earlier windows stay open.
   */
  public final void actionPerformed(ActionEvent e) {
    MenuWindow menuWindow = new MenuWindow();
    JMenu menu = adaptee.windowMenu;
    menuWindow.menu = menu;
    menuWindow.setLocation(0, 500);
    menuWindow.setSize(new Dimension(780, 230));
    menuWindow.setVisible(true);
  }
}
