/*
 * Converts the first block of a popLA RAW file into an ASC pole-figure file. loadRaw reads the
 * file through popLARawDataRead, keeps the first block's peak rows in reverse order and passes
 * each row through ShiftData. writeAsc then adds a closing 360-degree column if one is missing and
 * writes the profile with PoleAscWrite. loadRaw has to run first, because writeAsc reads the
 * profile and angles it sets.
 */
package stdlib;

//RAWファイル→ASCファイル
public class popLARawSimpleFiletoAsc {
	private double startAngle = 0.0;
	private double angleStep = 0.0;
	private double endAngle = 0.0;
	private double[][] profile = null;
	private double offset = 0.0;
	private int rows = 0;
	private int columns = 0;


	public final void writeAsc(String ascfname){
		PoleAscWrite popLaToAsc = new PoleAscWrite();
		// For example, endAngle 75 puts the first azimuth at 15.
		double azimuthAngle = 90 - endAngle;

		//'描画スキャンパラメータをセットします。
		int azimuthCount = profile.length;
		int wiseCount = profile[0].length;

		int col_num_exists = 0;
		double azimuth1 = azimuthAngle;
		double azimuth2 = angleStep;
		double TwoTheta = 0;
		TwoTheta = Marume.roundTo(TwoTheta, 3);
		// With a 5-degree step, 72 columns means the 360 column is absent, so a 73-column copy
		// ends each row with its column 0; any other width is written as it is.
		col_num_exists = (int) (360 / azimuth2);

		double[][] array2 = null;

		if (profile[0].length == col_num_exists) {
			//360度のデータが欠けているので0度のデータを最後の列に加える
			int nArraySize = (int) (360 / angleStep);
			double[][] array1 = new double[profile.length][nArraySize + 1];
			// 読み込み

			for (int i = 0; i < profile.length; i++) {
				for (int j = 0; j < profile[0].length; j++) {
					array1[i][j] = profile[i][j];
				}
				array1[i][nArraySize] = profile[i][0];
			}
			array2 = array1;
		} else  {
			array2 = profile;
		}

		double[][] array1 = array2 ;
		wiseCount= array1[0].length;
		azimuthCount = array1.length;

		popLaToAsc.setTwoThetaAngle(TwoTheta);

		popLaToAsc.setScanParams(azimuthCount, azimuth1 ,azimuth2, wiseCount,
															0.0, angleStep);
		popLaToAsc.writeFile(ascfname,array1);
	}

	public final boolean loadRaw(String filePath){
		boolean isOK = true;
		popLARawDataRead popLaraDataRead = null;
		popLaraDataRead = new popLARawDataRead();
		// When loadFile fails, none of the fields change.
		if(popLaraDataRead.loadFile(filePath))
		{
		double[][][] intensities = popLaraDataRead.getIntensities();
		String samplename = popLaraDataRead.sampleNames[0];
		//括弧を除いたサンプル名
		String strippedName = "";
		for (int i = 0, n = samplename.length(); i < n; i++) {
			char c;
			if ((c = samplename.charAt(i)) != '(' && c != ')') {
				strippedName += c;
			}
		}

		startAngle = 0.0;
		angleStep = popLaraDataRead.stepSizes[0] ;
		endAngle = popLaraDataRead.endAngles[0];
		//スキャンステップ数を計算
		rows = (int) ( (endAngle - startAngle) / angleStep) + 1;
		columns = (int) intensities[0][0].length;
		offset = 0.0;
		// The peak search uses row sums: sums 0, 3, 5, 0.2, 4 give rowStart 1 and rowEnd 3. A sum
		// of exactly 1.0 neither starts nor ends the peak, and with no closing row rowEnd stays at
		// the row count.
		double f = 0.0;
		//'列毎のインテンシティの総和の数値の異数を探し、
		//'ピークの上端、下端を決める(最大、最小ではないかもしれないのでこの方法を採用）
		int f1flag = 0, f2flag = 0, rowStart = 0,
			rowEnd = intensities[0].length;
		//'ピークの下限を探す
		for (int j = 0; j < intensities[0].length; j++) {
			f = 0;
			for (int i = 0; i < intensities[0][0].length; i++) {
				f += intensities[0][j][i];
			}
			if (f > 1.0) {
				if (f1flag == 0) {
					//'値が0より大きいスタート行を記録
					rowStart = j;
					f1flag = 1;
				}
			}
			if (f1flag != 0) {
				//'スタート行が見つかっている時にゼロ
				//'に近くなる最初の行を探す
				if (f < 1.0) {
					//'ピーク端点部を見つけた
					if (f2flag == 0) {
						rowEnd = j;
						f2flag = 1;
					}
				}
			}
		}
		rows = rowEnd - rowStart;
		// With step 5 and rows 1 to 2, startAngle is 5 and endAngle is 10.
		startAngle = (double) (rowStart * angleStep);
		endAngle = (double) ( (rowEnd - 1) * angleStep);
		profile = new double[rows][columns];
			for (int j = 0; j < rows; j++) {
				for (int i = 0; i < columns ; i++) {
					// Rows are stored in reverse, so profile[0] holds row rowEnd - 1.
					profile[j][i] = intensities[0][rowEnd - j - 1][i];
				}
			}
		ShiftData shift = new ShiftData();
		int nSize = columns;
		double[] cline = new double[nSize];
		// cline is one buffer refilled for each row. The row is then replaced by shiftSpectrum's
		// result over 0 to angleStep × (columns - 1), for example 0 to 360 for 73 columns at 5
		// degrees.
		for (int j = 0; j < rows; j++) {
			for (int i = 0; i < columns; i++) {
				cline[i] = profile[j][i];
			}
		    // Each row passes its columns as read; a ring stopping at 360 already ends with its
		    // closing column.
		    profile[j] = shift.shiftSpectrum(0.0,angleStep * (columns - 1),angleStep,cline,90.0);
		}
		}

		return isOK;
	}

	public static void main(String[] args){

		popLARawSimpleFiletoAsc popLaRawConvert = new popLARawSimpleFiletoAsc();

		String dirPath = "Y:\\Version管理\\DATA\\Bruker";
		String fileName = "111-popla.raw";

		popLaRawConvert.loadRaw(dirPath+"\\"+fileName);
		popLaRawConvert.writeAsc(dirPath +"\\"+ fileName +".ASC");
	}


}
