package jaltemex;

/**
 * Integrates a pole-to-equator grid of values weighted by cos(lat) and yields second moments. Row
 * 0 is latitude 90 and the last row is latitude 0. Columns run east from longitude 0 with the same
 * step as the rows.
 */
public class calc {

  //True if grid spans the whole circle, false is center of the cell at the
  // equator isn't one of the grid points.   Takes effect in moment calc
  private boolean fullCircle = true;

  private double[][] grid = null;       //the recursively refined calculation grid
  private double latStep = 5.0;         //stepsizes in degrees must be equal
  private double lonStep = 5.0;
  private int rows = 0;                 //number of vertical poins in the grid
  private int cols = 0;                 //number of horizontal grid points
  private double[] areaWeights = null;
  private double[] momentXWeights = null;
  private double[] momentYWeights = null;
  private double[] momentZWeights = null;
  private double[] momentXSums = null;
  private double[] momentYSums = null;
  private double[] momentZSums = null;


  //Construct a calc object on the specified grid
  public calc(double[][] g) {

    fullCircle = true;

    //Initialize the calculation grid to the given grid
    grid = g;
    rows = grid.length;
    cols = grid[0].length;
    // The grid needs at least two rows; with one, latStep is infinite and refinement never stops.
    // Example: 19 rows give 90/18 = 5 degrees.
    latStep = 90.0/(g.length-1);
    lonStep = latStep;

    //Recursively refine the calculation grid until the stepsize is at most .5 degrees
    while(latStep>.5) refine(grid);

    //Compute moment integral sums
    this.computeMoments();
  }


  //The recursive refinement algorithm regrids a grid to one half the original
  // stepsize more or less uniformly by filling each cell with subcells just
  // smaller than the original
  private void refine(double[][] origGrid) {

    //Count the rows and columns in the new grid
    int newRows = (origGrid.length - 1) * 2 + 1;
    // Row intervals double. Columns are rounded down to even, then doubled twice. Example: 19x73
    // at 5 degrees, with the last column repeating longitude 0, becomes 37x144 at 2.5 degrees
    // without the duplicate. Four passes reach 289x1152 at 0.3125 degrees.
    int newCols = (origGrid[0].length / 2) * 4;

    //Create the new grid
    double[][] newGrid = new double[newRows][newCols];

    //Fill in the refined grid
  	for(int i=0; i<newRows; i++) {
      // The last column is skipped here and filled below by wrapping to column 0, since it lies
      // between the final original column and longitude 360.
      for(int j=0; j<newCols-1; j++) {
        // Even indices copy an original point; odd indices average the two or four original
        // neighbors.
        if(j%2==0) {
          if(i%2==0) {
            newGrid[i][j] = origGrid[i/2][j/2];
          }else {
            newGrid[i][j] = (origGrid[i/2][j/2]+origGrid[i/2+1][j/2])/2;
          }
        }else {
          if(i%2==0) {
            newGrid[i][j] = (origGrid[i/2][j/2]+origGrid[i/2][j/2+1])/2;
          }else {
            newGrid[i][j] = (origGrid[i/2][j/2]+origGrid[i/2][j/2+1]+
                             origGrid[i/2+1][j/2]+origGrid[i/2+1][j/2+1])/4.0;
          }
        }
        if(j==newCols-2) {
          if(i%2==0) {
            newGrid[i][newCols-1] = (origGrid[i/2][j/2]+origGrid[i/2][0])/2;
          }else {
            newGrid[i][newCols-1] = (origGrid[i/2][j/2]+origGrid[i/2][0]+
                                     origGrid[i/2+1][j/2]+origGrid[i/2+1][0])/
                                     4.0;
          }
        }

      }
    }

    grid = newGrid;
    rows = grid.length;
    cols = grid[0].length;
    latStep = 90.0/(newGrid.length-1);
    lonStep = latStep;

  }//end method refine


  //Moment calculator for new grid
  private void computeMoments() {

  	//Allocate arrays
    areaWeights = new double[grid.length];
    momentXWeights = new double[grid.length];
    momentYWeights = new double[grid.length];
    momentZWeights = new double[grid.length];
    momentXSums = new double[grid.length];
    momentYSums = new double[grid.length];
    momentZSums = new double[grid.length];

    //Initialize arrays
    for(int i=0; i<rows; i++) {
      areaWeights[i] = 0.0;
      momentXWeights[i] = 0.0;
      momentYWeights[i] = 0.0;
      momentZWeights[i] = 0.0;
      momentXSums[i] = 0.0;
      momentYSums[i] = 0.0;
      momentZSums[i] = 0.0;
    }



    double totalCellWeight = 0.0;

    for(int r=0; r<rows; r++) {
      // r=0 is the pole and r=rows-1 is the equator.
      double lat = Math.PI * (90-latStep*(r))/180;
      // cols/2*2 drops an odd trailing column, which on an unrefined grid repeats longitude 0.
      for(int c=0; c<cols/2*2; c++) {
        double lon = Math.PI * lonStep * c/180;
        double cellWeight;
        // Pole and equator rows get half weight as the trapezoid-rule edges of the range.
        if((r==0 || r==rows-1) && (fullCircle)) cellWeight = .5;
        else cellWeight = 1.0;

        // cos(lat) is the spherical area element. The X, Y and Z terms add sin^2(lat),
        // cos^2(lat)cos^2(lon) and cos^2(lat)sin^2(lon) on top of it.
        areaWeights[r] += cellWeight * grid[r][c] * Math.cos(lat);
        momentXWeights[r] += cellWeight * grid[r][c] * Math.sin(lat)*
                             Math.sin(lat)*Math.cos(lat);
        // The per-row Sums leave out the half edge weight that the Weights arrays use.
        momentXSums[r] += grid[r][c]*Math.sin(lat)*Math.sin(lat)*Math.cos(lat);
        momentYWeights[r] += cellWeight * grid[r][c] * Math.cos(lat)*
                             Math.cos(lat)*Math.cos(lat)*Math.cos(lon)*Math.cos(lon);
        momentYSums[r] += grid[r][c]*Math.cos(lat)*Math.cos(lat)*Math.cos(lat)*
                          Math.cos(lon)*Math.cos(lon);
        momentZWeights[r] += cellWeight * grid[r][c] * Math.cos(lat)*
                             Math.cos(lat)*Math.cos(lat)*Math.sin(lon)*Math.sin(lon);
        momentZSums[r] += grid[r][c]*Math.cos(lat)*Math.cos(lat)*Math.cos(lat)*
                          Math.sin(lon)*Math.sin(lon);

      }//end column loop
    }//end row loop

  }//end method computeMoments


  /**
   * Returns the X, Y and Z moments divided by the total weighted area. They sum to 1 up to
   * rounding, and a uniform grid gives about 1/3 each. An all-zero grid divides 0 by 0 and yields
   * NaN.
   */
  public final double[] normalizedMoments(int n) {
    double[] mm = new double[3];
    double cellSum = 0.0;
    mm[0] = 0.;
    mm[1] = 0.;
    mm[2] = 0.;

    for(int i=0; i<rows; i++) {
      cellSum += areaWeights[i];
      mm[0] += momentXWeights[i];
      mm[1] += momentYWeights[i];
      mm[2] += momentZWeights[i];
    }
    //Normalize cell and moment sums
    mm[0] = mm[0] / cellSum;
    mm[1] = mm[1] / cellSum;
    mm[2] = mm[2] / cellSum;
    return mm;
  }

  public static void main(String[] args) {
    // 19x73 at 5 degrees covers the hemisphere, with column 72 repeating longitude 0. All ones
    // should print values near 1/3.
    double[][] test = new double[19][73];
    for(int i=0; i<19; i++) {
      for(int j=0; j<73; j++) {
        test[i][j] = 1.0;
      }
    }
    calc calc = new calc(test);
    //check the normalized moments and print
    double[] m = calc.normalizedMoments(0);
    for(int j=0; j<3; j++) {
      System.out.println(m[j]);
    }
    //print the per-row moment sums
    double[][] sum = new double[3][calc.rows];
    for(int i=0; i<calc.rows; i++) {
      sum[0][i] = calc.momentXSums[i];
      sum[1][i] = calc.momentYSums[i];
      sum[2][i] = calc.momentZSums[i];
    }
    for(int j=0; j<sum[0].length; j++) {
      for(int i=0; i<sum.length; i++) {
        System.out.print(sum[i][j]+" ");
      }
      System.out.println("");
    }
  }
}
