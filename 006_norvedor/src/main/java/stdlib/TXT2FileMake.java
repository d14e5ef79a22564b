/*
 * Writes a 2-D grid as tab-separated lines of x, y and value, one line per cell, to the path given
 * at construction. The x and y values are rebuilt from start values and steps. Rows are written in
 * array order with y varying fastest, one line for each of length × row-0 length cells.
 */
package stdlib;

/************************************************************************/
/*																	    */
/* クラス : TXT2FileMake											    */
/* 目　的 : データをtxt2形式で整えて書き出すクラス						*/
/************************************************************************/

public class TXT2FileMake
{

	//***********************************************************
	//*　クラス変数の宣言
	//***********************************************************
	private String setFilePath = null;   		// 保存パス
	//***********************************************************
	//*  TXT2FileMakeクラス コンストラクタ
	//*    引数	   String ファイルパス
	//***********************************************************
	public TXT2FileMake(String sfp)
	{

		setFilePath = sfp;

	}

	//***********************************************************
	//*  ファイル作成
	//*    引数     x = X方向ステップ, funx = X開始値
	//              y = Y方向ステップ, funy = Y開始値
	//***********************************************************
	public final void writeGrid(double[][] tempArray, double x, double funx, double y, double funy)
	{
		// テキストファイルの書き込みクラスをインスタンス化
		TextFileWriter fw = new TextFileWriter(setFilePath);

		int arX = tempArray.length;
		// The column count comes from row 0, so every row is taken to be that long; an empty outer
		// array fails here.
		int arY = tempArray[0].length;

		// テキスト書き込みクラス用の文字列配列を生成
		String[] ss = new String[arX * arY];

		int is = 0;			// テキスト書き込み用添え字

		for (int xx = 0; xx < arX; xx++ ) {
			// x is start plus index times step, e.g. funx 0, x 5, xx 3 gives 15.0; y is built the
			// same way for each cell.
			double cx = funx + xx * x;
		for (int yy = 0; yy < arY; yy++ )
			ss[is++] = String.valueOf(cx) + "\t"
						+ String.valueOf(funy + yy * y) + "\t"
						+ String.valueOf(tempArray[xx][yy]);
		}

		// 書き込み実行
		fw.write(ss);

	}

  //***********************************************************
  //*  メインメソッド
  //***********************************************************
  public static void main(String[] args)
  {
	// Only builds the writer; nothing is written.
	TXT2FileMake fw = new TXT2FileMake("test_2.txt");
  }
}
