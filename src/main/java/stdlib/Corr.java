/*
 * Prints the Pearson correlation coefficient of two fixed ten-value samples: sxy / sqrt(sxx *
 * syy), built from deviations about each mean.
 */
package stdlib;

public class Corr {
  public static void main(String[] args){
    double x[] ={50,69,73,90,93,100,129,145,149,193};
    double y[] ={34.0, 37.0, 40.0, 45.0, 48.0, 54.0, 60.0, 68.0, 72.0, 85.0};

    double xbar = Mean.mean(10, x);
    double ybar = Mean.mean(10, y);

    double sxx = 0.0; //・平方和の計算を行う
    double syy = 0.0;
    double sxy= 0.0;
    for (int i=0; i<x.length; i++){
      sxx= sxx + (x[i]- xbar)*(x[i]-xbar);
      syy= syy + (y[i]- ybar)*(y[i]-ybar);
      sxy= sxy + (x[i]- xbar)*(y[i] - ybar);
    }
    double r = Math.sqrt(sxx*syy);
    // A denominator in a tiny band around zero gives r = 0 instead of a division.
    if (r> -0.0000001 && r<0.00000001){    // もし分母が 0だったら
        r = 0;    // rに0を代入
    } else {    // もし,分母が 0 以外だったら計算結果を rに代入
        r = sxy/r;
    }
    System.out.println(r);

  }
}
