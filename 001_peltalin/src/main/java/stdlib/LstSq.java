/*
 * Fits a polynomial of degree norder to points by least squares, and measures how far a polynomial
 * misses the points. fitPolynomial builds the normal equations from power sums of x and solves
 * them by Gauss-Jordan elimination. It writes the coefficients into a caller's array, where a[k]
 * multiplies x^k. computeError evaluates those coefficients and sums the absolute deviations.
 */
package stdlib;

public class LstSq {

    //最小自乗法コア
    public static void fitPolynomial(int ndata, double x[], double y[]
                                     , int norder, double a[]) {
        int        i, j, k;
        // The fixed sizes cap norder at 100, and a must hold at least norder+1 entries.
        double[][] matrix = new double[100+1][100+1+1];
        double[]   sum = new double[100*2+2];
        double     val;
        int        n = norder+1;
        int        w = n+1;
        int        m = norder*2;

        // sum[i] holds the sum of x^(i+1) over all points, because xy starts at x and is
        // multiplied i more times.
        for(i=0; i<m; i++) {
            val=0;
            for(j=0; j<ndata; j++) {
                double xy=x[j];
                for(k=0; k<i; k++) {
                    xy*=x[j];
                }
                val+=xy;
            }
            sum[i] = val;
        }

        for(i=0; i<n; i++) {
            for(j=0; j<n; j++) {
                // Entry (i,j) is the sum of x^(i+j): sum[i+j-1] when i+j is at least 1, with (0,0)
                // set to ndata below. For the test data x = 0,5,10,15 and degree 2 the matrix is
                // [[4,30,350],[30,350,4500],[350,4500,61250]].
                if((k=i+j-1) < 0) {
                    matrix[i][j] = 0.0;
                }
                if(k >= 0) {
                    matrix[i][j] = sum[k];
                }
            }
        }
        matrix[0][0] = ndata;
        val=0;
        for(j=0; j<ndata; j++) {
        	val+=y[j];
            matrix[0][n] = val;
        }

        // Right-hand column: row 0 holds the sum of y and row i+1 holds the sum of y*x^(i+1).
        for(i=0; i<norder; i++) {
            val=0;
            for(j=0; j<ndata; j++) {
                double xy=x[j];
                for(k=0; k<i; k++) {
                    xy*=x[j];
                }
                val+=y[j]*xy;
            }
            matrix[i+1][n] = val;
        }

        // Each row is scaled by its diagonal, then that column is cleared from all other rows.
        // Rows are never swapped, so a zero diagonal gives infinite or NaN coefficients.
        for(i=0; i<n; i++) {
            double pivotValue = matrix[i][i];
            for(j=i; j<w; j++) {
                matrix[i][j] /= pivotValue;
            }

            for(j=0; j<n; j++) {
                if(j == i) continue;
                double alpha = matrix[j][i];

                for(k=i; k<w; k++) {
                    matrix[j][k] -= alpha*matrix[i][k];
                }
            }
        }

        // After elimination the left block is the identity, so column n holds the solution.
        for(i=0; i<n; i++) {
            a[i] = matrix[i][n];
        }
        return;
    }

    public static double computeError(double[] x, double[] y, double[] a) {
        double[] c = new double[y.length];
        int   order = a.length;
        double error=0;

        // Coefficients beyond a[11] are ignored, so at most degree 11 is evaluated, and x must be
        // at least as long as y.
        for(int i=0; i<y.length; i++) {
            c[i] = a[0];
            if(order>1) {
                c[i]+= x[i]  *a[1];
            }
            if(order>2) {
                c[i]+= x[i]*x[i]*a[2];
            }
            if(order>3) {
                c[i]+= x[i]*x[i]*x[i]*a[3];
            }
            if(order>4) {
                c[i]+= x[i]*x[i]*x[i]*x[i]*a[4];
            }
            if(order>5) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*a[5];
            }
            if(order>6) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[6];
            }
            if(order>7) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[7];
            }
            if(order>8) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[8];
            }
            if(order>9) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[9];
            }
            if(order>10) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[10];
            }
            if(order>11) {
            	c[i]+= x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*a[11];
            }
        }
        
        //差の絶対値の和
        for(int i=0; i<y.length; i++) {
        	// The square root of the square is the absolute difference, so this sums absolute
        	// deviations.
        	error+=Math.sqrt((y[i]-c[i])*(y[i]-c[i]));
        } 
        return error;
    }

	
	//メインメソッド (テスト用)
	public static void main(String[] args) {
		
		double[] x = new double[]{ 0, 5, 10, 15 };
		double[] y = new double[]{ 29.5866, 16.1835, 2.9294, 1.0 };
		
		double[] a = new double[3];
		
		LstSq.fitPolynomial(4, x, y, 2, a);
		
		System.out.println("");
		for(int i=0; i<3; i++) {
		    System.out.println(a[i]);		
        }
		
		System.out.println("std="+computeError(x, y, a));

	}
	
}
