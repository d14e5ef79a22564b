/*
 * Builds cubic-spline second derivatives for tabulated x-y data and evaluates the spline at n1
 * points spaced by the first x interval. interpolate first solves the tridiagonal system into u,
 * then walks the output points, finds the bracketing interval for each and applies the cubic
 * formula; main runs it on a straight line.
 */
package stdlib;

/**
********************************************************
* Cubic spline interpolation of tabulated x-y data
* onto equally spaced points.
********************************************************
*/

public class CubicSpline{
    
   public double[] interpolate(double x[], double y[], int n1, double xx1, double phi, double xx) { 
	  
      int n = y.length; 
      
      double h, u[] = new double[n], y2[] = new double[n]; 
        
      double[] sig, p;
      
      double[] xioOut = new double[n1];
      
      int ihalf = 0;
      
      // grid step
      h = x[1] - x[0];
        
      // number of steps skipped before the first output point
      ihalf = (int) (phi / h);
	      
      for(int i=0;i<y.length;i++){
         // solve "tridiagonal" system using gaussian elimination 
         int lastNdx = n-1;
            
         int l = y.length;
         
         double s = 0;
         
         sig = new double[l];
         p = new double[l];
          
         for(int j=1;j<=lastNdx;j++){
            // y2 holds interval widths here, not second derivatives; y2[0] stays 0.
            y2[j] = x[j] - x[j-1];
         } 
         
         //Forward elimination
         for(int j=1; j<lastNdx;j++){
        
            double dx = x[j+1]- x[j];
            
            // Right-hand side: for unit spacing this is 6 times the second difference, e.g. y = 0,
            // 1, 4 gives 12.
            u[j] = 6.0 * (( (y[j+1]-y[j] ) / (y2[j] * dx) ) - 
            		( (y[j]-y[j-1] ) / (y2[j]*y2[j] ) ) );
            
            sig[j] = y2[j+1] / y2[j];
            p[j] = 2 * (1 + sig[j]);
         }     
            
         //boundary conditions                                               
            
         p[1] = p[1] + 1;
         p[lastNdx-1] = p[lastNdx-1] + y2[lastNdx] / y2[lastNdx-1];
         sig[1] = sig[1] / p[1];
         u[1] = u[1] / p[1];
            
         //middle conditions                
            
         for(int j = 2; j<lastNdx;j++){
        
            s = 1 / (p[j] - sig[j-1]); 
            sig[j] = sig[j] * s;
            u[j] = (u[j] - u[j-1]) * s;
         }    
            
         u[lastNdx] = u[lastNdx-1];
         
         for(int j=lastNdx-2; j>=1;j--){
        
            u[j] = u[j] - u[j+1] * sig[j];
         } 
         // The end second derivatives copy their neighbours instead of being set to zero.
         u[0] = u[1];
         u[lastNdx] = u[lastNdx-1]; 
      }    
      
      double y2a;
      int k = 0;
         
      // Output index m = j-1-ihalf runs 0..n1-1 at xi = xx1 + (ihalf+m)*h; with phi 0.5 and h 0.2,
      // ihalf is 2 and the first point is xx1+0.4.
      for(int j = ihalf+1; j<= n1+ihalf; j++){
        
         double xi = xx1 + (j-1)*h;
	      
         for(k=1;k<n;k++){
		 
            // Points outside [x[0], x[n-1]) find no interval and their output stays 0.
            if(x[k-1] <= xi && xi < x[k]){
               
               double ui1 = u[k-1];
               double ui2 = u[k];
               y2a = y2[k];
               double y3a = y2a;
               double y2b = y2a * y2a;
               double h1 = x[k] - xi;
               double h2 = xi - x[k-1];
               
               // Spline form: second derivatives weighted by cubed distances to the interval ends
               // plus the linear part, all divided by 6 times the interval width.
               xioOut[j-1-ihalf] = (
                  ui1 * h1*h1*h1 + 
                  ui2 * h2*h2*h2 + 
                  (6 * y[k-1] - y2b * ui1) * h1 +
                  (6 * y[k] - y2b * ui2) * h2 )/ y3a / 6 ;
            } 
         } 
      } 
	      
      return xioOut;
   }
      
       public CubicSpline(){
       
       }
    
       public static void main(String[] args){
       
         CubicSpline cs = new CubicSpline();
         int n = 16;
         double xx = 0.2;
       
         double[] x = new double[n];
         double[] y = new double[n];
       
         for(int i=0;i<n;i++){
         
       
         x[i] = i;
         y[i] = 2*i;
        
       }
       // For y = 2x every u is 0, so yint[m] = 2*(0.2+m): the first value is 0.4, while the last
       // point 15.2 lies past x[15] and stays 0.
       double[] yint = cs.interpolate(x,y,n, xx, 0,0);
       System.out.println( yint.length);
       System.out.println( "Interpolation = " + yint[0] + " " + yint[yint.length-1] + " xx=" + xx);
       
       for(int i=0;i<n-1;i++){
       
         System.out.println( y[i] + " " + yint[i]);
       
       }
       
       }

}
