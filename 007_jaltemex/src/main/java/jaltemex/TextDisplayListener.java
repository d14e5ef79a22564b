package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.TextDisplayExec;

final class TextDisplayListener implements ActionListener{

  private PolyOrientationFrame adaptee;

  TextDisplayListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  final public void actionPerformed(ActionEvent e) {
    // close old launch window
    if(adaptee.extraProcess!=null)adaptee.extraProcess.destroy();
    TextDisplayExec exec=new TextDisplayExec();
    adaptee.extraProcess=exec.launch(adaptee.orientationFile,false);
  }
}
