/*
 * ActionListener whose actionPerformed returns at once, so any action event sent to it has no
 * effect.
 */
package telronix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpListener
  implements ActionListener
{
  private PoleToTextFrame panel;
  
  NoOpListener(PoleToTextFrame frame)
  {
    panel = frame;
  }

  // 無処理用
  public final void actionPerformed(ActionEvent actionEvent) {
    return; 
  }
}
