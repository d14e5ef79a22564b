/*
 * When the listened-to button fires, records the reader path chosen in the AcrobatReaderDialog as
 * the single line of a Reader file under the home directory's CTR\work\AcroBat folder. It then
 * closes the dialog whether or not anything was written.
 */
package stdlib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class AcroBatLaunchListener implements ActionListener
{
  private AcrobatReaderDialog acbatDialog;

  AcroBatLaunchListener(AcrobatReaderDialog acbatdlg)
  {
    this.acbatDialog = acbatdlg;
  }

  public final void actionPerformed(ActionEvent ae)
  {
	AcrobatReaderDialog ard = this.acbatDialog;
    File f;

    f = new File(ard.selectedPath);
    // A selected path that does not exist writes nothing, so any earlier Reader file stays as it
    // was.
    if (f.exists())
    {
      // make directory AcroBat
      String lFL = ard.homeDir + "\\CTR\\work\\AcroBat";
      File fdir = new File(lFL);
      if (!fdir.exists())
      {
        // Only the last folder is created here; mkdir does not create a missing CTR\work parent.
        fdir.mkdir();
      }

      lFL += "\\Reader";
      String[] lines = new String[1];
      lines[0] = ard.selectedPath;
      FileLineWriter flw = new FileLineWriter(lFL);
      flw.writeLines(lines);// write the selected path into the Reader file
    }

    ard.dispose();
  }
}
