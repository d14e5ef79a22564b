package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ################################ OpenRow8Listener
final class OpenRow8Listener implements ActionListener {
  /**
   * Every action from this source loads row 8's pole figure. The event itself is ignored, so
   * any source wired here acts the same.
   */
  OpenRow8Listener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ OpenRow8Listener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.selectFile8();
  } // ----------------------- OpenRow8Listener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;
  
}
