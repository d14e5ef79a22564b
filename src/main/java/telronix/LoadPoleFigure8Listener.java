package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ################################ LoadPoleFigure8Listener
final class LoadPoleFigure8Listener implements ActionListener {
  /**
   * Every action from this source loads row 8's pole figure. The event itself is ignored, so
   * any source wired here acts the same.
   */
  LoadPoleFigure8Listener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ LoadPoleFigure8Listener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.selectFile8();
  } // ----------------------- LoadPoleFigure8Listener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;
  
}
