/*
 * Computes latitude-weighted second moments of a value grid over a hemisphere whose rows run from
 * 90 down to 0 degrees. The constructor takes the grid and calls refine repeatedly, halving the
 * step by interpolation until it is 0.5 degrees or less. It then calls computeMoments, which fills
 * per-row sums that main totals and prints. All methods share the grid, its row and column counts
 * and the step fields, so refine must update them together before computeMoments reads them.
 */
package jaltemex;

/**
 * Harmonic decomposition
 * Trigonometric moments of a grid of phi,lambda points over a hemisphere.
 */
public class calc {
    private boolean halfEndWeights=true;
  private double [][] grid=null;
  private double latStep=5.;
  private double lonStep=5.;
  private int rowCount=0;
  private int colCount=0;
  private double [] areaWeights=null;
  private double [] sinTerm=null;
  private double [] cosTerm=null;
  private double [] sinLonTerm=null;
  private double [] sinTermRaw=null;
  private double [] cosTermRaw=null;
  private double [] sinLonTermRaw=null;
   /**
    * Rows are taken to span 90 degrees, so latStep is 90/(rows-1) and lonStep copies it; a 19-row
    * grid starts at 5 degrees, and four refinements give 289 rows at 0.3125 degrees. The grid
    * needs at least two rows, and an empty array fails at grid[0].
    */
   private calc(double [][] inpGrid,boolean halfEndWeights0,boolean bisection0){
        halfEndWeights=true;
        grid=inpGrid;
        rowCount=grid.length;
        colCount=grid[0].length;
      latStep=90./(grid.length-1);
      lonStep=latStep;
        // Each pass roughly halves the step, so the loop ends once the step is at most 0.5
        // degrees.
        while(latStep>0.5){
          refine(grid);
        }
     computeMoments();
    }
    // halves the grid step; the last column wraps around to the first
    private void refine(double [][] inpGrid){
        // The output keeps every old row on even indices, with averaged rows between them, and has
        // 4*(c/2) columns; a 73-column input gives 144 columns and reads only input columns 0 to
        // 71.
        double [][] newgridExtended=new double [2*(inpGrid.length-1)+1][4*(inpGrid[0].length/2)];
        int ncol=newgridExtended[0].length;
        for(int irow=0;irow<newgridExtended.length;irow++)
            for(int jcol=0;jcol<ncol-1;jcol++){
               // Even columns copy old values or average them vertically; odd columns average the
               // two horizontal neighbours, or all four around an odd row, giving bilinear
               // midpoints.
               if(jcol%2==0){
                if(irow%2==0) newgridExtended[irow][jcol]=inpGrid[irow/2][jcol/2];
                else          newgridExtended[irow][jcol]=(inpGrid[irow/2][jcol/2]+inpGrid[irow/2+1][jcol/2])/2.;
                 }
                else{
                    if(irow%2==0) newgridExtended[irow][jcol]=(inpGrid[irow/2][jcol/2]+inpGrid[irow/2][jcol/2+1])/2.;
                else          newgridExtended[irow][jcol]=(inpGrid[irow/2][jcol/2]+inpGrid[irow/2][jcol/2+1]+
                                                            inpGrid[irow/2+1][jcol/2]+inpGrid[irow/2+1][jcol/2+1])/4.;
                }              
                // The last column has no right neighbour in the grid, so it is averaged with old
                // column 0, closing the ring of longitudes.
                if(jcol==ncol-2){
                   if(irow%2==0) newgridExtended[irow][jcol+1]=(inpGrid[irow/2][jcol/2]+inpGrid[irow/2][0])/2.;
                else          newgridExtended[irow][jcol+1]=(inpGrid[irow/2][jcol/2]+inpGrid[irow/2][0]+
                                                            inpGrid[irow/2+1][jcol/2]+inpGrid[irow/2+1][0])/4.;               
                }
            }
       // Counts and steps are recomputed from the new array so that the constructor loop and
       // computeMoments see the refined spacing.
       grid=newgridExtended;
      rowCount=grid.length;
        colCount=grid[0].length;
        latStep=90./(grid.length-1);
      lonStep=latStep;
    }
     private void computeMoments(){
        // Each row gets seven sums: the plain ones carry the edge-row weight and the Raw ones do
        // not.
        areaWeights=new double [grid.length];
        sinTerm=new double [grid.length];
        cosTerm=new double [grid.length];
        sinLonTerm=new double [grid.length];
     sinTermRaw=new double [grid.length];
        cosTermRaw=new double [grid.length];
        sinLonTermRaw=new double [grid.length];
     for(int irow=0;irow<rowCount;irow++){
      areaWeights[irow]=0;
      sinTerm[irow]=0.;
      cosTerm[irow]=0.;
         sinLonTerm[irow]=0.;
            sinTermRaw[irow]=0.;
      cosTermRaw[irow]=0.;
         sinLonTermRaw[irow]=0.;
        }
        double sumArea=0.;
        for(int irow=0;irow<rowCount;irow++){
            // Row 0 sits at 90 degrees and the last row at 0, so cos(theta) is near zero on row 0
            // and that row adds almost nothing.
            double theta=Math.PI*(90.-irow*latStep)/180.;
            // Only an even number of columns is summed; after any refinement the count is a
            // multiple of four, so no column is dropped.
            for(int jcol=0;jcol<colCount/2*2;jcol++){
                double lamda=Math.PI*lonStep*jcol/180.;
                double weight=1.;
                // The first and last rows get half weight, as in the trapezoid rule;
                // halfEndWeights is always true, because the constructor sets it.
                if(irow==0||irow==rowCount-1){
                    if(halfEndWeights)weight=.5;
                    else weight=1.;
                }
                areaWeights[irow]+=weight*grid[irow][jcol]*Math.cos(theta);
                // Since sin²θ + cos²θ(cos²λ + sin²λ) = 1, sinTerm, cosTerm and sinLonTerm add up
                // to areaWeights in every row, so the three normalised totals printed by main sum
                // to 1.
                sinTerm[irow]+=weight*grid[irow][jcol]*Math.sin(theta)*Math.sin(theta)*
                                  Math.cos(theta);
                sinTermRaw[irow]+=grid[irow][jcol]*Math.sin(theta)*Math.sin(theta)*
                                  Math.cos(theta);
                cosTerm[irow]+=weight*grid[irow][jcol]*Math.cos(theta)*
                                                Math.cos(theta)* Math.cos(theta)
                                                *Math.cos(lamda)*Math.cos(lamda);
                cosTermRaw[irow]+= grid[irow][jcol]*Math.cos(theta)*
                                                Math.cos(theta)* Math.cos(theta)
                                                *Math.cos(lamda)*Math.cos(lamda);
                sinLonTerm[irow]+=weight*grid[irow][jcol]*Math.cos(theta)*
                                                Math.cos(theta)* Math.cos(theta)
                                                *Math.sin(lamda)*Math.sin(lamda);
                sinLonTermRaw[irow]+= grid[irow][jcol]*Math.cos(theta)*
                                                Math.cos(theta)* Math.cos(theta)
                                                *Math.sin(lamda)*Math.sin(lamda);
            }
        }
    }
        public static void main(String args[]){
            double[][] test;
            calc c;
            test=new double[19][73];
            for(int ir=0;ir<19;ir++)
                for(int jc=0;jc<73;jc++)
                test[ir][jc]=1.;
            // On this all-ones grid each refined longitude ring has 1152 evenly spaced points, so
            // cosTerm and sinLonTerm come out equal and each normalised total lies near one third.
            c=new calc(test, true, true);
            double area=0;
            double [] tsum={0,0,0};
            // Dividing the row totals by the summed area weight turns the moments into weighted
            // averages.
            for(int jr=0;jr<c.rowCount;jr++){
                area+=c.areaWeights[jr];
                tsum[0]+=c.sinTerm[jr];
                tsum[1]+=c.cosTerm[jr];
                tsum[2]+=c.sinLonTerm[jr];
            }
            tsum[0]=tsum[0]/area;
            tsum[1]=tsum[1]/area;
            tsum[2]=tsum[2]/area;

            for(double ts:tsum)
              System.out.println(ts);
        // The unweighted row sums are printed one row per line, in the order sin, cos,
        // sin-longitude.
        double [][] zout=new double [3][c.rowCount];
        for(int kr=0;kr<c.rowCount;kr++){
            zout[0][kr]=c.sinTermRaw[kr];
            zout[1][kr]=c.cosTermRaw[kr];
            zout[2][kr]=c.sinLonTermRaw[kr];
        }
        for(int kc=0;kc<zout[0].length;kc++){
            for(int kt=0;kt<zout.length;kt++){
                System.out.print(zout[kt][kc]+" ");
            }
        System.out.println("");
        }
        }

}
