package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.ctrAuto;

final class ExportActionListener implements ActionListener {
    private PoleFigureFrame hf;


    ExportActionListener(PoleFigureFrame hfMain) {
        hf = hfMain;
    }

    /**
     * runExternal comes first. After it, the work directory is set and ValueODF runs on pole-B.TPF
     * under the work folder's CYMEDEX subfolder.
     */
    public final void actionPerformed(ActionEvent e) {
      String fileOut2,valODFx;

      valODFx=this.hf.homeDir+"/"+"CTR/work/ValueODFVF";  // 作業ディレクトリ

        ctrAuto ctr = new ctrAuto();

        ctr.setOutputDir(this.hf.homeDirFinder.getHomeDirectory());

        ctr.setWorkDir(valODFx);
        fileOut2=valODFx+"/CTRODF"+"/"+"pole-B.TPF";

        ctr.runValueODF(fileOut2);
    }
}
