/*
 * Blends a reference grid into a transmission grid. setData copies both 2D arrays and records the
 * reference's angular range and row spacing; it must run before correct, which reads those copies
 * and the step. correct scales the reference by a ratio of summed intensities over the overlap. It
 * then builds a table that holds the scaled reference below origin, a linear crossfade between
 * origin and maxCoord, and transmission rows beyond that.
 */
package stdlib;

/**
 * transから次に近いRefの中間を取得するクラス<br>
 *
 * @version $Id$
 */
public class getOver70Resio {

	private double[][] refData = null;
	private double[][] transData = null;

	private double minCoord = 0; // 最初の測定点2θ角
	private double maxCoord = 0; // 最後の測定点2θの角
	private double step = 0;

	private double origin = 0;
	private double limit = 0;

	public final void setData(double[][] ref, double sk, double ek, double[][] trans, double origin, double limit) {

		int lineC = ref.length;
		int colC = ref[0].length;
		this.refData = new double[lineC][colC];

		for (int a = 0; a < lineC; a++) {
			for (int b = 0; b < colC; b++) {
				this.refData[a][b] = ref[a][b];
			}
		}

		this.minCoord = sk;
		this.maxCoord = ek;
		// Row spacing of the reference grid, e.g. sk 10, ek 30 with 41 rows gives 0.5; each later
		// index conversion divides by this value.
		this.step = (this.maxCoord - this.minCoord) / (lineC - 1);

		lineC = trans.length;
		colC = trans[0].length;
		this.transData = new double[lineC][colC];

		for (int a = 0; a < lineC; a++) {
			for (int b = 0; b < colC; b++) {
				this.transData[a][b] = trans[a][b];
			}
		}

		this.origin = origin;
		this.limit = limit;

	}

	public final double[][] correct(double mDegree, double gDegree) {

		// ① 補正範囲の決定
		double sk = this.origin;
		double ek = this.maxCoord;
		double ratio = 0.0;

		// Because sk equals origin, a is always 0. b is the transmission row that lies at
		// maxCoord, counted from origin. The +0.01 keeps floating error from truncating a value
		// such as 2.9999 down to 2.
		int a = (int) ((sk - this.origin) / this.step + 0.01);
		int b = (int) ((ek - this.origin) / this.step + 0.01);

		// ② スケーリング検索点の抽出
		double c = 0;
		int counter = 0;
		for (int loop = a; loop <= b; loop++) {
			// The last column is left out here and in the scaling loop below.
			for (int loop2 = 0; loop2 < this.transData[0].length - 1; loop2++) {
				c = c + this.transData[loop][loop2];
				counter++;
			}
		}

		c = c / counter;
		// ratio is still 0.0 at this point, so c becomes 0, and the test at the next step admits
		// every positive reference value.
		c = (c + 0) * ratio;

		// ③ 基準点のスケーリング
		double value = 0;
		double refValue = 0;
		for (int loop = a; loop <= b; loop++) {
			double cf = loop * this.step + this.origin;
			// Maps transmission row loop to the reference row at the same angle, e.g. origin 20,
			// minCoord 10, step 0.5, loop 4 gives cf 22 and p 24.
			int p = (int) ((cf - this.minCoord) / this.step + 0.01);

			for (int loop2 = 0; loop2 < this.transData[0].length - 1; loop2++) {
				if (this.refData[p][loop2] > c) {
					value = value + this.transData[loop][loop2];
					refValue = refValue + this.refData[p][loop2];
				}
			}
		}

		// Ratio of summed transmission to summed reference over the overlap; every reference value
		// below is multiplied by it.
		ratio = value / refValue;

		double[][] trtr = new double[this.refData.length][this.refData[0].length];
		double[][] rr = new double[this.transData.length][this.transData[0].length];

		for (int m = 0; m < this.refData.length; m++) {
			for (int n = 0; n < this.refData[0].length; n++) {
				trtr[m][n] = ratio * this.refData[m][n];
			}
		}
		for (int m = 0; m < this.transData.length; m++) {
			for (int n = 0; n < this.transData[0].length; n++) {
				rr[m][n] = this.transData[m][n];
			}
		}

		// ④ 補正区間の判定（インデックス）
		int minIndex = (int) (this.minCoord / this.step + 0.01);
		int originIndex = (int) (this.origin / this.step + 0.01) - minIndex;
		int maxIndex = (int) (this.maxCoord / this.step + 0.01) - minIndex;

		// ⑤ 補正テーブルの作成
		int lineC = (int) ((this.limit - this.minCoord) / this.step + 1.001);
		int colC = trtr[0].length;
		double[][] aa = new double[lineC][colC];

		for (int h = 0; h < lineC; h++) {
			for (int f = 0; f < colC; f++) {
				if (h < originIndex) {
					aa[h][f] = trtr[h][f];
				}

				if ((h >= originIndex) && (h <= maxIndex)) {
					// With an overlap of one row or less, a plain average replaces the weighted
					// blend.
					if (maxIndex - originIndex <= 1) {
						aa[h][f] = (trtr[h][f] + rr[h - originIndex][f]) / 2.0 ;
					}else {
						double span = maxIndex - originIndex;
						// Linear weights: at h = originIndex the row is all reference, at maxIndex
						// all transmission, e.g. span 20, h 25 gives 0.75 reference and 0.25
						// transmission.
						double ga = (trtr[h][f] * (maxIndex - h) / span) + (rr[h - originIndex][f] * (h - originIndex) / span);
						aa[h][f] = ga;
					}
				}

				if (h > maxIndex) {
					// The index reduces to h - originIndex, so transmission rows continue straight
					// on from where the blend ended.
					aa[h][f] = rr[h - maxIndex + (maxIndex - originIndex)][f];
				}
			}
		}

		return aa;

	}

	/**
	 * テストメインです。
	 * @params args
	 */
	public static void main(String[] args) {

		getOver70Resio g70r = new getOver70Resio();

		String k2alFilePath = "C:\\tmp\\002_ref_2.TXT";

		TXT2Read tx0 = new TXT2Read();
		tx0.load("C:\\tmp\\002_trans_2.TXT");
		double[][] acordisD = tx0.grid;
		double acordisSK = tx0.xMin;
		double acordisEK = tx0.xMax;

		TXT2Read tx2 = new TXT2Read();
		tx2.load(k2alFilePath);
		double[][] k2alD = tx2.grid;
		double k2alSK = tx2.xMin;
		double k2alEK = tx2.xMax;

		// The grid read from the first file goes in as the reference, and the second file's x
		// range becomes origin and limit.
		g70r.setData(acordisD, acordisSK, acordisEK, k2alD, k2alSK, k2alEK);

		double[][] resultD = g70r.correct(0, 0);

		for (int a = 0; a < resultD.length; a++) {
			System.out.println(resultD[a][0]);
		}
	}

}
