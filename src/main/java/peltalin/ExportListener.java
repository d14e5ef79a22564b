package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {
  private MainFrame owner;
  ExportListener(MainFrame owner){
    this.owner = owner;
  }

  /**
   * The ODF File work (runTxt2Odf) is done by the owner; this listener only forwards the event.
   */
  public final void actionPerformed(ActionEvent e){
    this.owner.runTxt2Odf();
  }

}
