/*
 * Handles the display button by stopping any display process still running. It then passes the
 * current data file, the selected interpolation index and the typed RD offset to RDDisp. The
 * returned process, null for a partial beta scan, is stored back in the frame.
 */
package peltalin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

 /**
  *<h1>PeltaLin2</h1>
  *<br>表示ボタン
 */
final class RunDisplayListener implements ActionListener {

	private PoleFigureFrame owner;

	/**
	 * @param master メインウィンドウのインスタンスを取得します
	 */
	RunDisplayListener(PoleFigureFrame master) {
		owner = master;
	}

	/**
	 * ダイアログから実行パラメータをプロセスを実行させます。
	 *@param e
	 *
	 */
	public final void actionPerformed(ActionEvent e) {

    //RD角度補正表示
    //処理プロセスを壊す
    if (owner.converterProcess != null) {
    	owner.converterProcess.destroy();
    }

	RDDisp rd = new RDDisp();
	String htmlFile = owner.homeDir + "/CTR/work/ODFPoleFigure2/multidisp.txt";
	int interp = owner.interpCombo.getSelectedIndex();
	double bOffset = Double.valueOf(owner.offsetField.getText()).doubleValue();
	owner.converterProcess = rd.runRdDisplay(owner.dataFiles[owner.fileIndex]
					,interp, bOffset, htmlFile);
	}
}
