/*
 * Fits a polynomial to points by least squares and measures the fit. lstsq builds the normal
 * equations from power sums of x and cross sums of x with y, solves them by Gauss-Jordan
 * elimination, and returns the coefficients with the constant term first. polyresidual evaluates a
 * polynomial with those coefficients and sums the absolute residuals. main fits a quadratic to
 * four points and prints both.
 */
package stdlib;

/**
 * LstSq : least squares polynomial fit
 * 
 */


public class LstSq 
{

 // compute residual
 private static double polyresidual (double [] x, double [] y, double [] C)
 {
  // Evaluates at most 12 coefficients (degree 11) and ignores any beyond; the square root of a
  // square is the absolute value, so the result is the sum of |y - fit|.
  int N=y.length;
  int i=0;
  
  double std=0.0;
  
  double [] y2 ; 
  y2 = new double [N];
  
  int num =C.length;
  for(i=0; i<N; i++)
  {
  // fix zero order term
  y2[i]=C[0];
  
  if(num>1)
  {
   y2[i]=y2[i]+x[i]*C[1];
  }
  
  if(num>2)
  {
   y2[i]=y2[i]+x[i]*x[i]*C[2];
  }
 
  if(num>3)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*C[3];
  }
  
  if(num>4)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*C[4];
  }
  
  if(num>5)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*C[5];
  }

  if(num>6)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[6];
  }

  if(num>7)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[7];
  }

  if(num>8)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[8];
  }

  if(num>9)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[9];
  }
  
  if(num>10)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[10];
  }

  if(num>11)
  {
   y2[i]=y2[i]+x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*x[i]*C[11];
  }

  }
 
  // compute std
  for(i=0; i<N; i++)
  {
   std=std+ Math.sqrt((y[i]-y2[i])*(y[i]-y2[i]));
  }
 
 return std;
}


 
 
 public static void main(String[] args) {

     double [] x= new double[4];
     double [] y= new double[4]; 
     double [] c= new double[3]; 

    x[0]=0.0;       y[0]= 29.5866;   
    x[1]=5.0;       y[1]= 16.1835;   
    x[2]=10.0;      y[2]=  2.9294;   
    x[3]=15.0;      y[3]=  1.0;
    
    
    // Three coefficients, so a quadratic.
    c=lstsq (x,y,3);

    System.out.println("");
        
    for( int i=0; i<3; i++)
    {
      System.out.println(c[i]); 
    }
    
    System.out.println("std="+polyresidual(x,y,c));
    
 }
    
  private static double [] lstsq (double[] x, double [] y, int np)
  {
	   // np is the number of coefficients; the fixed 101 by 102 array limits it to 101.
	   int m   = x.length;
           int n   = np;

           double [][] a   = new double [101] [102];
           
           double [] b = new double [n];

           double [] sx = new double [202];
           double sp, ff;
           double [] xx;
           double [] yy;

           int    i, j, k, l, n1, nm, nnm;

           yy=y;
           xx=x;
           
           nm = m;
           nnm = nm;
           n1 = n;

           // power sums: sx[i] = sum of x^(i+1)
           for( i = 0; i< nnm; i++)
            {
              // sx[i] is the sum of x^(i+1): ff starts at x and is multiplied i more times.
              sp = 0;
              for(k = 0; k< m; k++)
              {
                ff = xx[k];
                for( l=0; l<i; l++){ff=ff*xx[k];}
                sp = sp + ff;
              }
              sx[i] = sp;
           }

           // matrix of the normal equations
           for( i = 0; i< n1; i++)
            {
              for(j = 0;  j< n1; j++)
              {
                // Entry (i,j) is the sum of x^(i+j), held in sx[i+j-1]. For main's data this gives
                // a[0][1]=30, a[1][1]=350, a[1][2]=4500 and a[2][2]=61250.
                l = i+j-1;
                if( l < 0 )
                 {a[i][j] = 0.0;}
                if( l >= 0 )
                 {a[i][j] = sx[l];}
              }
           }
          
      
          // Entry (0,0) is the sum of x^0, the point count, which is 4 in main.
          a[0][0]=m;
          sp = 0;
        
          for(i=0; i< m; i++)
          {sp=sp+yy[i];
          }
        
          // Right-hand column n: row 0 gets the sum of y, and row j+1 gets the sum of x^(j+1)*y.
          a[0][n]=sp;
          k = n-2;
        
         
          for( j=0; j<=k; j++)
          {sp =0;
                 for(i=0; i<m; i++)
                 {ff = xx[i];
                   for( l=0; l<j; l++){ff=ff*xx[i];}
                   sp = sp + ff*yy[i];
                  }
                  a[j+1][n] = sp;
           } 
       
      //////////////////////////////////////////////
      // GAUSSELIM ....................
      //////////////////////////////////////////////
       
      // go foward
      for(i= 0; i<n ; i++)
      {
          // Row i is divided by its diagonal, and column i is then cleared from every other row;
          // rows are never exchanged, so a zero diagonal yields infinite or NaN coefficients
          // rather than an exception.
          ff = a[i][i];
          for( j=i; j<n+1; j++)
          {
              a[i][j]=a[i][j]/ff;
          }
          
          for(k= 0; k<n; k++)
          {
              if( i != k)
              { ff =  a[k][i];
                 for( j=i; j<n+1;j++)  
                  { 
                     a[k][j]=a[k][j]-ff*a[i][j];
                   } 
              }
          }
       }

       /////////////////////////////////////////////
       // set up the output
       ////////////////////////////////////////////
       
       for( i=0; i<n; i++)
       {

        // After elimination the left block is the identity, so column n holds coefficient i,
        // constant term first, as polyresidual expects.
        b[i] = a[i][n];
        
       }
       
    return b;
  }



}
