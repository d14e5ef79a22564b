/*
 * Keeps three MainFrame check options consistent on each action: with the main option selected
 * both excluded options are cleared, otherwise the dependent option is cleared.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionSelectListener implements ActionListener { 
private MainFrame mm;
  OptionSelectListener(MainFrame m) { mm=m; }
  public final void actionPerformed(ActionEvent e) { 
      if(mm.mainOption.isSelected()){
        mm.firstExcludedOption.setSelected(false);  
        mm.secondExcludedOption.setSelected(false);
      }else{
        mm.dependentOption.setSelected(false);
      }
  } 
}
