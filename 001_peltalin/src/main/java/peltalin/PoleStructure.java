/*
 * Plain holder for pole-figure measurement settings and data arrays, plus a two-way mapping
 * between the measurement method name and a numeric index.
 */
package peltalin;

// 極点密度分布構造体
public class PoleStructure {

	boolean enabled = true;

	// 測定法
	String method = "";
	double sampleWidth = 0.0;
	double sampleHeight = 0.0;
	double startAngle = 0.0;
	double endAngle = 0.0;
	double angleStep = 0.0;
	double rangeMin = 0.0;
	double rangeMax = 0.0;
	double offsetX = 0.0;
	double offsetY = 0.0;
	double levelThreshold = 0.0;
	double tilt = 0.0;
	double rotation = 0.0;
	double zoomScale = 0.0;
	double margin = 0.0;
	/**
	 * The three sigma values start at 7.0, unlike the other numeric settings, which start at zero.
	 */
	double sigmaA = 7.0;
	double sigmaB = 7.0;
	double sigmaC = 7.0;

	String[] names = null;
	double[][] samples = null;

	// 極点(原本)
	double[][] rawData = null;		// 極点　（Ｂ角， スキャニング方向）
	double[][] weights = null;
	double[][] coordinates = null;
	String[] headers = null;		// データのヘッダ部

	// 単位
	String unit = "";

	// コンストラクタ
	public PoleStructure() {
	}

	// 作成Index
	public final int getMethodIndex() {
		// 反射法
		int ret = 0;

		// Unknown or empty method names fall through to index 0, the same index as the Schulz
		// reflection method. Decker transmission maps to 1 and Schulz transmission to 2.
		if ( method.equals( "Schulz reflection method" ) )
			ret = 0;

		// シュルツ透過法
		if ( method.equals( "Schulz transmission method" ) )
			ret = 2;

		// デッカー透過法
		if ( method.equals( "Decker transmission method" ) )
			ret = 1;

		return ret;
	}

	// 作成Index
	public final void setMethod( int id ) {
		// Inverse of getMethodIndex; ids other than 0, 1 and 2 leave method unchanged.
		switch ( id ) {
		case 0:
			method = "Schulz reflection method";
			break;
		case 2:
			method = "Schulz transmission method";
			break;
		case 1:
			method = "Decker transmission method";
			break;
		}
	}

	public static void main( String[] args ) {

		PoleStructure structure = new PoleStructure();

	}
}
