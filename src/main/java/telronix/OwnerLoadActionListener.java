package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action from this source starts the frame's pole figure load. The event details are
 * ignored.
 */
final class OwnerLoadActionListener implements ActionListener {
  OwnerLoadActionListener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ OwnerLoadActionListener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.selectFile6();
  } // ----------------------- OwnerLoadActionListener.actionPerformed(ActionEvent)
  
  private PoleToTextFrame fFrame;

}				// ==================== END OwnerLoadActionListener
