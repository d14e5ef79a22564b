/*
 * Displays pole-figure intensity data by writing tab-separated angle, angle and intensity text
 * files into the work directory under the home directory, then starting an external Java viewer
 * jar on each file. displayFile turns a RintPoleFile grid into such a file and passes it to
 * launchDisplay. launchDisplay can first rewrite an existing file through writeCalcFile with
 * square-root or log intensities, and then builds the java -jar command with window position and
 * size. Fields set before the call (screen size, extraArg, contourMode, sizeSpec) shape that
 * command. pageHeight and WholeP are changed as side effects of the calls.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.AppsExecList;
import stdlib.FileRead;
import stdlib.GraphicsSize;
import stdlib.Home;
import stdlib.Marume;
import stdlib.Sleep2;
import stdlib.TextFileWriter;

// 極点ファイル
public class PoleDisp {

	private String homeDir = Home.getHomeDir();	// 格納ディレクトリ

	// ディスプレイサイズ
	private int screenWidth = 1280;		// 横
	private int screenHeight = 1024;	// 縦
	/**
	 * Vertical step between display rows. setScreenSize sets it to a quarter of the screen height,
	 * and launchDisplay replaces it with the window height whenever the size file can be read.
	 */
	private int pageHeight = 256;		// ＨＥＬＡ・ＣＲＯＳＳＥＤ等毎のページ高さ

	// 追加機能
	double angle = 0.0d;				// デフォルト角度表示
	/**
	 * When set, it is passed to the viewer as the twelfth command argument.
	 */
	String extraArg = null;				// ＨＥＬＡ・ＣＲＯＳＳＥＤ区別用
	/**
	 * Switches to the contour layout: a 370 by 300 window and five extra contour arguments.
	 */
	boolean contourMode = false;		// コントアー図表示モード

	/**
	 * Handed to GraphicsSize, which reads the thumbnail and window size settings.
	 */
	String sizeSpec = null;		// サイズ指定
	
	/**
	 * Set true by the constructor, then reset by displayFile according to whether the last written
	 * column angle exceeds 359.
	 */
	boolean WholeP;

	// コンストラクタ
	public PoleDisp() {
		WholeP = true;
	}

	// ディスプレイスクリーンサイズ設定
	public final void setScreenSize(int horizontal, int verticle) {
		// ディスプレイサイズ
		this.screenWidth = horizontal;	// 横
		// The row step set next is derived from this height as a quarter of it, so 1024 gives 256,
		// the same as the default.
		this.screenHeight = verticle;	// 縦
		// ＨＥＬＡ・ＣＲＯＳＳＥＤ等毎のページ
		pageHeight = this.screenHeight / 4;
	}

	// 一事用の表示
	public final Process launchDisplay( String filename, int mode, boolean getProcess, int cols, int row, String name ) {
		// ============================================
		Sleep2 sleep = new Sleep2();
		sleep.pause( 200L );

		// ============================================
		// コントア表示用jarファイル名
		String batPath = homeDir + "\\CTR\\bin\\PoleFigureContourDisplayTXT2.jar";

		// コントア表示用jarが存在するか
		boolean trial = false;

		// 初期表示
		int width = 250;	// 初期表示幅
		int height = 270;	// 初期表示高さ

		// Horizontal overlap subtracted from each column step. It comes from the size file when
		// thumbnails are on and is raised by 15 on Windows 10.
		int delta2 = 0;		// 表示位置の補正幅
		GraphicsSize graphics = new GraphicsSize( sizeSpec );
		String[] data = null;
		// The size settings are positional: data[0] equal to "1" turns on thumbnails with data[1]
		// as the overlap, and data[2] and data[3] are width and height. Without a readable file
		// the 250 by 270 defaults stay.
		if ( ( data = graphics.readContents() ) != null ) {	// ファイル読み取れたとき

			// データの解釈
			//  サムネイル指定、　サイズ横幅、サイズ縦幅、上部タイトルサイズ
			if ( data[0].equals( "1" ) ) {
				delta2 = Integer.valueOf( data[1] ).intValue();
			}

			width = Integer.valueOf( data[2] ).intValue();
			height = Integer.valueOf( data[3] ).intValue();
			pageHeight = height;
		}

		// jarファイルの存在を確認
		if ( new File( batPath ).exists() ) {
			trial = true;
		}

		// The array length fixes the argument count: 11 base arguments, 12 with extraArg, or 16 in
		// contour mode. In contour mode slot 11 holds the contour level width in place of
		// extraArg.
		String[] command = new String[11];
		if ( extraArg != null ) {
			command = new String[12];
		}
		if ( contourMode ) {
			command = new String[12 + 4];
			width = 370;
			height = 300;
		}

		// システム使用可能範囲の確認
		if ( ( cols + 1 ) * width > screenWidth ) {
			// When the next column would run past the right edge, placement wraps. With screen
			// 1280 and width 250, cols 5 gives 6*250 = 1500 > 1280, so cols becomes 5 - 1280/250 =
			// 0 and row goes up by one. The check uses the contour width when contour mode is on.
			cols = cols - screenWidth / width;
			row++;
		}

		// filename
		String filename2 = "";

		// Mode 0 shows the file as given, while modes 1 and 2 show a square-root or log copy
		// written under the work directory.
		switch ( mode ) {
		case 0:
			filename2 = filename;
			break;
		case 1: // 平方根表示
		case 2: // ｌｏｇ表示
			// 輝度値変更のファイル生成
			filename2 = writeCalcFile( filename, cols, row, mode );
			break;
		}

		// OS判別
		int osFlag = 0;

		//-------------------------------
		if ( System.getProperty( "os.name" ).endsWith( "10" ) ) {
			osFlag = 1;
		}

		// On Windows 10, detected by an os.name ending in "10", columns are packed 15 pixels
		// closer.
		if ( osFlag == 1 ) {
			delta2 = delta2 + 15;
		}


		// ファイル名
		filename2 = '"' + filename2 + '"';
		// コマンド作成
		command[0] = "java";
		command[1] = "-jar";
		// The contour jar runs only when it is installed and the caller has not asked for the
		// process; otherwise the plain pole display jar runs.
		if ( trial == true && !getProcess ) {
			command[2] = batPath;
		} else {
			command[2] = homeDir + "\\CTR\\bin\\PoleDisplayTXT2.jar";
		}

		// The quotes keep a path with spaces as one argument; the name that follows is wrapped in
		// braces.
		command[3] = filename2;
		command[4] = "{" + name + "}";
		// Window x is cols times the narrowed width, so width 250 with overlap 15 puts column 2 at
		// 470. Window y is row times pageHeight.
		command[5] = String.valueOf( cols * ( width - delta2 ) ); // この数値は画面表示位置
		command[6] = String.valueOf( row * pageHeight );
		command[7] = String.valueOf( width );
		command[8] = String.valueOf( height );
		command[9] = "IPOLE";
		command[10] = String.valueOf( 0.0d );
		if ( extraArg != null ) {
			command[11] = extraArg;
		}
		if ( contourMode ) {
			command[11] = "0.15";// コントア線のレベル幅
			command[12] = "0.0"; // コントア　開始レベル
			command[13] = "1"; 	 // コントア　図表示モード
			command[14] = "-20"; // コントア　補間　対応２Θ座標
			command[15] = "10";  // コントア　補間　対応Ζ座標
		}

		// ============================================
		// プロセス実行
		AppsExecList processList = new AppsExecList( command );
		Process process = processList.getProcess();

		return process;
	}

	// 輝度値変更のファイル生成
	private String writeCalcFile( String filename, int vi, int vj, int mode ) {

		// テキストファイル(読み取り)
		String str[] = new FileRead( filename ).readAllLines();
		// Each input line needs at least three tab-separated tokens. The two angle tokens are kept
		// as they are, the third intensity token is replaced, and any further tokens are dropped.
		for ( int i = 0; i < str.length; i++ ) {

			StringTokenizer tokens = new StringTokenizer( str[i], "\t" );

			// 角度
			str[i] = tokens.nextToken() + "\t" + tokens.nextToken();
			// 輝度データ
			double levelA_u = 0.0;
			double brightness = Double.valueOf( tokens.nextToken() ).doubleValue();

			// Zero or negative intensities become 0.000001, so that sqrt and log stay defined.
			if ( brightness <= 0.0 ) brightness = 0.000001;

			levelA_u = brightness;

			if ( mode == 1 ) {
				// 平方根
				levelA_u = Math.sqrt( brightness );
			}
			// The log of a value below 1 is negative and is then lifted to 0.000001; for example,
			// 0.5 gives -0.693 and becomes 0.000001.
			if ( mode == 2 ) {
				// 対数
				levelA_u = Math.log( brightness );
			}

			// 0　→　0.000001
			if ( levelA_u <= 0.0 ) levelA_u = 0.000001;

			// 4桁以下を四捨五入
			levelA_u = Marume.roundHalfUp( levelA_u, 4 );

			// テキストファイルの書き換え
			str[i] = str[i] + "\t" + String.valueOf( levelA_u );
		}

		// ファイル名
		String str2 = homeDir + "\\CTR\\work\\ODFPoleFigure2\\" + "calc" + vi + vj + ".txt";

		// 上書きの書き込み
		TextFileWriter writer = new TextFileWriter( str2 );
		// The output name joins vi and vj as digits, so column 1 and row 2 give calc12.txt, and
		// any earlier file with that name is overwritten.
		writer.writeLines( str );

		return str2;
	}

	// 生データ表示
	public final Process displayFile( RintPoleFile polefile, int mode, boolean getProcess, int cols, int vertical ) {
		// 極点ファイルデータ
		double[][] d = polefile.rawData;
		// Rows are labelled from startAngle in steps of angleStep and columns from rangeMin in
		// steps of offsetX. For example, startAngle 15 with angleStep 5 puts row 3 at 30.
		double levelR = polefile.startAngle;
		double levelgamma = polefile.angleStep;
		double levelTh0 = polefile.rangeMin;
		double levelThStep = polefile.offsetX;

		// TEXTファイル用
		int countI = d.length;
		// rawData must have at least one row, and every row is read as being as long as the first.
		int countJ = d[0].length;

		String[] data = new String[countI * countJ];
		int num = 0;

		for ( int i = 0; i < countI; i++ ) {

			double levelR2 = levelR + (double) i * levelgamma;

			for ( int j = 0; j < countJ; j++ ) {

				double dTh = levelTh0 + levelThStep * (double) j;

				// The same clamp and sqrt or log transform as in writeCalcFile, applied here
				// directly to the grid.
				double brightness = 0.000001;
				if ( d[i][j] > 0.0 ) brightness = d[i][j];

				double levelA_u = brightness;

				if ( mode == 1 ) {
					// 平方根
					levelA_u = Math.sqrt( brightness );
				}
				if ( mode == 2 ) {
					// 対数
					levelA_u = Math.log( brightness );
				}
				// 0　→　0.000001
				if ( levelA_u <= 0.0 ) levelA_u = 0.000001;

				// 4桁以下を四捨五入
				levelA_u = Marume.roundHalfUp( levelA_u, 4 );

				// テキストファイルの書き込み
				data[num++] = String.valueOf( levelR2 ) + "\t" + String.valueOf( dTh ) + "\t" + String.valueOf( levelA_u );
				// WholeP is overwritten at every point, so after the loops it reflects only the
				// last column angle.
				if ( dTh > 359 ) {
					WholeP = true;
				} else {
					WholeP = false;
				}
			}
		}

		// ファイル名
		String str2 = homeDir + "\\CTR\\work\\ODFPoleFigure2\\";
		// The name is Pole followed by cols and a literal 0, so cols 3 gives Pole30.txt.
		str2 += "Pole" + cols + 0 + ".txt";

		// 上書きの書き込み
		TextFileWriter writer = new TextFileWriter( str2 );
		writer.writeLines( data );

		// 表示
		return launchDisplay( str2, 0, getProcess, cols, 0, polefile.unit );
	}

	/**
	 * Only builds an instance.
	 */
	public static void main( String[] args ) {
		PoleDisp poleDisp = new PoleDisp();
	}
}
