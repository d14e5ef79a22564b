/*
 * Reads a popLA RAW text file of repeated blocks, each a fixed-column header line followed by rows
 * of four-character intensity fields, into per-block sample names, angles and a
 * [block][row][column] intensity array. loadFile reads every line, parses the header on the second
 * line to size the blocks and arrays, then runs loadBlock on each block. parseHeader writes shared
 * fields that the caller reads straight after it, so each block is scaled by its own header.
 * getIntensities needs a successful loadFile first.
 */
package stdlib;

import java.util.StringTokenizer;

//popLA RAWデータ読み込みクラス
public class popLARawDataRead {
	private boolean loaded = false;
	private String filePath = "";
	private int blockSize = 0;
	private int blockCount = 0;
	//1テーブルのデータ数を取得
	private int cellsPerRing = 0;
	private int tiltSteps = 0;	
	private String lines[] = null;

	String sampleNames[] = null;
	double endAngles[] = null;
	double stepSizes[] = null;
	private double stopValues[] = null;	
	private double intensities[][][] = null;

	private double background_;
	private boolean isEpf;
	private boolean isWpf;
	private boolean isChd;

	private int columnCount = 18;
	private String sampleName = "";
	private double angleStep = 0.0;
	private double maxAngle = 0.0;
	private double radialStep = 0.0;
	private double stopAngle = 0.0;
	private int divisor = 100;
	private double maxTilt = 90.0;

	public popLARawDataRead(){
		super();
	}
	//配列に保存されたデータを傾き数分切り出して返す
	public final double[][][] getIntensities(){
       // When the first block stops at 360, the last column of every row in every block is
       // overwritten with column 0, so each ring closes on its start value.
       if (stopValues[0]==360.0){
			for (int i=0;i<intensities.length;i++){
			for (int j=0;j<intensities[0].length;j++){
				intensities[i][j][intensities[0][0].length-1]=intensities[i][j][0];
			}
			}
       }

		double[][][] tmp;
		tmp = intensities;
		// For example, maxTilt 90 and step 5 keep rows 0 to 18; their values are copied into a new
		// array.
		int tiltcount = (int)(maxTilt / stepSizes[0])+1;
       double[][][] tmpFlt = new double[tmp.length][tiltcount][tmp[0][0].length];
		for(int i=0;i < tmp.length;i++){
			for (int j=0;j < tiltcount;j++){
				for (int k=0;k <tmp[0][0].length;k++){
					tmpFlt[i][j][k]=tmp[i][j][k];
				}
			}
		}
		return tmpFlt;
	}
	//ファイル読み込み
	public final boolean loadFile(String filePath){
		boolean isOk = false;
		this.filePath = filePath;
		FileDataAllRead fileAllRead = new FileDataAllRead(this.filePath);

		isEpf = this.filePath.endsWith(".EPF");
		isWpf = this.filePath.endsWith(".WPF");
		isChd = this.filePath.endsWith(".CHD");

		lines = fileAllRead.readLines();//テキストデータを文字列配列に格納
		// 2行目の文字列にヘッダー情報が記載されている。この文字列を解析
		boolean isOkFirst = parseHeader(lines[1]); //属性を読みとる

		if (isOkFirst ){

			//1行あたりのデータ数
			int cellsPerRing = 18;

			// For example, stopAngle 360 and radialStep 5 give 360.0001 / 5, which truncates to
			// 72, plus 1 = 73; the small addition keeps a near-whole quotient from truncating one
			// lower.
			int tiltSteps = (int) ((stopAngle + 0.0001) / radialStep) + 1;

			//1ブロックの長さを定義する
			int blockLineCount =
				((int)(90.0 / angleStep) + 1) * (tiltSteps / cellsPerRing) + 1 + 1;
			//ブロック数をblockCountに保持する
			int blockCount = (lines.length - 1) / blockLineCount;

			this.blockSize = blockLineCount;
			this.blockCount = blockCount;

			// Unlike the local 18 values per line, this field holds the row count, for example 19
			// for a 5-degree step.
			this.cellsPerRing = 	1 + (int)(90.0 / angleStep);
			this.tiltSteps = tiltSteps;

			FileRead ft = new FileRead(this.filePath);
			String dataLine[] = ft.readTokens();
			// The widest of the first five entries from readTokens, split on the delimiter
			// DelmCheck picks, can widen tiltSteps and columnCount.
			int maxLen= 0;

			// ２ーリのサイズを近似的に求める　
			// 自動分析で RAW ファイルが大きな時
			// '1ヶのデータエリアのセル数を自動的に調節する
			for (int i = 0; i < 5; i++) {
				int nLen = 0;
				String Delim = DelmCheck.getDelimiter(dataLine[i]);
				StringTokenizer st = new StringTokenizer(dataLine[i],Delim);
				while(st.hasMoreTokens()){
					st.nextToken();
					nLen++;
				}
				if(maxLen < nLen){
					maxLen= nLen;
				}
			}

			if (tiltSteps < maxLen) {
				this.tiltSteps = maxLen;
				columnCount = maxLen;
			}

			isOk = true;
		} else {
			return isOk;
		}
		if (isOk) {
			// Here the names resolve to the fields, so the array has 1 + 90 / angleStep rows and
			// the possibly widened tiltSteps as its column count.
			sampleNames = new String[blockCount];
			endAngles = new double[blockCount];
			stepSizes = new double[blockCount];
			stopValues = new double[blockCount];
			intensities =
					new double[blockCount][cellsPerRing][tiltSteps];

			// A first block that fails to load makes the method false; the ASC conversion uses that
			// block alone. It is true when at least one block exists; a blockCount of zero gives
			// false.
			isOk = false;
			for (int i = 0; i < blockCount; i++) {
				if (!loadBlock(i) && i == 0) {
					return false;
				}
				isOk = true;
			}
		}
		return isOk;
	}

	//ブロックの読み込み
	private boolean loadBlock(int blockID) {
		//現在のブロックが始まっている位置
		int linePos = 1 + (1 + blockSize) * blockID;

		// For example, blockSize 78 puts block 2's header at 1 + 79 × 2 = 159; reparsing it resets
		// the step, divisor and background for this block.
		boolean isOk = parseHeader(lines[linePos]);

		if(isOk) {

			int rowID = 0;
			int columnID = 0;
			//ブロックは
			//'1行目：サンプル情報
			//'2行目以降：強度データ
			int rowCount = (int) (maxAngle / angleStep) + 1;
			// This is the number of data lines per row, for example 73 / 18 = 4.
			int ringCount = tiltSteps / 18;
			sampleNames[blockID] = sampleName;
			endAngles[blockID] = maxAngle;
			stepSizes[blockID] = angleStep;
			stopValues[blockID] = stopAngle;
			linePos += 1;
			int istartL = 1;
			int WPFdatacolumn =0;
			int ifieldlen = 0;

			for (int i = 0; i < blockSize - 2; i++) {
				//１行読み取る
				String tmp = lines[linePos + i];

				// Fields start at index 1, so a 73-character line gives 72 / 4 = 18 four-character
				// fields; a shorter trailing piece is ignored.
				int len = tmp.length() - 1;

				ifieldlen = 4;  // データの文字幅は４文字分と設定。

				int maxCount = len / ifieldlen;

				// 区切り単位の切り出し
				double[] splitString = new double[maxCount];
				istartL = 1;

				String strtmp = "";
				parse:
				for (int j = 0; j < splitString.length; j++) {
					strtmp = "";
					//'データ部をコピー
					for (int msize=istartL; msize < istartL+ifieldlen; msize++){
						// A '*' in any field abandons the block, making loadBlock return false.
						if (tmp.charAt(msize) == '*'){
							splitString = null;
							break parse;
						}

						strtmp = strtmp + tmp.charAt(msize);
					}

					// For example, a field of 250 with divisor 100 gives 2.5.
					splitString[j]= Double.valueOf(strtmp)/this.divisor;
					istartL = istartL + ifieldlen;

				}

			    if (splitString == null){
					return false;
				}
            // 移動のための列位置の更新処理
			   if (WPFdatacolumn ==0){
					// The first line's field count becomes the stride, so line columnID fills
					// columns from columnID × stride onward; a stride of 18 with columnID 2 gives
					// columns 36 to 53.
					WPFdatacolumn = splitString.length;
			    }
				columnCount = splitString.length;
				for (int j = 0; j < columnCount; j++) {
					intensities[blockID][rowID][columnID * WPFdatacolumn + j] =
						Marume.roundTo(splitString[j] - (background_ / 100), 2);

				}

				columnID++;
				if (columnID == ringCount) {
					columnID = 0;
					rowID++;
				}
				if (rowID == rowCount) {
					break;
				}
			}
		}

		boolean isOkReturn = false;
		if (isOk) {
		 isOkReturn = true;
		}
		return isOkReturn;
	}

	//括弧を省くメソッド
	private static String stripParens(String s){
		String tmp = "";
		for(int i = 0, n = s.length(); i < n ; i++){
			char c;
			if((c = s.charAt(i))!= '(' && c != ')'){
				tmp += c;
			}
		}
		return tmp;
	}
	//ヘッダー情報を取得するメソッド
	private boolean parseHeader(String line) {
		String s = line;
		// サンプル名取得
		sampleName = "";
		// The name is the first five characters without spaces and parentheses; "(A)  " leaves
		// "A", which is under three characters, so the line is rejected.
		for (int i = 0; i < 5; i++) {
			char c;
			if ( (c = s.charAt(i)) != 32) {
				sampleName += c;

			}
		}
		sampleName = stripParens(sampleName);
		if (sampleName.length() < 3) {
			return false;
		}
        //　各パラメータ取得
		angleStep = readDouble(line, 5);
		// Header fields are five-character columns starting at 5, 10, 15 and 20, and maxAngle is
		// copied into maxTilt afterwards.
		maxAngle = readDouble(line, 10);		
		if (isEpf)
		{
			maxAngle = 90.0;
		}
		if (isWpf)
		{
			maxAngle= 90.0;
		}
		if (isChd)
		{
			maxAngle= 90.0;
		}
		
		maxTilt = maxAngle;

		radialStep = readDouble(line, 15);
		stopAngle = readDouble(line, 20);

		//書式違いに対応
		if ( (stopAngle == 90.0) || (stopAngle == 180.0) ||
			(stopAngle == 360.0)) {} else {
			// Only 90, 180 or 360 pass. A value read at 20 that fails is reread one column earlier
			// at 19, and if it still fails, the header is rejected.
			stopAngle = readDouble(line, 19);
			if ( (stopAngle == 90.0) || (stopAngle == 180.0) ||
				 (stopAngle == 360.0)) {}
			else {
				System.out.println("bstop error =" + stopAngle);
				return (false);
			}
		}

		divisor = readInt(line, 35);
		int ibg = readInt(line, 40);

		if (divisor != 0) {
			background_ = ibg;
		}

		return (true);
	}

	/**
	 * Reads five characters from start and drops spaces, so an all-blank field gives 0; the line
	 * must reach start + 5 characters.
	 */
	private int readInt(String str, int start) {
		String tmp = "";
		for (int i = start; i < start + 5; i++) {
			char c;
			if ( (c = str.charAt(i)) != 32) {
				tmp += c;
			}
		}
		if (tmp.equals("")) {
			tmp = "0";
		}
		return (Integer.valueOf(tmp)).intValue();
	}

	/**
	 * Unlike readInt, an all-blank field leaves an empty string, which Double.valueOf rejects with
	 * NumberFormatException.
	 */
	private double readDouble(String str, int start) {
		String tmp = "";
		for (int i = start; i < start + 5; i++) {
			char c;
			if ( (c = str.charAt(i)) != 32) {
				tmp += c;
			}
		}
		return (Double.valueOf(tmp)).doubleValue();
	}

	//テスト用メインメソッド
	public static void main(String[] args) {
	    popLARawDataRead popLaraDataRead = null;
		String filepath = "V:\\Mg\\popLA\\MGQ.RAW";
		popLaraDataRead = new popLARawDataRead();
		System.out.println(popLaraDataRead.loadFile(filepath));

		if(popLaraDataRead.loadFile(filepath)){
			double[][][] tt = popLaraDataRead.getIntensities();

			System.out.println("" + tt.length + " " + tt[0].length + " " + tt[0][0].length);
			String names[] = popLaraDataRead.sampleNames;

			for (int i = 0 ; i < names.length ; i++){
				System.out.println(names[i]);
			}

			for(int fig = 0 ; fig < tt.length ; fig++){
				System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAA");
				for (int i = 0 ; i < tt[1].length ; i++){
					for(int j = 0 ; j < tt[1][0].length ; j++){
						System.out.print("" + tt[fig][i][j] + " " );
					}
					System.out.println("");
				}
				System.out.println("BBBBBBBBBBBBBBBBBBBBBBBBBBBB");
		   	}
		}

	}

}
