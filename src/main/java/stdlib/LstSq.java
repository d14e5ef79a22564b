/*
 * Least-squares polynomial fitting. polyFit builds the normal equations from power sums of x and
 * solves them by Gauss-Jordan elimination, writing the coefficients constant term first;
 * polyResidual evaluates such a coefficient array and sums the absolute deviations from y.
 * CubicFitter calls polyFit with order 3.
 */
package stdlib;

public class LstSq {
    /**
     * Fits a polynomial of the given order to the first points pairs and writes order+1
     * coefficients into coeff, which must be at least that long; the fixed work arrays limit order
     * to 100.
     */
    public static void polyFit(int points, double[] x, double[] y, int order, double[] coeff) {
        double[][] a = new double[101][102];
        double[] s = new double[202];
        int n = order + 1;
        int m = order + 2;
        // s[k] holds the sum of x^(k+1), for powers 1 to 2*order.
        for (int k = 0; k < order * 2; k++) {
            double sj = 0;
            for (int j = 0; j < points; j++) {
                double sx = x[j];
                for (int i = 0; i < k; i++)
                    sx *= x[j];
                sj += sx;
            }
            s[k] = sj;
        }
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // a[i][j] is the sum of x^(i+j); the power-0 sum, the point count, has no slot in
                // s and is set on a[0][0] below.
                int k = i + j - 1;
                if (k < 0) a[i][j] = 0.0;
                if (k >= 0) a[i][j] = s[k];
            }
        }
        a[0][0] = points;
        double t = 0;
        for (int i = 0; i < points; i++)
            t += y[i];
        // Column n is the right-hand side: the sum of y, then the sum of x^(k+1)*y for each
        // further row.
        a[0][n] = t;
        for (int k = 0; k < order; k++) {
            t = 0;
            for (int j = 0; j < points; j++) {
                double sx = x[j];
                for (int i = 0; i < k; i++)
                    sx *= x[j];
                t += sx * y[j];
            }
            a[k + 1][n] = t;
        }
        // Gauss-Jordan without pivoting: each row is divided by its diagonal, then that column is
        // cleared in every other row; a zero diagonal divides by zero and leaves NaN or infinite
        // coefficients instead of throwing.
        for (int j = 0; j < n; j++) {
            double res = a[j][j];
            for (int i = j; i < m; i++)
                a[j][i] /= res;
            for (int i = 0; i < n; i++) {
                if (i == j) continue;
                res = a[i][j];
                for (int k = j; k < m; k++)
                    a[i][k] -= res * a[j][k];
            }
        }
        for (int i = 0; i < n; i++)
            coeff[i] = a[i][n];
    }

    /**
     * Evaluates the polynomial with coeff.length terms at each x, up to 12 terms, ignoring any
     * further ones; x needs y.length entries. The square root of a square is the absolute value,
     * so the result is the sum of |y - fit|.
     */
    public static double polyResidual(double[] x, double[] y, double[] coeff) {
        double[] y_approx = new double[y.length];
        int order = coeff.length;
        for (int i = 0; i < y.length; i++) {
            y_approx[i] = coeff[0];
            if (order >  1) y_approx[i] += x[i]*coeff[1];
            if (order >  2) y_approx[i] += x[i]*x[i]*coeff[2];
            if (order >  3) y_approx[i] += x[i]*x[i]*x[i]*coeff[3];
            if (order >  4) y_approx[i] += x[i]*x[i]*x[i]*x[i]*coeff[4];
            if (order >  5) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*coeff[5];
            if (order >  6) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[6];
            if (order >  7) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[7];
            if (order >  8) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[8];
            if (order >  9) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[9];
            if (order > 10) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[10];
            if (order > 11) y_approx[i] += x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*coeff[11];
        }
        double sum_diff = 0;
        for (int i = 0; i < y.length; i++)
            sum_diff += Math.sqrt((y[i]-y_approx[i])*(y[i]-y_approx[i]));
        return sum_diff;
    }

    // test only
    public static void main(String args[]){
       // Fits a quadratic to four points, then prints the three coefficients and the summed
       // absolute deviation.
       double[] xx = new double[] {0, 5, 10, 15};
       double[] yy = new double[] {29.5866, 16.1835, 2.9294, 1};
       double[] cc = new double[3];
       
       LstSq.polyFit(4, xx, yy, 2, cc);
       
       System.out.println("");
       for (int i = 0; i < 3; i++)
          System.out.println(cc[i]);
          double e_2 = LstSq.polyResidual(xx, yy, cc);
          System.out.println("std="+e_2);
    }    
}
