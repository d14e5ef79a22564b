package stdlib;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;

/** TXT2クラスを複数コールするときのクラス */
public class TXT2Polesdisp {

	/** for get installDir */
	private Home home = new Home();

	/** CTR ディレクトリ */
	private String installDir = Home.readHomeDirectory();

	/** 外部プロセス（TXT2 極点密度図） */
	private Process[] processes = null;

	/** スケールモード */
	private int scaleMode = 1;

	/** 未使用 */
	private int spare = 0;

	/** コンストラクタ */
	public TXT2Polesdisp() {
	}

	/**
	 * TXT2の点々群を起動する
	 * @param flag 未使用
	 */
	public final Process[] launchDisplays(boolean flag,
	/** "path" */
	String path, /** ファイル名 */
	String[] fileNames, /** 1段目の Y 座標 */
	int fontFlag) {

		boolean isOK = false;

		// filename配列がnullのときは何もしない
		if (fileNames == null)
			return null;

		//現在のファイルがTXT2かチェック
		FileRead reader = new FileRead(path + "/" + fileNames[0]);
		// Only the first file is checked; its first line must split into exactly three tokens.
		String[] lines = reader.readLines();
		String delm = DelmCheck.getDelimiter(lines[0]);
		StringTokenizer stn = new StringTokenizer(lines[0], delm);
		int count = stn.countTokens();
		if (count == 3)
			isOK = true;

		// TXT2ファイルじゃなかったら何もしない
		if (isOK == false)
			return null;

		//共通図の場合データの最大値を取得
		double globalMax = 0.0;
		if (scaleMode == 1)
			globalMax = findGlobalMax(path, fileNames);

		// プロセスが存在する場合は殺す
		if (processes != null) {
			// Displays from an earlier call are destroyed, so each instance keeps only one set
			// running.
			for (int i = 0; i < processes.length; i++) {
				processes[i].destroy();
			}
		}
		// 画面サイズ
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();

		// プロセスを極点密度ディスプレイ数用意する
		processes = new Process[fileNames.length];

		String[] baseText = wrapInBraces(fileNames);

		int rowC = 0;
		int colC = 0;

		//１プロセス毎のX寸法
		int dispSizeX = 250;

		// Window10で使用中
		int isWindows10 = 0;
		String OS = System.getProperty("os.name");
		// Windows 10 is detected by os.name ending in "10"; then each window's x shrinks by 15
		// pixels per column, e.g. index 3 at 705 instead of 750.
		if (OS.endsWith("10"))
			isWindows10 = 1;

		//１プロセス毎のY寸法
		int dispSizeY = 270;

		// 画面の横に並べられる表示数
		int rColumn = sSize.width / dispSizeX;
		int adjust = 0;

		// Window10の時は, 幅を少し縮小
		if (isWindows10 == 1)
			adjust = 15;

		// With a 1920-pixel screen rColumn is 7, so windows 7 to 13 form a second row at y 270 and
		// later ones form a third row at y 540.
		for (int i = 0; i < fileNames.length; i++) {

			// 基本Ｘは　サイズ掛ける回数
			int flgX = i * dispSizeX - adjust * i;

			// 1段目のＹ座標は引数の値
			int flgY = fontFlag;

			// 1演目と2演目はちょっとずらす
			if (i >= rColumn) {
				flgX = (i - rColumn) * dispSizeX - adjust * (i - rColumn);
				// 第二演目 270
				flgY = 250 + 20;
			}

			// 3演目以降は以下同文
			if (i >= rColumn * 2) {
				flgX = (i - rColumn * 2) * dispSizeX - adjust * (i - rColumn * 2);
				flgY = (250 + 20) * 2;
			}

			// フルパス
			String full = path + "/" + fileNames[i];
			StringBuffer sb = null;

			//コマンドの作成
			String[] cmd = new String[14];
			// Fourteen positional arguments: file path, label, x, y, width, height, mode text,
			// then 0, 0, the common maximum and 0.
			cmd[0] = "java";
			cmd[1] = "-jar";
			cmd[2] =
				installDir
					+ "/CTR/bin/"
					+ "PoleFigureContourDisplayTXT2.jar"; 
			cmd[3] = full;
			cmd[4] = baseText[i];
			cmd[5] = String.valueOf(flgX);
			cmd[6] = String.valueOf(flgY);

			// X ディスプレイサイズ
			cmd[7] = String.valueOf(dispSizeX);

			// Y ディスプレイサイズ
			cmd[8] = String.valueOf(dispSizeY);
			cmd[9] = "POLE";
			cmd[10] = String.valueOf(0);
			cmd[11] = String.valueOf(0);
			cmd[12] = String.valueOf(globalMax);
			cmd[13] = "0"; // 現状out

			AppsExecList aExec = new AppsExecList(cmd);
			processes[i] = aExec.process;
		}
		return processes;
	}

	/** 全データの最大値を探す */
	private static double findGlobalMax(String path, String[] fileNames) {

		int fn = fileNames.length;
		double max = 0.0;

		for (int i = 0; i < fn; i++) {
			String fullPath = path + "/" + fileNames[i];
			TXT2Read polsar = new TXT2Read();
			polsar.load(fullPath);

			// 最大値差し替え
			if (max < polsar.maxValue)
				max = polsar.maxValue;
		}
		return max;
	}

	/** ファイル名を抜き取りブレイの中に入れる */
	private String[] wrapInBraces(String[] fileNames) {

		//カッコでくくる
		String[] baseText = new String[fileNames.length];

		//数値だけ抜き
		//数値だけなりたて
		String nnn = null;
		String mmm = null;
		for (int i = 0; i < fileNames.length; i++) {

			// A name without leading digits gives "{}".
			baseText[i] = "{";
			// 数字のみ抜き取る
			nnn = extractNumber(fileNames[i]);

			mmm = baseText[i]+nnn;
			baseText[i] = mmm;

			baseText[i] += "}";
		}
		return baseText;
	}

	/** 先頭から続く数値のみを連結 */
	private static String extractNumber(String targetStr) {
  		// Takes leading digits and '-'; at most two '-' are accepted, e.g.
  		// "1-5a" gives "1-5" and "1-1-1-2" gives "1-1-1".
  		String pureValue = "";
		int len = targetStr.length();
		int ctr = 0;
		for (int i = 0; i < len; i++) {
			char c = targetStr.charAt(i);
			if ((c == '1')
					|| (c == '2')
					|| (c == '3')
					|| (c == '4')
					|| (c == '5')
					|| (c == '6')
					|| (c == '7')
					|| (c == '8')
					|| (c == '9')
					|| (c == '0')
					|| (c == '-' && ctr < 2)) {
				pureValue += targetStr.charAt(i);
				if (c == '-')
					ctr++;
			} else {
				break;
			}
		}
		return pureValue;
	}

	/** テスト */
	public static void main(String[] args) {
		TXT2Polesdisp polsars =
			new TXT2Polesdisp();
	}
}
