/*
 * Reads a pole-figure ASC file and takes the beta profile of the alpha row that holds the largest
 * count. It scales that profile by the file's B speed value and shifts it by the RD correction
 * angle with the selected interpolation. When bStop exceeds 359°, the peak of the shifted profile
 * is refined with a seven-point quadratic least-squares fit that wraps across the 0/360 seam. The
 * raw and shifted curves are written to the multi-display file with a title giving the alpha angle
 * and the peak angle. The display program is launched only for a scan of exactly 0 to 360°.
 */
package peltalin;

import stdlib.FileDataAllRead;
import stdlib.Home;
import stdlib.LstSq;
import stdlib.Marume;
import stdlib.MultiDisplayExec;
import stdlib.PoleAscFile;
import stdlib.ShiftData;

/**
 * 逆極点図測定で、0-360°測定が終わっているときにRD角度補正して表示させる。
 *<br>PeltaLin2で0-360°測定のとき使用
 *<br> 最大値を回転させた
 */
public class RDDisp {
	/**
	 * Starts true and is only ever set to false, so after one call with a partial beta range every
	 * later call on the same instance also returns null.
	 */
	private boolean fullCircle = true;

	/**
	 * 指定されたファイルを開き、マルチ表示HTMLを作成します。<BR>
	 * 表示実行ファイルを実行し、処理を返します。
	 * @param pathName 　原データファイル名
	 * @param mode 0 2次元補間 1 3次スプライン補間
	 * @param angleRD RD角度補正値
	 * @param htmlFile multidisp.txtの完全名
	 * @return 表示ランナーのプロセス（0-360°測定でないときはnull）
	 */

	public final Process runRdDisplay(String pathName, int mode, double angleRD,
												  String htmlFile) {

		FileDataAllRead fileData = new FileDataAllRead(pathName);
		String [] fileLines = fileData.readLines();
		PoleAscFile ascFile = new PoleAscFile();

		ascFile.parseLines(fileLines);
		double[][] workData = ascFile.getData();
		double aStart = ascFile.getAstart();
		double aStep = ascFile.getAstep();
		double bStart = ascFile.getBstart(); //b軸の初期値
		double bStep = ascFile.getBstep();   //b軸の刻み角度
		double bStop  = ascFile.getBstop();  //b軸の終了角度
		double mu = ascFile.getBspeed();


		 //エラーがなくなるようにデータ補完
		double steps = bStop - bStart;
		// When the beta range implies exactly one more point than the file holds, a closing column
		// is added that repeats column 0. For example, 0 to 360 in 5° steps gives (int)(72 +
		// 1.005) = 73 against 72 stored columns; the 0.005 keeps rounding error from dropping a
		// point.
		if ((int)(steps/bStep + 1.005) == (workData[0].length + 1)) {
			double [][] putData = new double[workData.length][(int)(steps/bStep + 1.005)];
			for (int y = 0; y < workData.length; y++) {
				for (int x = 0; x < workData[0].length; x++) {
					putData[y][x] = workData[y][x];
				}
				int last = putData[0].length;
				putData[y][last - 1] = putData[y][0];
			}
			workData = putData;
		}
		//データファイルのB軸方向のデータ数
		int bfn = workData[0].length;
		//データファイルのA軸方向のデータ数
		int afn = workData.length;

		// maxI ends as the first alpha row holding the overall largest value, and stays 0 if no
		// value exceeds 0.
		double maxAng = 0;
		double shAng = 0;
		int maxI = 0;
		int chMaxI = 0;
		double maxX = 0;
		//
		// データの高さを３次元で表現するための処理
		//

		// 関連付けられたMainPanel内の生データの高さのピーク値を探す
		for (int y = 0; y < afn; y++) {
			for (int x = 0; x < bfn; x++) {
				if (maxX < workData[y][x]) {
					maxX = workData[y][x];
					maxI = y;
				}
			}
		}
		//RD補正時のbeta補正量
		if ((bStart != 0) || (bStop != 360.0)) {
			fullCircle = false;
		}
		//グラフにするデータを取得
		double[][] graphData = new double[3][workData[0].length];
		double[] copyData = new double[workData[0].length];
		for (int x = 0; x < workData[0].length; x++) {
			copyData[x] = workData[maxI][x]/mu;
		}
		//補間＆RD角度シフト
		ShiftData shiftD = new ShiftData();
		shiftD.setMode(mode);
		// The shift is applied with the opposite sign of angleRD, and mode selects the
		// interpolation it uses.
		copyData = shiftD.shiftSpectrum(bStart, bStop , bStep, copyData, - angleRD);
		for (int x = 0; x < workData[0].length; x++) {
			graphData[0][x] = bStart + (bStep * x);
			graphData[1][x] = workData[maxI][x]/mu;
			graphData[2][x] = copyData[x];
		}

		//最大値を加工データから計算
		for (int i = 0; i < bfn; i++) {
			// chMaxI is the first index of the largest shifted value and centres the seven-point
			// fit below.
			if (maxAng < copyData[i]) {
				maxAng = copyData[i];
				chMaxI = i;
			}
		}
		//0-360の場合、補正された値を放物線で再計算
		int ln = copyData.length;
		if ((bStop > 359) && (afn != maxI)) {
			// Three points are padded on each side from across the seam: copyData[ln-4..ln-2] in
			// front and copyData[1..3] behind, skipping the end points, which coincide on a 0-360°
			// scan. Thus repairData[chMaxI + i] equals copyData[chMaxI - 3 + i], and a peak at
			// either end still has neighbours.
			double[] repairData = new double[ln + 6];
			for (int i = 0; i < 3; i++) {
				repairData[i] = copyData[ln - 1 - 3 + i];
				repairData[ln + 3 + i] = copyData[1 + i];
			}
			for (int i = 0; i < ln; i++) {
				repairData[i + 3] = copyData[i];
			}
			final int DEGREE = 2;
			double[] coef = new double[3];
			double[] x = new double[7];
			double[] y = new double[7];

			for (int i = 0; i < 7; i++) {
				// x holds the seven beta offsets counted from index 0, not from bStart; with
				// chMaxI 10 and bStep 5 they run from 35 to 65°.
				x[i] = (chMaxI - 3 + i) * bStep;
				y[i] = repairData[chMaxI + i];
			}
			LstSq.polyFit(7, x, y, DEGREE, coef);
			// The vertex -coef[1]/(2·coef[2]) of the fitted parabola, in the same degree units as
			// x, becomes the peak angle.
			final double ANGLESYM = -coef[1] / (2.0 * coef[2]);
			shAng = ANGLESYM;
		} //fullCircle

		//縁に出るゼロを消す。
		if (Math.abs(shAng) < 0.01) {
			shAng = 0;
		}
		//縁に出る360度を消す。
		if (Math.abs(shAng) > 361) {
			shAng = 0;
		}
		//RD角度補正量ピークとして小数以下2桁に丸める
		double maxData = Marume.roundTo(shAng, 2);

		//
		// グラフにするデータをファイル書き出し
		//

		MultiFileWrite tableData = new MultiFileWrite();
		tableData.setAngles(bStart, bStop , bStep);
		String[] legends = {"beta","raw", "rddata"};
		// The plotted row's alpha is aStart + aStep·maxI, so 0 + 5·3 gives 15 deg. In mode 1 the
		// whole title is replaced and has no alpha part.
		String alfa = "alfa:" + String.valueOf(aStart + (aStep * maxI)) + "deg.";
		String mainTitle = alfa + " Interporation"+ " RD=" + angleRD + "deg." + " Max=" + maxData + "deg.";
		if (mode == 1) {
		mainTitle = " Cubic spline" + " RD:" + angleRD + "deg." + " Max=" + maxData + "deg.";
		}
		String subTitle = "";
		tableData.setContent(mainTitle, subTitle, legends, graphData);
		// The file is written on every call, even when no display is launched afterwards.
		tableData.writeToFile(htmlFile);

		//
		// 360* MultiDisp起動
		//
		if (fullCircle) {
			MultiDisplayExec multiDisp = new MultiDisplayExec();
			return multiDisp.launch(htmlFile, null);
		}else{
			return null;
		}
	}

	/**
	 * デバッグ用に用意されています
	 * @param arg
	 */
	public static void main(String[] arg) {
		// Debug run on a fixed sample under the home directory, with interpolation mode 0 and an
		// RD shift of 2.5°.
		new Home();
		String workPath = Home.readHomeDirectory();
		RDDisp rd = new RDDisp();
		String htmlFile = workPath + "\\CTR\\work\\ODFPoleFigure\\multidisp.txt";
		rd.runRdDisplay(workPath + "\\temp\\NO001\\ASC\\200-7mm.asc"
						,0, 2.5, htmlFile);
	}
}
