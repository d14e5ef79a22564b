package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ################################ OwnerMenuCommandActionListener
final class OwnerMenuCommandActionListener implements ActionListener {
  /**
   * Every action from this source runs the frame's menu command. The event itself is ignored, so
   * any source wired here acts the same.
   */
  OwnerMenuCommandActionListener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ OwnerMenuCommandActionListener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.executeMenuCommand();
  } // ----------------------- OwnerMenuCommandActionListener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;
  
}
