/*
 * Each action calls the adaptee's setTypeOne with the event unused; the adaptee is fixed at
 * construction.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetTypeOneListener
    implements ActionListener
{
  private PoleFigureFrame adaptee;

  SetTypeOneListener(PoleFigureFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    adaptee.setTypeOne();
  }
}
