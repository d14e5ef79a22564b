/*
 * Repaints the frame passed in at construction each time the window it listens to becomes active;
 * other window events fall to WindowAdapter's empty handlers.
 */
package telronix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class OwnerRepaintWindowListener extends WindowAdapter {
  OwnerRepaintWindowListener(PoleToTextFrame frame)  {
    fFrame = frame;
  } // ------------------------------------------------------------ constructor

  // !##################### OwnerRepaintWindowListener.windowActivated(WindowEvent)
  public final void windowActivated (WindowEvent event)
  { fFrame.repaint();
  } // -------------- OwnerRepaintWindowListener.windowActivated(WindowEvent)

  private PoleToTextFrame fFrame;

}
