/*
 * On an action event, takes the first space-separated word of the frame's status label as the
 * single sample. It runs ctrAuto's pipeline on that sample in the ValueODFVF work directory, with
 * output to the home directory. A non-null result goes to runValueODF; null shows a calculation
 * error.
 */
package branedex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import stdlib.ctrAuto;

final class CalculateListener implements ActionListener
{
    private PoleConnectFrame adaptee;
    CalculateListener(PoleConnectFrame adaptee){
        this.adaptee = adaptee;
    }
    public final void actionPerformed(ActionEvent actionEvent){
        PoleConnectFrame pc = adaptee;
        String text = pc.statusLabel.getText();
        StringTokenizer st = new StringTokenizer(text, " ");
        int nn = 1;
        String[] samples = new String[nn];
        // An empty or all-space label makes nextToken throw NoSuchElementException.
        samples[0] = st.nextToken();

        ctrAuto au = new ctrAuto();
        au.setWorkDir(pc.baseDir+"/CTR/work/ValueODFVF");
        au.setOutputDir(pc.dirHelper.getHomeDirectory());
        String str = au.runPipeline(samples);
        if (str != null){
            au.runValueODF(str);
        } else {
            pc.crystalWarningLabel.setText("Calc error!!!");
        }
    }
}
