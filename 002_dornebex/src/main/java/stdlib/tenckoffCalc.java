/*
 * Computes a curve at evenly spaced angles: for each angle a shift A is derived from the stored
 * parameters, and the value is 1 minus twice a rectangle-rule integral of the unit normal density
 * centered at A over 0 to about 10.
 */
package stdlib;

public class tenckoffCalc
{
  private double H = 0.0; private double j= 1.030; private double Qtot=1; private double ThaM=0.0; private double Bsw= 185;

  public final double[] computeCurve(double a,double b,double c,double d,double e,double s,double f,double g){//generate curve.
    Qtot=a; Bsw=b; ThaM=c; H=d; j=e;

    // Point count from start s to end f in steps g; the main call's 0, 75, 5 gives (int)16.005 =
    // 16 angles, 0 to 75.
    int m= (int) ((f-s)/g+1.005);
    double[] outx=new double[m];
    for (int i = 0; i < m; i++){
      double A=(s+i*g);
      // Angles below 1 degree are raised to 1 so tan(x) in the denominator is never zero.
      if (A<1) A=1;
      double x=toRadians(A),k=toRadians(ThaM);
      A=-H/(j*Qtot*Bsw/185* Math.tan(x)*Math.sin(k)/Math.sin(k*0.5));

      double Va=0,Da=0.1,y;
      for (int n=0;true;n++){// 数値積分. numerical integration from 0 to just past 10.
        y=n*Da; Va+= Math.exp(-((A-y) *(A-y))/2) *Da;
        // The break comes after adding, so the slice that first passes 10 is still counted.
        if (y>10) break;
      }
      outx[i]= 1-2*Va/ Math.sqrt(2*Math.PI);
    }

    return outx;
  }

  private static double toRadians(double angle){
    return angle * Math.PI / 180.0;
  }

  // Main method for testing
  public static void main(String[] args)
  {
    tenckoffCalc x=new tenckoffCalc();
    double[] xs=x.computeCurve(1,185,17.46,1,1.886,0,75,5);
    for (int i=0;i<xs.length;i++) System.out.println(xs[i]);
  }
}
