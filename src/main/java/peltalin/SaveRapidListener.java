/*
 * Saves the dialog's level text as a one-line RAPIDVALUE.txt in the home work folder, then closes
 * the dialog.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import stdlib.FileLineWriter;

final class SaveRapidListener implements ActionListener{
  private RapidCutDialog rc; 
  SaveRapidListener(RapidCutDialog r) { 
    rc=r;
  }    
  public final void actionPerformed(ActionEvent e) { 
    RapidCutDialog md=rc;
    String fff=md.homeDir+"\\CTR\\work\\ODFPOleFigure\\RAPIDVALUE.txt";
    String[] ddd=new String[1];
    ddd[0]=md.levelField.getText();
    FileLineWriter tfw=new FileLineWriter(fff);
    tfw.writeLines(ddd);
    // Disposed only after the write, so the field is read before the dialog closes.
    md.dispose();
  }    
}
