package melmeren;

/**
 * Peak search on one pole figure grid (rows: alpha from startX in steps of stepY, columns: beta
 * from 0 in the same step; alpha 90 is the centre). A point is a peak when no point within
 * tolerance degrees on the sphere is higher, it stands at least prominence above the lowest point
 * there, and it reaches minIntensity.
 */
class PeakSearch {

	/** how far a peak must rise above the lowest point within tolerance */
	double prominence = 0.1;
	/** peaks below this level are not reported */
	double minIntensity = 1.0;
	/** maxima closer than this (degrees) are one peak */
	double tolerance = 15.0;
	/** when set, points on the first alpha row are not peaks */
	boolean skipCenter = false;

	private double[][] data = null;
	private double startX = 0.0;
	private double step = 0.0;

	final void analyze(double[][] data, double endX, double startX, double stepY) {
		this.data = data;
		this.startX = startX;
		this.step = stepY;
	}

	/** The peaks as "alpha,beta,level,alpha,beta,level,...", "" when there are none. */
	final String findPeaks() {
		StringBuffer peaks = new StringBuffer();
		int rows = data.length;
		int cols = data[0].length;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				double v = data[i][j];
				if (v < minIntensity || (skipCenter && i == 0)) {
					continue;
				}
				boolean top = true;
				double low = v;
				for (int k = 0; k < rows && top; k++) {
					for (int l = 0; l < cols; l++) {
						if (distance(startX + i * step, j * step, startX + k * step, l * step) > tolerance) {
							continue;
						}
						// of equal points (beta 0 and 360, the centre row) the first one counts
						if (data[k][l] > v || (data[k][l] == v && k * cols + l < i * cols + j)) {
							top = false;
							break;
						}
						low = Math.min(low, data[k][l]);
					}
				}
				if (top && v - low >= prominence) {
					if (peaks.length() > 0) {
						peaks.append(",");
					}
					peaks.append(startX + i * step).append(",").append(j * step).append(",").append(v);
				}
			}
		}
		return peaks.toString();
	}

	/** Angle in degrees between two pole figure points (alpha 90 is the centre). */
	static double distance(double a1, double b1, double a2, double b2) {
		double r = Math.PI / 180.0;
		double c = Math.sin(a1 * r) * Math.sin(a2 * r)
			+ Math.cos(a1 * r) * Math.cos(a2 * r) * Math.cos((b1 - b2) * r);
		return Math.acos(Math.max(-1.0, Math.min(1.0, c))) / r;
	}
}
