package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action from this source switches the frame to Bunge mode. The event itself is ignored.
 */
final class OwnerBungeModeActionListener implements ActionListener {
  OwnerBungeModeActionListener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ OwnerBungeModeActionListener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { 
  	fFrame.setBungeMode();
  } // ----------------------- OwnerBungeModeActionListener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;

}
