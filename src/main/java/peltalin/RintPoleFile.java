/*
 * Parses an RINT ASC pole file through PoleAscFile and stores its angles, slit settings, counts
 * and background profiles in the inherited PoleStructure fields. loadFile must run first, because
 * it fills data, backgrounds, weights and combined, which the other methods read. Intensities are
 * divided by the peak speed value, and background counts are scaled according to mode.
 * fillEdgeAverage then reduces the backgrounds to one edge average, repeated over every background
 * point.
 */
package peltalin;

import java.io.File;

import stdlib.FileRead;
import stdlib.HKLget;
import stdlib.PoleAscFile;

/**
 * RintPCで作成したASCFileを読み込み、Poleserial形式の構造で保持するクラス。<BR>
 * このクラスはサービスクラスやGUIに関わりません。<BR>
 * データのみを保持します。
 */
public class RintPoleFile extends PoleStructure {

	/**
	 * 適用モード
	 * 0 通常
	 */
    int mode = 0;

    /**
        拡張時の予約用
     */
    int spare = 0;

    /**
     * FT強度*スケール値
     */
    double scale = 1.0d;

    /**
     * 高さ傾き補正の角度幅
     */
    double offset2 = 0.0d;

	/**
	 * 読み込み済みの極点データから最大値を取得
	 */
	public final double getMaxIntensity() {
        // Needs data loaded with at least one row. The maximum starts at 0, so an all-negative
        // table yields 0.
        int sizea = data.length;
		int sizeb = data[0].length;
        double max = 0;
        for (int a = 0; a < sizea; a++) {
           for (int b = 0; b < sizeb; b++) {
             if (max < data[a][b]) {
				  max = data[a][b];
			 }
		   }
       }
       return max;
    }
	/**
	 * ロードされたデータから、プロファイルタイプを取得
	 * Panel Serial版
	 * @return 0サンプル 1通常操作 2横プロファイル 3縦プロファイルのうち一つ
	 */
	public final int getDataType() {
			// Classifies from the summed incident-side backgrounds (row 0) and receiving-side
			// backgrounds (row 1). Only A positive gives 1, only B positive gives 2 and both zero
			// gives 3; anything else, such as both positive or a negative sum, gives 0.
			double[][] things = backgrounds;
			double thingsA = 0; //入射側CPS
			double thingsB = 0; //受光側CPS
			for (int i = 0; i < things[0].length; i++) {
				thingsA += things[0][i];
				thingsB += things[1][i];
			}
			int kind = 0;
			if ((thingsA > 0) && (thingsB == 0)) {
				kind = 1;
			}
			if ((thingsA == 0) && (thingsB > 0)) {
				kind = 2;
			}
			if ((thingsA == 0) && (thingsB == 0)) {
				kind = 3;
			}
			return kind;
	}
	/**
	 * ロードされたデータから、プロファイルタイプを取得
	 * Wide Line File版
	 * @return 0サンプル 1高さ 2通常操作 3横プロファイル 4縦プロファイルのうち一つ
	 */
	public final int getDataKind() {
			// Same test as getDataType, with codes 2, 3 and 4 for A only, B only and both zero;
			// every other case returns 0.
			double[][] things = backgrounds;
			double thingsA = 0;
			double thingsB = 0;
			for (int i = 0; i < things[0].length; i++) {
				thingsA += things[0][i];
				thingsB += things[1][i];
			}
			int kind = 0;
			if ((thingsA > 0) && (thingsB == 0)) {
				kind = 2;
			}
			if ((thingsA == 0) && (thingsB > 0)) {
				kind = 3;
			}
			if ((thingsA == 0) && (thingsB == 0)) {
				kind = 4;
			}
			return kind;
	}

	/**
	 * PoleserialifFileデータを読み込みんで開く
	 *
	 */
	public final boolean loadFile(String filePath) {
		FileRead readData = new FileRead(filePath);
		String [] allText = readData.readLines();

		PoleAscFile pdf = new PoleAscFile();
		// The angle margin is set before parsing so that it applies to the parsed tables.
		pdf.setAngleMargin(offset2);

		File filePathGet = new File(filePath);
		String pathName = filePathGet.getName();
		pdf.parseLines(allText);
	    fullCircle = pdf.isRefraction();
		methodName = pdf.getMethodName();
	    theta = pdf.getMu(); //試料の mu　*E
        phi = pdf.getThickness(); //試料の厚さ　-Eだけ
        startAngle = pdf.getAstart();
        stopAngle = pdf.getAstop();
	    angleStep = pdf.getAstep();
	    toAngle = stopAngle;
		// fromAngle lies two alpha steps below the stop angle, so stop 75 with step 5 gives 65.
		fromAngle = stopAngle - angleStep*2;
	    startPhi = pdf.getBstart();
		beta = pdf.getBstop();
		phiStep = pdf.getBstep();
		delta = (double)pdf.getSpeed();
	    offset = pdf.getHighSpeed(); //ハイトの値がfloat ロッキングより
	    bias = pdf.getHighSpeed(); //ハイトの値がfloat ロッキングより
        radius = pdf.getTwoTheta();
		thickness = pdf.getLowBack();
		tilt = pdf.getHighBack();
		labels = pdf.getSlitSpecs();
		boolean inFeet = pdf.isFeet(); //Inch表示＝true
		// Beta point count, rounded by adding 1.5 before truncation: 0 to 355 in 5° steps gives
		// (int)72.5 = 72. One point fewer is used when isFeet is false.
		int countN = (int)((beta - startPhi)/phiStep +1.5); //inchだったデータ数

		if (!inFeet) {
			countN--;

		}

        // A background angle of zero defaults to one degree either side of the peak two-theta.
        if (thickness == 0) {
			thickness = radius -1;
		}
		if (tilt == 0) {
            tilt = radius +1;
		}
        width = pdf.getRsSlit();
		height = pdf.getLowSlit();
		depth = pdf.getLowSlitSetting();
		//長さのみ固定となる
		height = width;
		depth = width;

		errors = pdf.getData();
		// data takes the shape of the raw count table, and rows the background loop does not reach
		// stay zero.
		data = new double[errors.length][errors[0].length];

		double[][] dataBack = pdf.getAngleTable();
		//入射側だけの場合
		if (dataBack.length > 2) {
			//配列に傾斜関係値を計算
			int fn = dataBack[0].length;
			// With more than two rows the angle table holds one row per channel. Columns 0 and 1
			// of each row are then copied into rows 0 and 1 of weights; otherwise the table is
			// used as it is.
			int channel = dataBack.length;
			weights = new double[fn][channel];
			for (int i = 0; i < channel; i++) {
				weights[0][i] = dataBack[i][0];
				weights[1][i] = dataBack[i][1];
			}
		}else{
			weights = dataBack;
		}
		//バックグランドプロファイル
		backgrounds = new double[2][weights[0].length];
		// The background loop also fills data row i, so the count table needs at least
		// weights[0].length rows.
		combined = new double[weights[0].length];
		if (mode == 0) {
			for (int i = 0; i < weights[0].length; i++) {
				// Mode 0 applies the slit ratio, divides by that side's speed value and by countN,
				// then doubles the result. For example, 1000 counts, speed 1 and countN 72 give
				// 1000/72·2 ≈ 27.8.
				backgrounds[0][i] = weights[0][i]
					/ (height) * width
					/ (offset)
					/ countN * 2;
				backgrounds[1][i] = weights[1][i]
					/ (depth) * width
					/ (bias)
					/ countN * 2;
				//極点測定データ
				for (int j = 0; j < errors[0].length; j++) {
					data[i][j] = errors[i][j] / (delta);
				}
			} //極点データ
		} //モード0
		if (mode == 1) {
			// Mode 1 replaces both background speeds with delta, so backgrounds and peak counts
			// share one divisor. With any mode other than 0 or 1, backgrounds and data stay zero.
			offset = delta;
			bias = delta;
			for (int i = 0; i < weights[0].length; i++) {
				backgrounds[0][i] = weights[0][i]
					/ (offset);
				backgrounds[1][i] = weights[1][i]
					/ (bias);
				//極点測定データ
				for (int j = 0; j < errors[0].length; j++) {
					data[i][j] = errors[i][j] / (delta);
				}
			} //極点データ
		} //モード1
		headers = pdf.getSlitParams();
		// The h,k,l text comes from the slit parameters; when all three are 0 it is taken from the
		// file name instead.
		objectName = headers[0] + "," + headers[1] + "," + headers[2];
		if (objectName.equals("0,0,0")) {
			HKLget pick = new HKLget();
			objectName = pick.extractCodes(pathName);
		}
		// combined is replaced by the array that fillEdgeAverage returns.
		combined = fillEdgeAverage(combined, backgrounds);
		return true;
	}

  	//--------------------------------------------------------------------------
	/**
	 * 平均バックグランド値を算出します。
	 * バックグランドデータの両端の和の平均値を算出し、
	 * 極点データ個数で補完した一次元配列を作成します。
	 * <br><b>欠点</b>
	 * 傾斜測定の場合の条件が少なく、テーブルスピードの速度率を見ないので対応がおろそかです。
	 * @param result     返値配列
	 * @param data[0][0] 入射側計数
	 * @param data[1][0] 受光側計数
	 * @return           補完された返値配列
	 */
	static  private double[] fillEdgeAverage(double[] result, double[][] data) {
		double tA = 0; //入射側CPS
		double tB = 0; //受光側CPS
		int endPoint = 0;    //加算対象点数
		int startPoint = 0;  //加算開始箇所
		// Both sums run over data[0].length points, so row 1 must be at least as long as row 0.
		int measurePs =  data[0].length;  //極点測定時のバックグランド数
		//
		// 1次元で板初期化している配列に、両端の平均値を全角度分入れる
		//

		if (measurePs > 0) {
			// result is reallocated whenever there are points, so the array passed in comes back
			// only when measurePs is 0.
			result = new double[measurePs];
			for (int i = 0; i < measurePs; i++) {
				tA += data[0][i];
				tB += data[1][i];
			}
		}
		// The averaged window stops one point before the last. Under 5 points it is the single
		// point at measurePs-2; otherwise it is the three points from measurePs-4 to measurePs-2,
		// such as indices 6, 7 and 8 for 10 points.
		if (measurePs < 5) {
			endPoint  = 1; //両端加算しない
			startPoint = 2; //1だと1個のみのデータ
		} else {
			endPoint  = 3; //両端2点加算
			startPoint = 4; // 3だと両端3点加算
		}

		if ((tA > 0) && (tB > 0)) {
			double endSum = 0;
			double endPow;
			//1PS当たりのバックグランド
			for (int x = 0; x < endPoint; x++) {
				endSum += data[0][measurePs - startPoint + x]
					+ data[1][measurePs - startPoint + x];
			} //加算値の平均
			// With both sides positive, the windows of both sides are averaged together by
			// dividing by twice the point count.
			endPow = endSum / (endPoint * 2);
			for (int i = 0; i < measurePs; i++) {
				result[i] = endPow;
			}
		}
		if ((tA > 0) && (tB == 0)) {
			double endSum = 0;
			double endPow;
			//1PS当たりのバックグランド
			for (int x = 0; x < endPoint; x++) {
				endSum += data[0][measurePs - startPoint + x];
			} //加算値の平均
			// With only the incident side positive, only row 0 is averaged. When only the
			// receiving side or neither side is positive, result keeps its freshly allocated
			// zeros.
			endPow = endSum / (endPoint * 1);
			for (int i = 0; i < measurePs; i++) {
				result[i] = endPow;
			}
		}

		return result;
	}

//------------------------------------------------------------------------------
	public static void main(String[] args) {
		// Debug run that loads a fixed file and prints the header values and each alpha row's
		// background profile. For beta index 20 (5·i = 100) it also prints the raw count beside
		// the count minus the mean of the two backgrounds.
		RintPoleFile obj = new RintPoleFile();
		obj.loadFile("c:\\CTR\\DATA\\ODFPoleFigure\\random\\111.ASC");

		System.out.println("Alfa: " + obj.startAngle + " " + obj.stopAngle
										+ " " + obj.angleStep);
		System.out.println("Beta: " + obj.startPhi + " " + obj.beta
										+ " " + obj.phiStep);
		System.out.println("Peak2Theta= " + obj.radius + " PeakSlit= "
							+ obj.width);
		System.out.println("B1Angle= " + obj.thickness + " B1Slit= "
							+ "PeakSlit: " + obj.height);
		System.out.println("B2Angle= " + obj.tilt + " B2Slit= "
							+ "PeakSlit: " + obj.depth);
		System.out.println("h,k,l= " + obj.objectName);
		System.out.println("RintPC ASCファイルでは、バックグランド強度は" + "\uFF43\uFF50\uFF53単位で登録されているので\uFF22\uFF41\uFF43\uFF4B\uFF26\uFF34＝１");
		System.out.println("FT: Peak=" + obj.delta
		                   + " B1FT=" + obj.offset + " B2FT=" + obj.bias);
		System.out.println("BackProfile");
		if (obj.weights != null) {
			for (int a = 0; a < obj.errors.length; a++) {
				System.out.println(a + ":" + obj.weights[0][a] + " " + obj.weights[1][a]
		                   + " CALCBACK " + obj.backgrounds[0][a]
		                   + " " + obj.backgrounds[1][a] + " ");
		        double angle = 0;

		        if (obj.errors != null) {
			        for (int i = 0; i < obj.errors[0].length; i++) {
		    			angle = 5 * i;
			    		if (angle == 100) {
				    		System.out.print(obj.errors[a][i] + " "
					  		                   + (obj.data[a][i] - (obj.backgrounds[0][a]
					  		                   + obj.backgrounds[1][a]) / 2));
				    	}
			        } //Intensity
	        		System.out.println();
		        } //errors
			}//bg
		} //weights
		System.out.println(obj.errors.length + " " + obj.errors[0].length);



	}

}
