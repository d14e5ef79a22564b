/*
 * Each action, whatever its source or content, calls selectFile6 on the frame given at
 * construction.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadPoleFigure6Listener implements ActionListener {
  LoadPoleFigure6Listener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ LoadPoleFigure6Listener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.selectFile6();
  } // ----------------------- LoadPoleFigure6Listener.actionPerformed(ActionEvent)
  
  /**
   * Set once by the constructor and never changed, so every action reaches the same frame.
   */
  private PoleToTextFrame fFrame;

}				// ==================== END LoadPoleFigure6Listener
