/*
 * On each action, if the frame's ascRadioButton is selected, deselects radioMulti on the same
 * frame; otherwise nothing changes.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusiveCheckListener
    implements ActionListener
{
  private PoleFigureFrame adaptee;

  ExclusiveCheckListener(PoleFigureFrame adaptee)
  {
    this.adaptee = adaptee;
  }

  public final void actionPerformed(ActionEvent e)
  {
    if (adaptee.ascRadioButton.isSelected())
    {
      adaptee.radioMulti.setSelected(false);
    }
  }
}
