/*
 * Evaluates a polynomial of up to order 17 at equally spaced points. setCoefficients must be
 * called before evaluate. It keeps the caller's array itself, so later changes to that array
 * affect evaluate.
 */
package stdlib;

public final class Polynomial{
    private int order=0;
    private double[] coefficients=null;
    /** 次数と係数を設定する */
    public final void setCoefficients(int order,double[] coefficients){
        this.order=order;
        this.coefficients=coefficients;
    }
    /** xMin～xMaxをstep刻みで多項式の値を計算する */
    public final double[] evaluate(double step,double xMin,double xMax){
        // num counts points from the smaller bound in steps of step: step 0.5 from 0 to 2 gives
        // 4.001, truncated to 4, plus 1, so 5 points from 0 to 2. Swapped bounds give the same
        // points.
        int num=(int)(Math.abs(xMin-xMax)/step+0.001)+1;
        double[] y=new double[num];

        double dummy;
        double  num1,xin;
        dummy=0.;
        num1=0;
        xin=xMin;
        if(xMin>xMax){
            xin=xMax;
        }
        // Coefficient i multiplies x to the power i: order 2 with coefficients 1, 2, 3 at x = 2
        // gives 1+4+12 = 17. A negative order leaves every value at 0.
        for(int i=0;i<num;i++){
            num1=xin+(double)i*step;

            // The first term adds the constant coefficient and, from order 1, the linear one.
            // coefficients needs at least order+1 entries, and terms above order 17 are
            // never added.
            if(order>=0){  dummy=coefficients[0]+(order>=1?coefficients[1]*num1:0.); y[i]+=dummy;}
            if(order>=2){  dummy=coefficients[2]*Math.pow(num1,2.);               y[i]+=dummy;}
            if(order>=3){  dummy=coefficients[3]*Math.pow(num1,3.);               y[i]+=dummy;}
            if(order>=4){  dummy=coefficients[4]*Math.pow(num1,4.);               y[i]+=dummy;}
            if(order>=5){  dummy=coefficients[5]*Math.pow(num1,5.);               y[i]+=dummy;}
            if(order>=6){  dummy=coefficients[6]*Math.pow(num1,6.);               y[i]+=dummy;}
            if(order>=7){  dummy=coefficients[7]*Math.pow(num1,7.);               y[i]+=dummy;}
            if(order>=8){  dummy=coefficients[8]*Math.pow(num1,8.);               y[i]+=dummy;}
            if(order>=9){  dummy=coefficients[9]*Math.pow(num1,9.);               y[i]+=dummy;}
            if(order>=10){ dummy=coefficients[10]*Math.pow(num1,10.);             y[i]+=dummy;}
            if(order>=11){ dummy=coefficients[11]*Math.pow(num1,11.);             y[i]+=dummy;}
            if(order>=12){ dummy=coefficients[12]*Math.pow(num1,12.);             y[i]+=dummy;}
            if(order>=13){ dummy=coefficients[13]*Math.pow(num1,13.);             y[i]+=dummy;}
            if(order>=14){ dummy=coefficients[14]*Math.pow(num1,14.);             y[i]+=dummy;}
            if(order>=15){ dummy=coefficients[15]*Math.pow(num1,15.);             y[i]+=dummy;}
            if(order>=16){ dummy=coefficients[16]*Math.pow(num1,16.);             y[i]+=dummy;}
            if(order>=17){ dummy=coefficients[17]*Math.pow(num1,17.);             y[i]+=dummy;}
        }

        return y;
    }

}
