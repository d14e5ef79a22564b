/*
 * Keeps the exclusive choice exclusive: after an action, if the owner's exclusive button is
 * selected, its three other buttons are cleared.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExclusiveToggleListener implements ActionListener {
  private MainFrame owner;
  ExclusiveToggleListener(MainFrame owner){
    this.owner = owner;
  }
/**
 * 排他的ラジオボタンを選択した場合の動作
 * @param e
 */
  public final void actionPerformed(ActionEvent e) {
    // Deselecting the exclusive button changes nothing, so the other buttons keep their state.
    if(this.owner.exclusiveButton.isSelected()){
      this.owner.firstOtherButton.setSelected(false);
      this.owner.secondOtherButton.setSelected(false);
      this.owner.thirdOtherButton.setSelected(false);
    }
  }

}
