package stdlib;

/**
 *  ASCファイルを作成するためのクラスです<br>
 *
 * @version $Id$
 */
public class makeAscfile {

	private String[] headers = null;
	private double label = 0.0;
	private String path = null;

	/**
	 * コンストラクタです。<br>
	 */
	public makeAscfile() {

	}

	/**
	 *
	 * @param p1 out path
	 * @param src src data
	 * @param phiStep step
	 * @param phiStart
	 * @param phiEnd
	 * @param alphaStart
	 * @param alphaEnd
	 * @param alphaStep
	 */
	public final void writeAsc(String p1, double[][] src, double phiStep, double phiStart, double phiEnd, double alphaStart, double alphaEnd, double alphaStep) {

		PoleAscWrite paw = new PoleAscWrite();
		paw.setTwoThetaAngle(0);

		// 横軸データ数
		int ph = (int) ((phiEnd - phiStart) / phiStep + 0.0001) + 1;
		// 縦軸データ数
		int ar = (int) ((alphaEnd - alphaStart) / alphaStep + 0.0001) + 1;

		// インデックス抽出
		String index = p1;
		int a = index.lastIndexOf("\\");
		String bb = "";
		for (int b = a + 1; b < index.length(); b++) {
			bb += index.charAt(b);
		}
		HKLget d = new HKLget();
		String inde = d.extractCodes(bb);
		paw.setIndex(inde);

		// パラメータの設定
		paw.setScanParams(ph, phiStart, phiStep, ar, alphaStart, alphaStep);

		// AscFileの作成・書き込み
		paw.writeFile(p1, src);

	}

	/**
	 * コマンドラインから実行するためのメインです。<br>
	 *
	 * @param args コマンドライン引数
	 */
	public static void main(String[] args) {
		makeAscfile mafile = new makeAscfile();
	}

}
