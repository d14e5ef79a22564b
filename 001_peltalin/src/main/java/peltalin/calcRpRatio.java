/*
 * Opens a pole-figure file through LaboTexTpfRead at a chosen angular step and, for every
 * first-set label that equals a second-set label, standardizes the two intensity series with
 * valueODFCalc. The results go into rpValues, their angles into rpWeights and the last filled
 * index into maxIndex, each indexed by the first-set label's row. computeRowSum then fills rowSums
 * with absolute-value totals. calculate must return true before these arrays are read; it returns
 * false when the file is absent or cannot be opened.
 */
package peltalin;

import java.io.File;

import stdlib.Home;
import stdlib.valueODFCalc;

public class calcRpRatio {

    private int[][] countValuesRef = null;

    /**
     * Holds, per row, the last column written, i.e. the standardized length minus one; a row
     * without a matching label keeps 0.
     */
    int[]   maxIndex          = null;

    private String[] cycleNames       = null;
    private String[] cycleNamesRef    = null;
    private double   step = 5.0;
    double[][] rpValues           = null;
    private double[][] rpWeights      = null;
    double[]  rowSums            = null;

    private int[][] countValues   = null;

    public final boolean calculate(String lapPath,double degree){
      step  = degree;
      if(!(new File(lapPath)).exists()) return false;

      if (lapPath != null){

       LaboTexTpfRead tpfReader = new LaboTexTpfRead();
       if (!tpfReader.open(lapPath)) return false;

       tpfReader.setStepAngle(step);
      tpfReader.loadAll();

      cycleNames       = tpfReader.getFirstLabels();
      cycleNamesRef = tpfReader.getSecondLabels();


      // Rows follow the first label set; each row holds 90/step+1 columns, as sized in
      // allocateArrays.
      int numOfPpKind = cycleNames.length;
      int numOfWKind = cycleNamesRef.length;
      allocateArrays(numOfPpKind);
      rowSums           = new double[numOfPpKind];

      double[][][] poleTpf = tpfReader.normalize();

      double [] TPFload2theta=null;
      int l1,l2,pd;

      for(int q1=0; q1 < numOfPpKind; ++q1){
        for(int q2=0; q2 < numOfWKind; ++q2){

          if(cycleNames[q1].equals(cycleNamesRef[q2])){
            TPFload2theta = tpfReader.getAngles(cycleNames[q1],0);
            // The point count is the span over step plus 1.005, truncated; the extra 0.005 absorbs
            // rounding, e.g. 0 to 90 at step 5 gives 19.005, so 19 points.
            l1 = (int)((TPFload2theta[TPFload2theta.length-1] - TPFload2theta[0])
                 / step + 1.005);

              double [] oolio2= tpfReader.getAngles(cycleNamesRef[q2],1);
            l2 = (int)((oolio2[oolio2.length-1] - oolio2[0]) / step + 1.005);

            double [] roadInt   = new double[l1] ;
            double [] ratioInt  = new double[l2] ;
             // Layer 0 of the normalized data supplies row q1 and layer 1 supplies entry q2, each
             // cut to its own point count.
             for (pd=0; pd < l1; pd++) roadInt[pd]  =poleTpf[0][q1][pd];
            for (pd=0; pd < l2; pd++) ratioInt[pd] = poleTpf[1][q2][pd];

          double normalized_val []=null,corespondAngle[]=null;
          double phi1 = TPFload2theta[0],phi2 =oolio2[0];
          valueODFCalc SimpleRpfig= new valueODFCalc();
          normalized_val = SimpleRpfig.standardize(roadInt,phi1,ratioInt,phi2,step,0);
          corespondAngle = SimpleRpfig.getAngles();
          // The standardized result must not be longer than the 90/step+1 columns allocated per
          // row. If several second labels match one first label, the later match overwrites
          // earlier values.
          for(pd=0; pd < normalized_val.length; ++pd){
            rpValues[q1][pd]          = normalized_val[pd];
            rpWeights[q1][pd]         = corespondAngle[pd];
            maxIndex[q1]                    = pd;
          }
          }
        }
      }

      for(int q1=0; q1 < numOfPpKind; ++q1)
        computeRowSum(q1);

      return true;
    }

    return false;

    }



    /**
     * Sums absolute values across every column, so zero padding past maxIndex adds nothing and an
     * unmatched row sums to 0.
     */
    private void computeRowSum(int row){
      double    sum    = 0.0;

      int colBonded = rpValues[0].length ;
      for(int j = 0; j < colBonded; ++j){
        sum += Math.abs(rpValues[row][j]) ;
      }
      rowSums[row] = sum;
    }

    /**
     * Columns cover 0 to 90 degrees inclusive: step 5 gives 19 and step 0.5 gives 181. Java
     * already zeroes new arrays, so the loop sets the values they already have.
     */
    private void allocateArrays(int numOfElements){

      final int angleRange= (int)(90/step + 1.005) ;

      rpValues       = new double [numOfElements][angleRange];
      rpWeights      = new double [numOfElements][angleRange];
      countValues    = new int[numOfElements][angleRange];
      countValuesRef = new int[numOfElements][angleRange];

      maxIndex       = new int[numOfElements];

      for(int j = 0; j < numOfElements; ++j){
        for(int i = 0; i < angleRange; ++i){
          rpValues[j][i]    = 0.0;
          rpWeights[j][i]  = 0.0;
          countValues[j][i]  = 0;
          countValuesRef[j][i]  = 0;
        }
       maxIndex[j]   = 0;
      }

    }
/**
 * Runs calculate at a 5-degree step on a fixed pole.TPF path under the home folder and prints
 * whether it succeeded.
 */
public static void main(String[] args) {
  String folderName = Home.getHomePath();
    calcRpRatio ratio = new calcRpRatio();
    String lapPath=folderName+"\\CTR\\DATA\\ODFPoleFigure\\CTRODF\\pole.TPF";
    System.out.println(
   		 ratio.calculate(lapPath,5.0));
   
}
}
