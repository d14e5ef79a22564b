package stdlib;

import java.io.File;

/**
 * Resamples a TXT2 grid after rotating every direction on the hemisphere. Rows are theta 0..90 and
 * columns are phai 0..360, spaced by step.
 */
public class Txt2Rotation{
  private Home home=new Home();
  private boolean flag;
  private double tilt ,step;

    public Txt2Rotation(){
      Home.readHomeDirectory();
      flag = false;
      tilt = 5.0;
      step = 0;
    }//class Txt2Rotation


    /**
     * Spacing of the last loaded grid; it is 0 until loadRotated has read a file.
     */
    public double getStep(){
      return step;
    }


    /*
    rotate 2 dim data
    @param txtf    file in TXT2 format
    @param angle1  first rotation angle (degree)
    @param angle2  second rotation angle (degree)
    @param angle3  rotation angle about the z axis (degree)
    */
    public double [][] loadRotated(String txtf, double angle1, double angle2, double angle3){
      File fd=null;
      double[][] rotated = null;

      fd = new File(txtf);
      fd.exists();
      TXT2Read input = new TXT2Read();
      if(input.load(txtf)){
        double[][] input_grid = input.grid;
        double i_min = input.xMin;
        // rotateGrid and interpolate read this field, so they only work after a load has set it.
        step = input.xStep;
        double i_max = input.xMax;

        // Full hemisphere grid with both ends included; step 5 gives 19 rows by 73 columns. The
        // 1.005 keeps 90/step from truncating one short when the quotient lands just under an
        // integer.
        rotated = new double[(int)(90.0/step + 1.005)][(int)(360.0/step + 1.005)];
        for (int itheta = 0; itheta < rotated.length; itheta++){
          for (int iphai = 0; iphai < rotated[0].length; iphai++){
            rotated[itheta][iphai] = 0.0;
          }
        }

        //  original array -> full grid, shifted by the minimum theta
        int itphai = 0;
        int iff = 0;
        // Row offset of the first input row, rounded by +1.05 here and -1 below. With i_min 10 and
        // step 5 it is 3, so input row 0 lands in row 2 (theta 10); i_min 0 leaves rows in place.
        // Input must end at or before theta 90 or the copy overruns.
        itphai = (int)(i_min/step + 1.05);
        for (int itheta = 0 ; itheta < input_grid.length; itheta++){
          for (int iphai = 0; iphai < input_grid[0].length; iphai++){
            iff = itphai + itheta -1;
            rotated[iff][iphai] = input_grid[itheta][iphai]; //important
          }
        }

        // the last row (theta = 90) is replaced by its average
        if (i_max == 90.0 ){
          // After the flip this row becomes the pole, where every column is the same direction, so
          // the whole row is set to one mean value.
          double tsum = 0.0;
          for (int iphai = 0; iphai < rotated[0].length; iphai++){
            tsum = tsum + rotated[rotated.length-1][iphai];
          }

          double tave = tsum/rotated[0].length;
          for (int iphai = 0; iphai < rotated[0].length; iphai++){
            rotated[rotated.length-1][iphai] = tave;
          }
        }
      }//if(input)

      new extansion();
      // If the load failed, rotated is still null and null is returned. The flip
      // puts input theta 90 at row 0, the pole that toDirection measures theta from; the second
      // flip restores the file's row order.
      if (rotated == null){
        return null;
      }
      rotated     = flipRows(rotated);
      rotated     = rotateGrid(rotated, angle1, angle2, angle3);
      rotated     = flipRows(rotated);
      return(rotated);
    }


    // rotates the direction (angleA, angleB) and returns the new (theta, phai) in degree
    private double[] toDirection(	double angleA, double angleB,	double angleZ,double angleC, double angleD){
      int i;

      double deg = Math.PI/180.0 ;   //degree => radian

      // direction as unit vector
      double[] xyzA = new double[3];
      xyzA[0] = Math.sin(angleA * deg) *Math.cos(angleB * deg);
      xyzA[1] = Math.sin(angleA * deg) *Math.sin(angleB * deg);
      xyzA[2] = Math.cos(angleA * deg);
      // rotation about the y axis      xyzBtoA
      double[] xyzB = new double[3];
      //            cos(angleZ)  0  sin(angleZ)
      //            0            1            0
      //            -sin(angleZ) 0  cos(angleZ)
      xyzB[0] = xyzA[0] * Math.cos(angleZ*deg) + xyzA[2]*Math.sin(angleZ*deg);
      xyzB[1] = xyzA[1];
      xyzB[2] = -xyzA[0] * Math.sin(angleZ*deg) + xyzA[2]*Math.cos(angleZ*deg);

      // rotation about the x axis       xyzCtoB
      double[] xyzC = new double[3];
      //            1  0            0
      //            0  cos(angleC)  -sin(angleC)
      //            0  sin(angleC)  cos(angleC)
      xyzC[0] = xyzB[0];
      xyzC[1] = xyzB[1] * Math.cos(angleC*deg) - xyzB[2] *Math.sin(angleC*deg);
      xyzC[2] = xyzB[1] * Math.sin(angleC*deg) + xyzB[2] *Math.cos(angleC*deg);

      // rotation about the z axis
      double[] xyz = new double[3];
      //            cos(angleD)     -sin(angleD) 0
      //            sin(angleD)     cos(angleD)  0
      //            0               0            1
      xyz[0] = xyzC[0] * Math.cos(angleD*deg) - xyzC[1] *Math.sin(angleD*deg);
      xyz[1] = xyzC[0] * Math.sin(angleD*deg) + xyzC[1] *Math.cos(angleD*deg);
      xyz[2] = xyzC[2];

      // round tiny components to zero
      for (i = 0; i < 3; i++){
        // Zeroing rounding noise lets arad be exactly 0 at the pole and stops a tiny negative y
        // from turning phai 0 into almost 360.
        if (Math.abs(xyz[i]) < 0.00001 ){
          xyz[i] = 0.0;
        }
      }//next i

      double[] atheta = new double[2];
      atheta[0] = Math.acos(xyz[2])*180/Math.PI;

      double asphai = angleB;
      double arad   = Math.sqrt(xyz[0]*xyz[0] + xyz[1]*xyz[1]);

      // on the pole the original phai is kept
      if (arad != 0.0){
        // acos only gives 0..180, so the sign of y decides the other half below.
        asphai =Math.acos(xyz[0]/arad)*180/Math.PI;
      }

      // phai for negative y -> 360 - phai
      atheta[1] = asphai;
      // The two tests together cover every negative y.
      if ((xyz[1] < 0.0)  && (xyz[0] < 0.0)){
        atheta[1] = 360.0 - asphai;
      }
      if(xyz[0] >= 0.0   && (xyz[1] < 0.0)){
        atheta[1] = 360.0 - asphai;
      }

      // theta over 90 -> upper hemisphere
      if (atheta[0] > 90){
        // A lower-hemisphere direction is replaced by its opposite: theta 120, phai 30 becomes
        // theta 60, phai 210.
        if(atheta[1] <= 180.0){
          atheta[0] = 180.0 - atheta[0]  ;
          atheta[1] = 180.0 + atheta[1] ;
        }else{
          atheta[0] = 180.0 - atheta[0] ;
          atheta[1] = atheta[1] - 180.0;
        }
      }

      // negative theta
      if(atheta[0] < 0.0 ){
        if(atheta[1] <= 180.0){
          atheta[0] = -atheta[0];
          atheta[1] = 180.0 + atheta[1] ;
        }else{
          atheta[0] = -atheta[0];
          atheta[1] = atheta[1] - 180.0;
        }
      }

      //0-360
      if(atheta[1] > 360.0){
        atheta[1] = atheta[1] - 360.0;
      }
      if(atheta[1] < 0.0){
        atheta[1] = atheta[1] + 360.0;
      }
      return(atheta);
    }

    // rotates the grid by angle1/angle2, then about the z axis by angle3
    private double[][] rotateGrid(double[][] original_array, double angle1, double angle2, double angle3){

      // Each output cell reads the source at its own direction turned by the negated angles, so no
      // output cell is left unfilled. angle1 turns about y and angle2 about x; with angle3 0 the
      // second pass only resamples r2 at its own points.
      double[][] r2      = new double[(int)(90.0/step + 1.05)][(int)(360.0/step + 1.05)];
      double[] xyTilt;
      double xx          = 0;
      double yy          = 0;

      for (int ir = 0; ir < original_array.length; ir++ ){
        for (int ix = 0; ix < original_array[0].length; ix++ ){
          xx = ir * step;
          yy = ix * step;
          xyTilt = toDirection(xx,yy,-angle1, -angle2, 0.0);
          // round tiny angles to zero
          for (int i1 = 0; i1 < 2; i1++){
            if(Math.abs(xyTilt[i1]) < 1.0E-4){
              xyTilt[i1] = 0.0;
            }
          }//next i1

          double rval = interpolate(xyTilt,original_array);
          r2[ir][ix] = rval;
        }
      }
      // rotation about the z axis
      double[][] array3 = new double[(int)(90.0/step + 1.05)][(int)(360.0/step + 1.05)];

      for (int ir = 0; ir < original_array.length; ir++){
        for (int ix = 0; ix < original_array[0].length; ix++){
          xx = ir * step;
          yy = ix * step;

          xyTilt = toDirection(xx,yy,0.0, 0.0 , -angle3);
          // round tiny angles to zero
          for ( int i1 = 0; i1 < 2; i1++){
            if(Math.abs(xyTilt[i1]) < 1.0E-4){
              xyTilt[i1] = 0.0;
            }
          }//next i1

          double rval = interpolate(xyTilt,r2);
          array3[ir][ix] = rval;

        }//next ix
      }//next ir
      return(array3);
    }



    // bilinear interpolation of the grid at (theta, phai)
    private double interpolate(double [] orin, double [][] array ){
      // Bilinear sampling at orin = {theta, phai} in degrees, which must lie in 0..90 and 0..360
      // or the indices overrun. With step 5, theta 12 and phai 7 give cell (2,1) with fractions
      // 0.4 and 0.4.
      int theta0 = 0;
      int phai0 = 0;
      int theta1;
      int phai1;

      int theta0MAX = (int)(90.0/step);
      int phai0MAX = (int)(360.0/step);
      double rval = 0.0;

      theta0 = (int)(orin[0]/step);
      phai0 = (int)(orin [1] /step);
      theta1 = theta0 + 1;
      phai1  = phai0 + 1;
      // inside the grid
      if ((theta0 != theta0MAX) && (phai0 != phai0MAX)){
        double xA = array[theta0][phai0] + ((orin[0] /step) - theta0)*(array[theta1][phai0] - array[theta0][phai0]);
        double xB = array[theta0][phai1] + ((orin[0] /step) - theta0)*(array[theta1][phai1] - array[theta0][phai1]);
        rval = xA + ((orin[1] /step) - phai0)*(xB - xA);
      }

      // theta on the last row: interpolate along phai only
      if ((theta0 == theta0MAX) && (phai0 < phai0MAX)){
        rval = array[theta0][phai0] + ((orin[1]/step) - phai0)*(array[theta0][phai1] - array[theta0][phai0]);
      }

      // phai on the last column: interpolate along theta only
      if ((phai0 == phai0MAX) && (theta0 < theta0MAX)){
        rval = array[theta0][phai0] + ((orin[0]/step) - theta0)*(array[theta1][phai0] - array[theta0][phai0]);
      }

      // last corner
      if ((theta0 == theta0MAX) && (phai0 == phai0MAX)){
        rval = array[theta0][phai0];
      }

      return(rval);
    }


    // reverses the order of the rows
    private static double[][] flipRows(double[][] org){
      // Returns a new array; org must have at least one row.
      double[][] flipped = new double[org.length][org[0].length];
      for (int iout = 0; iout < org.length; iout++){
        for (int iin = 0; iin < org[0].length; iin++){
          flipped[iout][iin] = org[org.length - 1 - iout][iin];
        }//next iin
      }//next iout
      return(flipped);
    }


    //---------------------------------------------------------------------------//
      public static void main(String[] args){
          String pv = "";
          new Home();
          pv=Home.readHomeDirectory();

          Txt2Rotation t2r = new Txt2Rotation();
          String path = pv + "\\CTR\\DATA\\ODFPoleFigure\\111-OSC_chB00S_2.TXT";

            File fd = null;
            fd = new File(path);
            String path2=fd.getParent();
            System.out.println("main() path="+path2);
            double rdata[][] = t2r.loadRotated(path,0.0, 90, 0.0);
            TXT2FileMake tfm=new TXT2FileMake(path2+"\\"+"M.pol");
            	// The phai 360 column repeats the phai 0 direction, so it is dropped before
            	// writing.
            	double rdata2[][] = new double[rdata.length][rdata[0].length-1];
                System.out.println("main() rdata.length="+rdata.length+" rdata[0].length="+rdata[0].length);

                for (int r = 0; r < rdata.length; r++){
          	       for (int r2 = 0; r2 < rdata[0].length-1; r2++){
          	    	   rdata2[r][r2] = rdata[r][r2];
          	       }
                }
            tfm.writeTable(rdata2,5.0, 0 , 5 , 0);

        }
}
