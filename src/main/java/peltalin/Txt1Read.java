/*
 * Loads a delimited text file, whose first column is an angle and second a value, into table with
 * one row per sweep of rising angles. The first two lines give the start angle and step, and the
 * first drop in angle marks the end of a sweep. The lines are then cut into rows of that length.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.FileRead;

/**
 *テキストファイルを読み込み、区切り文字をデリミタチェッカーで判断し、
 *各行の1列目を角度、2列目を値として極点テーブルに読み込みます。
 */

public class Txt1Read {

	private double rangeStart = 0;
	private double rangeEnd = 0;
	private double step =  0;
	//行列の配列 [y][x]
	double [][] table = null;

	/**
	 * Txtファイルを読み込み、テーブル形式にしメソッドで参照する
	 * <BR>文字列の数字項目が単調増加のことが極点出力のSecondaryの条件
	 * <BR>dosデリミタ共通　01 02 03…
	 *<br> コンマ付き　0.0, 1.0, 2.0
	 *<br>	中間に変な文字列が入ると誤認するので削除する。
	 * @return true ファイルは存在している
	 * @param filename ＦＩＬＥフルパス名
	 */

	public final boolean loadTxt(String filename) {

		// A missing file prints a message and returns false without touching table.
		File f = new File(filename);
		if (f.exists()) {
		} else {
			System.out.println("file not fond");
			return false;
		}
		FileRead readData = new FileRead(filename);
		String[] lines = readData.readLines();
    	// The delimiter found on the first line is used for every line, and at least two lines are
    	// needed.
    	String delm = DelmCheck.getDelimiter(lines[0]); //セパレータが取得できる
       //一行目と二行目の角度読み取り
    	StringTokenizer tokenizerAngle = new StringTokenizer(lines[0], delm);
    	StringTokenizer tokenizerAngle2 = new StringTokenizer(lines[1], delm);
    	double number = Double.valueOf(tokenizerAngle.nextToken()).doubleValue();
    	double number2 = Double.valueOf(tokenizerAngle2.nextToken()).doubleValue();
       //範囲取得
       	rangeStart = number;
       	// The step is truncated to two decimals after adding 0.0005, so 0 and 0.4999 give
       	// (int)50.04 / 100 = 0.5.
       	step = (int)(((number2 - number) + 0.0005) * 100)
       	              / 100.0;
       //最大値のチェック＆チェック数
       double lap = 0;
       double end = 0;
       // The range ends at the last angle before the first decrease. If the angles never decrease,
       // rangeEnd is the last angle in the file.
       for(int i = 0; i < lines.length; i++) {
       StringTokenizer tokenizer = new StringTokenizer(lines[i], delm);
       end = Double.valueOf(tokenizer.nextToken()).doubleValue();
       //前項目＞後項目のときの数が終了角度
       if (lap > end) {
       	rangeEnd = lap;
       	break;
       }
       lap = end;
       rangeEnd = end;
       }

       // Points per row: 0 to 355 with step 5 gives (int)72.0005 = 72. The row count is
       // lines.length / bSize, and lines after the last full row are not read.
       int bSize =  (int)((rangeEnd - rangeStart)/step + 1.0005);
       int aSize =  lines.length/bSize;
       table = new double[aSize][bSize];
       int lineNo = 0;
       for (int a = 0; a < aSize; a++) {
       	for (int b=0; b < bSize; b++) {
       		final StringTokenizer tok = new StringTokenizer(lines[lineNo++], delm);
       		// The angle column is skipped, and values fill the table row by row in file order.
       		tok.nextToken();
			    table[a][b] = Double.valueOf(tok.nextToken()).doubleValue();
			}
       }

		return true;
}
	public static void main(String[] args) {
		Txt1Read rmc = new Txt1Read();
		System.out.println(rmc.loadTxt("C:\\tmp10\\111-7mm-2B_chB00D2A35S_S.TXT"));


   System.out.println(rmc.table[0][0]);

	}


}
