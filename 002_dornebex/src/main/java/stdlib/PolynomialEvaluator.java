/*
 * Evaluates a polynomial of degree dlg, with coef[k] the coefficient of x^k, at evenly spaced
 * points. setCoefficients must run first; evaluateRange then samples from the smaller of y and z
 * to the larger in steps of x.
 */
package stdlib;

public final class PolynomialEvaluator {
  private boolean init=false;
  private int dlg=0;
  private double[] coef=null;//n=17

  public final void setCoefficients(int b,double[] c){
    dlg=b; coef=c;
  }
  public final double[] evaluateRange(double x,double y,double z){
    // x must be positive. Example x=0.5, y=0, z=2: (int)(4.001)+1 = 5 points 0, 0.5, 1, 1.5, 2;
    // the 0.001 keeps a quotient like 3.9999 from losing the last point.
    int max=(int) (Math.abs(y-z)/x+0.001)+1;

    double yy=0,start=y; if (y>z) start=z;
    double[] out=new double[max];

    for (int i=0;i<max;i++){
      yy=start+x*i;
      // coef needs at least dlg+1 entries; a negative dlg leaves every value 0.
      if (dlg>=0) out[i]+=(dlg>=1 ? coef[1]*yy : 0.) + coef[0];
      if (dlg>=2) out[i]+=coef[2]*Math.pow(yy,2);
      if (dlg>=3) out[i]+=coef[3]*Math.pow(yy,3);
      if (dlg>=4) out[i]+=coef[4]*Math.pow(yy,4);
      if (dlg>=5) out[i]+=coef[5]*Math.pow(yy,5);
      if (dlg>=6) out[i]+=coef[6]*Math.pow(yy,6);
      if (dlg>=7) out[i]+=coef[7]*Math.pow(yy,7);
      if (dlg>=8) out[i]+=coef[8]*Math.pow(yy,8);
      if (dlg>=9) out[i]+=coef[9]*Math.pow(yy,9);
      if (dlg>=10) out[i]+=coef[10]*Math.pow(yy,10);
      if (dlg>=11) out[i]+=coef[11]*Math.pow(yy,11);
      if (dlg>=12) out[i]+=coef[12]*Math.pow(yy,12);
      if (dlg>=13) out[i]+=coef[13]*Math.pow(yy,13);
      if (dlg>=14) out[i]+=coef[14]*Math.pow(yy,14);
      if (dlg>=15) out[i]+=coef[15]*Math.pow(yy,15);
      if (dlg>=16) out[i]+=coef[16]*Math.pow(yy,16);
      if (dlg>=17) out[i]+=coef[17]*Math.pow(yy,17);
    }

    return out;
  }
}
