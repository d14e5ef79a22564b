/*
 * Averages the first n entries of an array.
 */
package stdlib;

public class Mean {
public Mean(){}
  public static double mean(int n, double x[]){
   double m = 0.0;
   // n of zero or less gives 0.0. main's four values average to 3.0.
   if (n <= 0) return 0.0;
   for (int i=0; i<n; i++){
    m +=x[i];
   }
   return m/(double)n;
  }

public static void main(String[] args){
  double x[] = {2.5, 2, 1.5, 6};
  System.out.println(mean(4, x));
 }


}
