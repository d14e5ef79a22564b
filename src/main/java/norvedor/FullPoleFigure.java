/*
 * convertFile reads a three-column text file of tilt, angle and intensity rows, and parseData
 * fills the shared data array and the range fields from it. writeGrid then mirrors the measured
 * angle sector into a full 0 to 360 degree circle and writes the result next to the input file.
 * The fields minX, xStep, maxX, minY, angleStep and maxY are set only by parseData, so it must run
 * before writeGrid reads them. If the file is missing, or its largest second-column value is 95 or
 * more, null is returned and nothing is written.
 */
package norvedor;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.FileLineWriter;
import stdlib.FileRead;

/**
 * 扇型に並んだデータ採集点のデータを、ディスク全体の極点図に適合した
 * データ構造に変換する。半径95度未満のデータについてのみ変換する。
 * */
public class FullPoleFigure {
	private double[][] data = null;

	private double minY = 0;
	private double angleStep = 0;
	private double maxY = 0;
	private double minX = 0;
	private double xStep = 0;
	private double maxX = 0;

	public String convertFile(String inputFileName) {
		String outputFileName = null;
		File inFile = new File(inputFileName);
		if (inFile.exists()) {
			FileRead fl = new FileRead(inputFileName);
			String[] txt = fl.readLines();
			parseData(txt);
			outputFileName = null;
			// 半径が95度未満にある場合にGridデータを作成する。
			if (maxY < 95) {
				outputFileName = writeGrid(inputFileName);
			}
		}
		return outputFileName;
	}

	private String writeGrid(String inputFileName) {
		String outputFileName = null;
		// The 1.05 margin protects against truncating a value like 18.9999 down to 18. For
		// example, X from 0 to 90 in steps of 5 gives 90/5 + 1.05 = 19.05, which truncates to 19
		// rows.
		int tilt = (int) ((maxX - minX) / xStep + 1.05);
		int psio = (int) ((maxY - minY) / angleStep + 1.05);
		// 元のデータを一旦グリッドに収容する
		double[][] gridData = new double[tilt][psio];
		int counter = 0;
		for (int i = 0; i < tilt; i++) {
			for (int j = 0; j < psio; j++) {
				gridData[i][j] = data[counter++][2];
			}
		}

		// 新規にPsiを増やしてデータを新しく作成する
		int newPsio = (int) (360.0 / angleStep + 1.05);
		double[][] newData = new double[tilt][newPsio];
		for (int i = 0; i < tilt; i++) {
			for (int j = 0; j < psio; j++) {
				/*
				 * 元のデータをそのままコピーし、最初と最後の点以外のデータを
				 * 対称な3つの位置に写す。
				 */
				newData[i][j] = gridData[i][j];
				// The mirror positions fill the circle when the measured sector is a quarter
				// circle, where 4*(psio-1) equals newPsio-1. For example, with psio 19 and step 5,
				// column 3 (15 degrees) is copied to 33, 39 and 69 (165, 195 and 345 degrees).
				if (j != 0 && j < psio - 1) { // 最初と最後以外の点を処理する。
					newData[i][2 * (psio - 1) - j] = gridData[i][j];
					newData[i][2 * (psio - 1) + j] = gridData[i][j];
					newData[i][4 * (psio - 1) - j] = gridData[i][j];
				}
				// The 0 degree value is also written to the 180 and 360 degree columns (36 and 72
				// in the 19/73 example).
				if (j == 0) { // 0度の点をコピーする。
					newData[i][2 * (psio - 1)] = newData[i][0];
					newData[i][newPsio - 1] = newData[i][0];
				}
				// The last measured angle, 90 degrees in the example, is copied to 270 degrees
				// (column 54).
				if (j == psio - 1) {
					newData[i][3 * (psio - 1)] = newData[i][psio - 1];
				}
			}
		}

		// データ行を作成する(Array of String へ)
		String[] output = new String[tilt * newPsio];
		counter = 0;
		for (int i = 0; i < tilt; i++) {
			// Chi is rebuilt from minX and xStep rather than read back from the file, so it relies
			// on an even tilt spacing.
			double chi = minX + i * xStep;
			for (int j = 0; j < newPsio; j++) {
				double psi = j * angleStep;
				output[counter++] = String.valueOf(chi) + "\t"
						+ String.valueOf(psi) + "\t" + newData[i][j];
			}
		}

		// データを書き出す。
		outputFileName = outputPath(inputFileName);

		FileLineWriter fl = new FileLineWriter(outputFileName);
		fl.writeLines(output);
		return outputFileName;
	}

	/**
	 * The column count comes from the first line using the delimiter detected there, and no later
	 * row may have more tokens than that; a token that is not a number throws
	 * NumberFormatException.
	 */
	private void parseData(String[] item) {
		// データを読み取り数値データの配列を作成する。
		int columns = 0;
		String delimiter = DelmCheck.getDelimiter(item[0]);
		StringTokenizer st = new StringTokenizer(item[0], delimiter);
		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			columns++;
		}
		int rows = item.length;

		data = new double[rows][columns];
		int counter = 0;
		for (int i = 0; i < rows; i++) {
			int counter2 = 0;
			st = new StringTokenizer(item[i], delimiter);
			while (st.hasMoreTokens()) {
				String s = st.nextToken();
				data[counter][counter2++] = (new Double(s)).doubleValue();
			}
			counter++;
		} // end of for() for row

		/*
		 * データの始点、刻み幅および最大値を求める。
		 */

		boolean flag = true;
		// minX, minY and angleStep come from the first two rows, so the file needs at least two
		// rows, and the second row must hold the next angle at the same tilt. xStep is the gap
		// between minX and the first larger X found.
		for (int i = 0; i < rows; i++) {
			minX = data[0][0];
			minY = data[0][1];
			angleStep = data[1][1] - data[0][1];
			if (data[i][1] > maxY) {
				maxY = data[i][1];
			}
			if (data[i][0] > maxX) {
				maxX = data[i][0];
			}
			if (flag && data[i][0] > minX) {
				xStep = data[i][0] - minX;
				flag = false;
			}
		} // end of for() for rows

	} // end of parseData()

	/**
	 * 拡張子とその直前の1文字を除いた名前に"EX2.TXT"を付けた出力ファイル名を返す。
	 * 
	 */
	private static String outputPath(String instr) {
		String outfileName = null;
		// For example, "data2.TXT" becomes "dataEX2.TXT". A name with no dot makes lastIndexOf
		// return -1, the loop copies nothing, and the result is just "EX2.TXT".
		int length = instr.lastIndexOf(".");
		String outName = "";
		for (int i = 0; i < length - 1; i++) {
			outName = outName + (instr.charAt(i));
		}
		outfileName = outName + "EX2.TXT";
		return outfileName;
	}

	/**
	 * テスト用アプリケーション
	 */
	public static void main(String[] args) {
		FullPoleFigure demo = new FullPoleFigure();
		String infile = "c:\\x\\work\\90.0_DEMOSOD2.TXT";
		String outfile = demo.convertFile(infile);
	}
}
