package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecalcListener
    implements ActionListener
{
  private PoleFigureFrame adaptee;

  RecalcListener(PoleFigureFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  /**
   * Any action triggers a full recalculation in the main window.
   */
  public final void actionPerformed(ActionEvent e)
  {
    adaptee.setTypeOne();
  }
}
