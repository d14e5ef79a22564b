/*
 * Evaluates a polynomial of a stored degree and coefficients at evenly spaced points between two
 * bounds. setCoefficients must run before evaluate: degree starts at 0 and coe at null, so an
 * earlier evaluate throws NullPointerException when it reads coe[0].
 */
package stdlib;

public final class PolynomialEvaluator{

	//設定済みフラグ
    private boolean initialized = false;
    /**
     * A negative degree makes every evaluated point 0, since no term is added.
     */
    private int degree = 0;
    private double[] coe = null;

    public PolynomialEvaluator(){

    }

    /**
     * The array is stored as given and needs at least degree+1 entries.
     */
    public final void setCoefficients(int degrees,double[] coefficients){

		degree = degrees;
        coe = coefficients;
        
    }

    /**
     * A zero interval with a equal to b gives 0/0 = NaN, which casts to 0, so the result is one
     * point at a.
     */
    public final double[] evaluate(double interval, double a, double b){
     // Point count = 1 + |a-b| / interval, with 0.001 tolerance. For example a=0, b=1, interval
     // 0.25 gives 5 points from 0 to 1.
     int numInterval = 1 + (int)(Math.abs(a-b) / interval+0.001);
	 // Elements start at 0.0, so each term below can be added with +=.
	 double[] xInterpolated = new double[numInterval];
     double start = 0.0;
     
     if(a <= b){
      start = a;
     }else{
      start = b;
     }
     
     // Evaluation always starts at the smaller bound and runs upward.
     for(int i = 0; i < numInterval; i++){
      // For example a=1, b=0, interval 0.5 starts at 0 and gives x = 0, 0.5, 1.
      double x = start + interval * i;
      // Terms above degree 17 are ignored.
      if (degree >= 0){
       // coe[k] multiplies x to the power k. For example degree 2 with coe {1, 2, 3} at x=2 gives
       // 1 + 4 + 12 = 17.
       xInterpolated[i] += (degree >= 1 ? x * coe[1] : 0.) + coe[0] ;
      }
      if (degree >= 2){
       xInterpolated[i] += coe[2] * Math.pow(x, 2);
      }
      if (degree >= 3){
       xInterpolated[i] += coe[3] * Math.pow(x, 3);
      }
      if (degree >= 4){
       xInterpolated[i] += coe[4] * Math.pow(x, 4);
      }
      if (degree >= 5){
       xInterpolated[i] += coe[5] * Math.pow(x, 5);
      }
      if (degree >= 6){
       xInterpolated[i] += coe[6] * Math.pow(x, 6);
      }
      if (degree >= 7){
       xInterpolated[i] += coe[7] * Math.pow(x, 7);
      }
      if (degree >= 8){
       xInterpolated[i] += coe[8] * Math.pow(x, 8);
      }
      if (degree >= 9){
       xInterpolated[i] += coe[9] * Math.pow(x, 9);
      }
      if (degree >= 10){
       xInterpolated[i] += coe[10] * Math.pow(x, 10);
      }
      if (degree >= 11){
       xInterpolated[i] += coe[11] * Math.pow(x, 11);
      }
      if (degree >= 12){
       xInterpolated[i] += coe[12] * Math.pow(x, 12);
      }
      if (degree >= 13){
       xInterpolated[i] += coe[13] * Math.pow(x, 13);
      }
      if (degree >= 14){
       xInterpolated[i] += coe[14] * Math.pow(x, 14);
      }
      if (degree >= 15){
       xInterpolated[i] += coe[15] * Math.pow(x, 15);
      }
      if (degree >= 16){
       xInterpolated[i] += coe[16] * Math.pow(x, 16);
      }
      if (degree >= 17){
       xInterpolated[i] += coe[17] * Math.pow(x, 17);
      }
     }
     return xInterpolated;
    }
    
    
}
