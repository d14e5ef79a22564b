/*
 * Forwards every action event to selectBunge on the frame passed in at construction.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BungeListener implements ActionListener {
  BungeListener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ BungeListener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { 
  	fFrame.selectBunge();
  } // ----------------------- BungeListener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;

}
