package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action from this source selects the StandardODF2.5 output. The event itself is ignored.
 */
final class StandardOdf25Listener implements ActionListener {
  StandardOdf25Listener(PoleToTextFrame frame) {
    fFrame = frame;
  } // ------------------------------ constructor

  // !############ StandardOdf25Listener.actionPerformed(ActionEvent)
  public final void actionPerformed(ActionEvent event)
  { fFrame.selectStandardOdf25();
  } // ----------------------- StandardOdf25Listener.actionPerformed(ActionEvent)

  private PoleToTextFrame fFrame;
}
