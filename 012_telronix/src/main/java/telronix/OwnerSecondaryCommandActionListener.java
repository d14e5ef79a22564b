package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action from this source runs the frame's secondary command. The event itself is ignored.
 */
final class OwnerSecondaryCommandActionListener implements ActionListener {
  OwnerSecondaryCommandActionListener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ OwnerSecondaryCommandActionListener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.executeSecondaryCommand();
  } // ----------------------- OwnerSecondaryCommandActionListener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;
}
