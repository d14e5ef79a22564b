/*
 * Reads a txt2 grid file into a 2-D array indexed [x][y]; each line holds x, y and value, split by
 * a delimiter that DelmCheck picks. read first checks that the file exists and that the first line
 * has exactly three tokens. parseHeader then derives start, end and step on both axes from the
 * leading rows and the last non-empty row. parseGrid fills the grid in file order from those
 * counts while tracking the maximum. Bounds, grid and maxValue mean something only after read
 * returns true, and getNumericName needs read to have set fileName.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 *
 * txt2形式ファイルの読み込みクラス
 *
 */
public class TXT2Read
{
	double[][] grid = null;		//データ用配列
	/**
	 * Starts at 0 and only grows, so a grid of all negative values reports 0.
	 */
	private double maxValue = 0.0;	//最大値
	double startX = 0.0;			//Ｘ開始点
	private double endX = 0.0;	//Ｘ終了点
	private double stepX = 0.0;		//X軸ステップ角
	private double startY = 0.0;	//Ｙ開始点
	private double endY = 0.0;		//Ｙ終了点
	double stepY = 0.0;		//Ｙ軸ステップ角
	private boolean flag = false;	//読み込み状態
	private String fileName = null;					// ファイル名称
	/**
	 * Set by checkHeader and reused by both parsers, so checkHeader must run first.
	 */
	private String delimiter = null;				// 区切りデータ判定保持

	public TXT2Read()
	{
	}

	/**
	 * @return double[] 0:X軸開始点 1:X軸終了点 2:X軸ステップ 3:Y軸開始点 4:Y軸終了点
	 * 			 5:Y軸ステップ
	 */
	public final double[] getBounds()
	{
		// A new array each call, so callers can't change the stored bounds through it.
		double[] ret = new double[6];

		ret[0] = startX;
		ret[1] = endX;
		ret[2] = stepX;
		ret[3] = startY;
		ret[4] = endY;
		ret[5] = stepY;

		return ret;
	}

	/**
	 * @return
	 * 最大値を返すゲッター
	 */
	public final double getMaxValue()
	{
		return maxValue;
	}

	/**
	 * @return
	 * Grid グリッドを参照するゲッター
	 */
	public final double[][] getGrid()
	{
		// Returns the stored array itself; it is null until a read gets past the header check.
		return grid;
	}

	/**
	 * @param file - テキストファイルのファイル名
	 *
	 * ファイルを読み込み、ヘッダー確認後にグリッドを生成する。
	 */
	public final boolean read(String file)
	{
			//読み込むファイルチェック
		File check = new File(file);
		if ( !check.exists() )//ファイルが存在しない場合
		{
			return false;
		}

			//ファイル名を記憶
		fileName = check.getName();
			//読み込み
		FileRead top = new FileRead(file);//ファイル読み込みクラス
		String[] data = top.readLines();
			//Ｈｅａｄｅｒチェック
		if (!checkHeader(data[0]) )
		{
			return false;
		}

		//ヘッダーを読んでパラメータ設定
		parseHeader(data);
		// データ部分読み込み
		parseGrid(data);

		return true;
	}

	//***********************************************************
	//* 先頭行が３項目かどうかでヘッダーを判断
	//*    引数   String ヘッダー
	//***********************************************************
	private boolean checkHeader(String header)
	{
		delimiter = DelmCheck.detect(header) ;		// DelmCheckで区切り文字の判定

		// Counts tokens; only exactly three (x, y, value) pass, so a first line with extra columns
		// is rejected.
		int cnt = 0;
		StringTokenizer st = new StringTokenizer(header, delimiter);
		while( st.hasMoreTokens() )
		{
			String token = st.nextToken();
			cnt++;
		}

		if( cnt == 3 )
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	//***********************************************************
	//*  ヘッダーからパラメータ抜き出し
	//*    引数   String[]
	//***********************************************************
	private void parseHeader(String[] data)
	{
		//最初の行からパラメータを抜き出す
		StringTokenizer first = new StringTokenizer(data[0], delimiter);
		// The first data row gives both starts.
		startX = Double.valueOf(first.nextToken()).doubleValue();		//最初の行でＸ・Ｙまとめて
		startY = Double.valueOf(first.nextToken()).doubleValue();

		StringTokenizer second = new StringTokenizer(data[1], delimiter);
		String secondYlabel = second.nextToken();
		// The Y step is the second row's y minus the first row's, so the file must list y fastest
		// within each x.
		stepY = Double.valueOf(second.nextToken()).doubleValue() - startY;		//２行目のY値との差をYステップとする

		boolean flag = true;				//Xが変わる行までループ
		StringTokenizer getterX;
		double xVal = 0.0;
		double yVal = 0.0;
		// Walks rows until x first grows: that row gives stepX, and the last row before it gives
		// endY; an empty line also stops the walk. Rows (0,0), (0,5) … (0,90), (5,0) give stepX 5
		// and endY 90.
		for (int i=0; flag && i < data.length && data[i].length() > 0; i++)
		{
			getterX = new StringTokenizer(data[i], delimiter);

			xVal = Double.valueOf(getterX.nextToken()).doubleValue();
			yVal = Double.valueOf(getterX.nextToken()).doubleValue();

			if (xVal > startX)
			{
				stepX = xVal - startX;
				flag = false;
			}

			if (flag)
			{
				endY = yVal;
			}
		}

		int i=1;

		// Skips trailing empty lines to reach the last row, whose x is endX.
		while(data[data.length-i].length() <= 0)
		{
			i++;
		}

		StringTokenizer last = new StringTokenizer(data[data.length-i], delimiter);//最終行からＸ終了点取得
		endX = Double.valueOf(last.nextToken()).doubleValue();
	}

	//***********************************************************
	//* 各パラメータに従ってグリッドを作る
	//*    引数   String[] データ行
	//***********************************************************
	private void parseGrid(String[] data)
	{
		// Each count is span/step + 1, with 0.005 added before truncation so a quotient just under
		// a whole number still counts; (90−0)/5 + 1.005 = 19.005 gives 19.
		int columnX = (int)((endX - startX) / stepX + 1.005);
		int columnY = (int)((endY - startY) / stepY + 1.005);

		grid = new double[columnX][columnY];

		int pos = 0;
		StringTokenizer parser;
		for (int i=0; i < columnX; i++)
		{
			// pos walks the rows in file order, so rows must run x outer and y inner, as
			// parseHeader assumes.
			for (int j=0; j < columnY && pos < data.length; j++)
			{
				parser = new StringTokenizer(data[pos++], delimiter);

				parser.nextToken();
				parser.nextToken();
				grid[i][j] = Double.valueOf(parser.nextToken()).doubleValue();
				if(grid[i][j] > maxValue)
				{
					maxValue = grid[i][j];
				}
			}
			// Stops once at most one row remains, leaving any unfilled grid cells at 0.
			if(pos >= data.length - 1)
			{
				return;
			}
		}
	}

	//***********************************************************
	//* ファイル名から最初の '-' と 0～9 の並びを抜き出す
	//*    引数   -
	//***********************************************************
	public final String getNumericName()
	{
		// Keeps the first run of '-' and digits 0–9 in the file name, then drops one trailing '-';
		// e.g. "ab-12-3x" gives "-12-3" and "111_chA35_2.TXT" gives "111".
		String numericName = "";
		boolean goodChar = false;

		for ( int i = 0; i < fileName.length(); i++ )
		{
			char c = fileName.charAt(i);
			boolean usefulChar = false;

			if ( c == '-' || c == '0' || c == '1' || c == '2'
			  || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' )
			{
				usefulChar = true;
			}

			if ( usefulChar )
			{
				goodChar = true;
				numericName += fileName.charAt(i);
			}
			else if ( goodChar )
			{
				break;
			}
		}

		// A name with none of these characters leaves this empty, and the check below skips it.
		if ( numericName.length() > 0 && numericName.charAt(numericName.length() - 1) == '-' )
		{
			String retStr = "";
			for ( int i = 0; i < numericName.length() - 1; i++ )
			{
				retStr += numericName.charAt(i);
			}
			numericName = retStr;
		}

		return numericName;
	}

	/**
	 * テスト用メインメソッド
	 *
	 */
	public static void main(String[] args)
	{
		//ホーム参照(テスト用フォルダ)
		Home home = new Home();
		// Reads a test file under the home path and prints the first 2×10 cells, which assumes the
		// grid has at least that size.
		String path = home.getHomePath();

		TXT2Read ctr = new TXT2Read();

    	//基本テスト
    	System.out.println(ctr.read(path + "\\CTR\\tmp\\111_chA35_2.TXT"));
    	System.out.println(ctr.getNumericName());


    	//gridテスト用代入
    	double[][] getGrid = ctr.getGrid();

    	for (int i=0;i<2;i++)
    	{
        	for (int j=0;j<10;j++)
        	{
        		System.out.println(i+" "+j+" "+getGrid[i][j]);
        	}
    	}
 	}
}
