/*
 * Smooths a data series with quadratic Savitzky-Golay weights over a window of 2m + 1 points,
 * where m = bandwidth / 2, and leaves the first and last m points unchanged. filter and main
 * compute the same result. main runs it on a fixed 19-point series with bandwidth 7 and prints
 * each value against an x of 5 times its index.
 */
package stdlib;

/**
 Savitzky-Golay 平滑化のテスト
 */
public class SavitzkyGolay {

    /** コンストラクタ */
    public SavitzkyGolay() {
    }

    /**
     * Savitzky-Golay smoothing of data with the given bandwidth (the algorithm of main). The first
     * and last bandwidth/2 points are copied unsmoothed.
     */
    public static double[] filter(int bandwidth, double[] data) {
        double[] smoothed = new double[data.length];
        int m = bandwidth / 2;
        // The n < data.length check keeps a series shorter than the window from indexing past its
        // ends.
        for (int n = 0; n < m && n < data.length; n++) {
            smoothed[n] = data[n];
            smoothed[data.length - n - 1] = data[data.length - n - 1];
        }
        // smoothed[n] starts at 0.0 from the new array, so the weighted sum can build in place.
        for (int n = m; n < data.length - m; n++) {
            double norm = 0;
            for (int i = -m; i <= m; i++) {
                // For m = 3 the weights work out to -30, 45, 90, 105, 90, 45, -30 over 315, the
                // familiar -2, 3, 6, 7, 6, 3, -2 over 21.
                double a = 3.0 * (3.0 * m * (m + 1.0) - 1 - 5.0 * i * i) / ((4.0 * m * m - 1.0) * (2.0 * m + 3.0));
                norm += a;
                smoothed[n] += a * data[n + i];
            }
            // These weights sum to 1 in exact arithmetic, so dividing by norm only absorbs
            // rounding.
            smoothed[n] = smoothed[n] / norm;
        }
        return smoothed;
    }

    public static void main(String[] args) {
        double[] data = {0.9, 0.9, 0.9, 0.9, 0.93, 1.13, 1.71, 2.18,
                1.77, 1.17, 0.94, 0.91, 0.93, 1.05, 1.32, 1.47, 1.23,
                1.00, 0.93};
        System.out.println(data.length);
        /** smoothing bandwidth. */
        int bandwidth = 7;
        /** smoothed output data.  The first and last bandwidth/2 points are copied unsmoothed. */
        double[] smoothedData;
        /** coeficient. */
        double a;
        /** Normalization factor. */
        double norm;
        /** Convolution. */
        double c;
        double den;

        smoothedData = new double[data.length];

        /** initialize output data */
        den = 0;
        for (int n = 0; n < smoothedData.length; n++) {
            smoothedData[n] = 0;
        }
        for (int n = 0; n < (bandwidth / 2); n++) {
            smoothedData[n] = data[n];
            smoothedData[data.length - n - 1] = data[data.length - n - 1];
        }
        for (int n = bandwidth / 2; n < (data.length - bandwidth / 2);
             n++) {
            norm = 0;
            smoothedData[n] = 0;
            for (int i = -bandwidth / 2; i <= bandwidth / 2; i++) {
                a = 3.0 * ((3.0 * (bandwidth / 2) * ((bandwidth / 2) + 1.0) -
                        1 - 5.0 * i * i))
                        / ((4.0 * (bandwidth / 2) * (bandwidth / 2) - 1.0) *
                        (2.0 * (bandwidth / 2) + 3.0));
                c = data[n + i];
                norm = norm + a;

                smoothedData[n] = smoothedData[n] + a * c;
            }
            smoothedData[n] = smoothedData[n] / norm;

        }
        for (int k = 0; k < smoothedData.length; k++) {
            System.out.println((double) 5 * k + "\t" + smoothedData[k]);
        }

    }

}
