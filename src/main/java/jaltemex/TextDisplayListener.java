package jaltemex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.TextDisplayExec;

final class TextDisplayListener implements ActionListener{

  private PolyOrientationFrame adaptee;
  // 010's older OrientationFrame (the same program's older screen)
  private OrientationFrame target;

  TextDisplayListener(PolyOrientationFrame adaptee) {
    this.adaptee = adaptee;
  }

  TextDisplayListener(OrientationFrame targ) {
    target = targ;
  }

  final public void actionPerformed(ActionEvent e) {
    if(target!=null){
      // Ending the previous viewer process first keeps at most one open from this frame.
      if(target.orientationProcess!=null) target.orientationProcess.destroy();
      target.orientationProcess = new TextDisplayExec().openDocument(target.textFilePath,false);
      return;
    }
    // close old launch window
    if(adaptee.extraProcess!=null)adaptee.extraProcess.destroy();
    TextDisplayExec exec=new TextDisplayExec();
    adaptee.extraProcess=exec.openDocument(adaptee.orientationFile,false);
  }
}
