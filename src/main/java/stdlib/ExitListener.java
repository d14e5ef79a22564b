/*
 * Button handler that disposes the LimitEndFrame it was given, then ends the whole JVM with status
 * 0.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{
  private LimitEndFrame limitEndFrame;

  ExitListener(LimitEndFrame lef)
  {
    this.limitEndFrame = lef;
  }

  public final void actionPerformed(ActionEvent ae)
  {
    this.limitEndFrame.dispose();
    System.exit(0);
  }
}
