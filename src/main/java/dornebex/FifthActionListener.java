package dornebex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FifthActionListener implements ActionListener {
  private DorneBexFrame adaptee;

  FifthActionListener(DorneBexFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.createFiles();
  }
}
