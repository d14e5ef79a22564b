/*
 * Reads a pole-figure ASC file and takes the beta profile of the alpha row that holds the largest
 * count. The profile is smoothed by the method that mode selects: line arithmetic mean, the
 * Savitzky-Golay smoothing named in the title through smoothWithMethod, or repeated plane
 * smoothing of the whole grid. The raw and smoothed curves, both scaled by the file's B speed
 * value, are written to the multi-display file with a title describing the method. The display
 * program is always launched. Callers may set weightCount and withAlpha before a run.
 */
package peltalin;

import stdlib.FileDataAllRead;
import stdlib.Home;
import stdlib.MultiDisplayExec;
import stdlib.PoleAscFile;
import stdlib.PoleCubeSmooth;
import stdlib.PoleSmooth;

/**
 * RintPCASCファイルから指定された場所のスムージング計算を行い、
 * 結果をマルチディスプレイに表示させる。
 */
public class SmoothingDisp {
	private Home home = new Home();
	private String homePath = Home.readHomeDirectory();
	/**
	 * Passed to every smoothGrid call in plane mode and shown in its title.
	 */
	int weightCount = 1; //エッジの平均点数（任意）　極点対応定数
	/**
	 * When true, a first smoothWithMethod pass runs and symmetrisation is switched on before the
	 * main pass, and the title gains +α.
	 */
	boolean withAlpha = false; //α位置のデータ補完for modeSG ODFでは選択肢あり


	/**
	 * 指定されたファイルを開き、幾つかスムージングして、マルチ表示HTMLを作成します。<BR>
	 * 表示実行ファイルを実行し、処理を返します。
	 * @param pathName 　原データファイル名
	 * @param mode 0算術平均 mode1SG mode2plane
	 * @param sm スムージング点数（平面モードでは回数）
	 * @param htmlFile multidisp.txtの完全名
	 * @return 表示ランナーのプロセス
	 */

	public final Process runSmoothingDisplay(String pathName, int mode, int sm,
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
		double steps = bStop;
		// The point count is measured from 0° to bStop rather than from bStart. For example, 360/5
		// + 1.005 truncates to 73 against 72 stored columns, so a 73rd column copying column 0 is
		// added.
		if ((int)(steps/bStep + 1.005) == (workData[0].length + 1)) {
			double [][] putData = new double[workData.length][workData[0].length + 1];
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

		// maxI becomes the first alpha row with the largest value, or stays 0 if no value exceeds
		// 0.
		int maxI = 0;
		double maxX = 0;

		//平面補間用
		PoleCubeSmooth map;
		// データの高さを３次元で表現するための処理
		// 関連付けられたMainPanel内の生データの高さのピーク値を探す
		//

		for (int y = 0; y < afn; y++) {
			for (int x = 0; x < bfn; x++) {
				if (maxX < workData[y][x]) {
					maxX = workData[y][x];
					maxI = y;
				}
			}
		}

		//グラフにするデータを取得
		double[][] graphData = new double[1][workData[0].length];
		for (int x = 0; x < workData[0].length; x++) {
			// The starting curve is the peak row divided by the B speed value, and modes 0 and 1
			// smooth only this row.
			graphData[0][x] = workData[maxI][x]/mu;
		}

		//グレイデータを２次元の補間された状態にする
		if (mode == 2) { //平面補間モード
			map = new PoleCubeSmooth();
			// Plane mode smooths a copy of the whole grid so that neighbouring alpha rows
			// contribute while workData still supplies the raw curve.
			double[][] cd = new double[workData.length][workData[0].length];
			for(int i = 0; i < workData.length; i++) {
				for (int j = 0; j < workData[0].length; j++) {
					cd[i][j] = workData[i][j];
				}
			}
			 //スムージング
			for (int i = 0; i < sm; i++) {
				// Runs sm times, each pass on the previous result; an sm of 0 leaves the copy
				// unsmoothed.
				cd = map.smoothGrid(aStart, aStep, cd, weightCount);
			}
			for (int i = 0; i < workData[0].length; i++) {
				graphData[0][i] = cd[maxI][i]/mu;
			}
		}else{
            PoleSmooth poleSmooth = new PoleSmooth();
            boolean interpolation = true;
            // Only mode 0 takes the plain smooth path. Every other non-plane mode, including 1,
            // goes through smoothWithMethod with interpolation on.
            if (mode == 0) { //ライン算術平均
				interpolation = false;
			}
			if (withAlpha) {
                graphData = poleSmooth.smoothWithMethod(sm, interpolation, graphData);
                // Symmetrisation is switched on after the first pass, so only the pass below can
                // use it.
                poleSmooth.setSymmetrize(true);
			}
			//補間機能はSGのみ mode 1
		    if (interpolation) {
     			graphData = poleSmooth.smoothWithMethod(sm, interpolation, graphData);
		    }else{
     			graphData = poleSmooth.smooth(sm, graphData);
		    }
		}
		String[] legends = {"beta","raw", "smoothing"};
		//
		// グラフにするデータをファイル書き出し
		//
		double[][] cGraphData = new double[3][graphData[0].length];
		// The rows are the beta angle bStart + bStep·i, the unsmoothed peak row and the smoothed
		// curve; bStart 0 with bStep 5 gives 0, 5, 10° and so on.
		for (int i = 0; i < graphData[0].length; i++) {
			cGraphData[0][i] = bStart + (bStep *i);
			cGraphData[1][i] = workData[maxI][i]/mu;
			cGraphData[2][i] = graphData[0][i];
		}
		MultiFileWrite tableData = new MultiFileWrite();
		tableData.setAngles(bStart, bStop , bStep);

		String alfa = "alfa:" + String.valueOf(aStart + (aStep * maxI)) + "deg.";
		String mainTitle = alfa;
		if (mode == 1) {
		mainTitle += " Savitzky-Golay mean sm:" + String.valueOf(sm) + "point";
		if (withAlpha) {
		mainTitle += "+α";
		}
		}
		if (mode == 0) {
		mainTitle += " Arithmetic mean smpoint=" + String.valueOf(sm) + "point";
		if (withAlpha) {
		mainTitle += "+α";
		}
		}
		if (mode == 2) {
			String add1 = "cycle";
			String add2 = "weight";
			// The plural unit words are used when sm or weightCount exceeds 1.
			if (sm > 1) add1 = "cycles";
			if (weightCount > 1) add2 = "weights";
		mainTitle += " Plane mean SM=" + String.valueOf(sm)
		+ add1 + " " + String.valueOf(weightCount) + add2;
		}
		String subTitle = "";
		tableData.setContent(mainTitle, subTitle, legends, cGraphData);
		tableData.writeToFile(htmlFile);

		//
		// MultiDisp起動
		//
		MultiDisplayExec multiDisp = new MultiDisplayExec();
		return  multiDisp.launch(htmlFile, null);

	}

	/**
	 * デバッグ用に用意されています
	 * @param arg
	 */
	public static void main(String[] arg) {
		// Debug run on a fixed sample with mode 1 and 5 smoothing points.
		new Home();
		String workPath = Home.readHomeDirectory();
		SmoothingDisp rd = new SmoothingDisp();
		String htmlFile = workPath + "\\CTR\\work\\ODFPoleFigure\\multidisp.txt";
		rd.runSmoothingDisplay(workPath + "\\temp\\NO001\\ASC\\200-7mm.asc"
						,1, 5, htmlFile);
	}
}
