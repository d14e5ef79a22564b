/*
 * Prints the Pearson correlation of two fixed ten-value samples, with the means passed in from
 * Mean.average.
 */
package stdlib;

public class Corr {      

	public static void main(String[] args){
		double[] x = {50, 69, 73, 90, 93, 100, 129, 145, 149, 193};
		double[] y = {34, 37, 40, 45, 48, 54, 60, 68, 72, 85};
		double xbar = Mean.average(10, x);
		double ybar = Mean.average(10, y);
		System.out.println(cor(x, xbar, y, ybar));
	}
	
	private static double cor(double[] x,double xbar,double[] y,double ybar){
		double denom,coef=0.0;
		double xxbar = 0.0, yybar = 0.0, xybar = 0.0;
		for (int i = 0; i < x.length; i++) {
			xybar += (x[i] - xbar) * (y[i] - ybar);
			xxbar += (x[i] - xbar) * (x[i] - xbar);
			yybar += (y[i] - ybar) * (y[i] - ybar);
		}
		denom=Math.sqrt(xxbar * yybar);
		// A near-zero denominator, meaning either series is constant, returns 0 rather than
		// dividing.
		if (denom>-0.0000001 && denom<0.00000001) coef=0.0;
		else coef=xybar / denom;
        return coef;
    }
}
