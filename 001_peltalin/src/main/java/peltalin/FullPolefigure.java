/*
 * Widens a pole-figure grid, rows by beta columns at alfaStep spacing, to a full 360 degrees. It
 * averages, mirrors or copies columns according to where the measured range starts and ends. The
 * result goes to expandedData. The method returns true when one of the handled cases applies.
 * Otherwise it leaves the input grid there unchanged and returns false. The cases are tried in
 * order, and the first match wins.
 */
package peltalin;

public class FullPolefigure{

   private  double[][]  sourceData = null;
   private  double   betaOffset = 0;
   
   double[][]  expandedData = null;

//
// 測定範囲に応じて極点図データを360度まで展開する
//
   public final boolean  expandPoleFigure(double alfaStep, 
                                     double alfa1,                  // Not used
                                     double beta1,
                                     double[][]  data,
                                     double tempOffset){

      int    i, j;
      int    iy;

      double    dimYStartBetaValue;

      dimYStartBetaValue = beta1;

      // betaOffset is the angle of source column 0, and every later column adds alfaStep.
      betaOffset = dimYStartBetaValue + tempOffset;

      boolean flagPF = false;
      
      double betaEndDegree;
       
      sourceData = data; 

      // The end angle is that of the last column, plus the offset. For example, beta1 0, step 5,
      // 20 columns and offset 0 give 95.
      betaEndDegree = dimYStartBetaValue + alfaStep*(sourceData[0].length - 1) + tempOffset;

      // The measured span is alfaStep*(cols-1), independent of the offset. Spans under 90 degrees
      // are handled by averaging rather than mirroring.
      if(betaEndDegree - betaOffset < 90){

         int  rows = sourceData.length;
         int  cols = sourceData[0].length;

         int  colsTo;

         double[]   aveColumn = new double[rows];
//
// Angle以外の値は上下（Tilt方向）に一様であるとして処理

         colsTo = (int)(360/alfaStep+1.05);
         // For example, step 5 gives (int)(72 + 1.05) = 73 columns, one for each 5 degrees from 0
         // to 360.
         double[][] rect = new double[rows][colsTo];

// 行平均のコラム（エリア）を作る
//
          for(i=0; i<rows; i++){
              aveColumn[i] = 0;
              for(j=0; j<cols; j++){
                  aveColumn[i] = aveColumn[i] + sourceData[i][j];
              }
              // Each row's mean is copied into every column, so each output row is constant.
              aveColumn[i] /= cols;
          }

          for(i=0; i<rows; i++){
              for(j=0; j<rect[0].length; j++){
                  rect[i][j] = aveColumn[i];
              }
          }

          expandedData = rect;

          flagPF = true;

      }else 
// オフセットが負の角度の場合と正の角度の場合それぞれにつき360まで四面に展開
// 四面に展開できる範囲のみ有効
// 負のオフセット
//
      if(betaOffset > -90 && betaOffset <= 0 && 
         betaEndDegree >= 90 && betaEndDegree < 180){
         
         // This case covers a start in (-90, 0] with an end in [90, 180). The source quarter from
         // 0 to 90 degrees is resampled and mirrored into all four quadrants.
         double   stepAngle = alfaStep;
         double   temp = betaOffset;
         int    originAngle;
         
         double[][]  source = sourceData;

         // Step 5 gives 18*4+1 = 73 columns, covering 0 to 360.
         double[][] rect = new double[source.length][(int)(90/stepAngle)*4+1];

         temp = Math.abs(-temp);

// 測定値の切り分けに注意
        originAngle = (int)(temp/stepAngle);
        double fraction;

        // originAngle is the source column at or just before angle 0, and fraction is the
        // remaining distance. For example, offset -7 and step 5 give column 1 (angle -2) and
        // fraction 2, which together land on 0.
        fraction = temp - originAngle * stepAngle;

        for(int ix=0; ix<source.length; ix++){
            for(iy=0; iy<(int)(90/stepAngle)+1; iy++){
                double  val; 
                // When the start falls on a grid point, the column is taken directly. Otherwise it
                // is linearly interpolated, for example a + (b-a)*2/5.
                if(fraction < 0.0001){
                   val = source[ix][originAngle+iy];
                }else{
                   val = (source[ix][originAngle+iy+1] - source[ix][originAngle+iy]) * 
                          fraction / stepAngle + source[ix][originAngle+iy];
                }            
                // With 18 steps per quadrant, columns 0-18 are copies, 18-36 are mirrored about
                // 90, 36-54 are copies and 54-72 are mirrored. The grid is therefore symmetric
                // about 90, 180 and 270.
                rect[ix][iy] = val;
                rect[ix][(int)(90/stepAngle)*2 - iy] = val;
                rect[ix][(int)(90/stepAngle)*4 - iy] = val;
                rect[ix][(int)(90/stepAngle)*2 + iy] = val;
            }
          }
          expandedData = rect;     
          flagPF = true;


       }else 
// 負のオフセット      
// 180-270度まで展開
       if(betaOffset > -90 && betaOffset <= 0 && 
          betaEndDegree >= 180 && betaEndDegree < 270){

         // This case covers a start in (-90, 0] with an end in [180, 270). The measured half from
         // 0 to 180 is resampled and mirrored about 180 to fill 180 to 360.
         double   stepAngle = alfaStep;
         double   temp = betaOffset;
         int    originAngle;
  
         double[][]  source = sourceData;

         double[][] rect = new double[source.length][(int)(90/stepAngle+0.001)*4+1];

        temp = Math.abs(-temp);

        originAngle = (int)(temp/stepAngle);
        double fraction;

        fraction = temp - originAngle * stepAngle;

        for(int ix=0; ix<source.length; ix++){
            // At step 5, iy runs from 0 to 36. Column iy and column 72-iy receive the same value,
            // and column 36 is written twice with it.
            for(iy=0; iy<(int)(180/stepAngle)+1; iy++){
                double  val; 
                if(fraction < 0.0001){
                   val = source[ix][originAngle+iy];
                }else{
                   val = (source[ix][originAngle+iy+1] - source[ix][originAngle+iy]) * 
                          fraction / stepAngle + source[ix][originAngle+iy];
                }            

                rect[ix][iy] = val;
                rect[ix][(int)(90/stepAngle+0.001)*4 - iy] = val;
            }
          }
          expandedData = rect;     
          flagPF = true;


       }else 
// 正のオフセット      
// 180-270度まで展開
       if(betaOffset > 0 && betaOffset <= 90 && 
          betaEndDegree >= 180 && betaEndDegree < 270){

         // This case covers a start in (0, 90] with an end in [180, 270). The measured quarter
         // from 90 to 180 is placed at its true position and mirrored into the other three
         // quadrants.
         double   stepAngle = alfaStep;
         double   temp = betaOffset;
         int    originAngle;
  
         double[][]  source = sourceData;

         double[][] rect = new double[source.length][(int)(90/stepAngle)*4+1];

        temp = -(90 - temp);

        // originAngle is the source column at or just before angle 90. For example, offset 32 and
        // step 5 give 58/5, which is column 11 (angle 87) with fraction 3, landing on 90.
        originAngle = (int)(Math.abs(temp)/stepAngle);
        double fraction;

        fraction = Math.abs(temp) - originAngle * stepAngle;

        for(int ix=0; ix<source.length; ix++){
            for(iy=0; iy<(int)(90/stepAngle)+1; iy++){
                double  val; 
                if(fraction < 0.0001){
                   val = source[ix][originAngle+iy];
                }else{
                   val = (source[ix][originAngle+iy+1] - source[ix][originAngle+iy]) * 
                          fraction / stepAngle + source[ix][originAngle+iy];
                }            

                // At step 5, columns 18-36 hold 90-180 as measured. Columns 0-18 mirror them about
                // 90, 36-54 mirror them about 180, and 54-72 repeat them.
                rect[ix][(int)(90/stepAngle)+iy] = val;
                rect[ix][(int)(90/stepAngle)*3 - iy] = val;
                rect[ix][(int)(90/stepAngle) - iy]   = val;
                rect[ix][(int)(90/stepAngle)*3+iy]   = val;
            }
          }
          expandedData = rect;     
          flagPF = true;


       }else 
// 正のオフセット       
// 270-360度まで展開

       if(betaOffset > 0 && betaOffset <= 90 && 
          betaEndDegree >= 270 && betaEndDegree <360){
         // This case covers a start in (0, 90] with an end in [270, 360). The half from 90 to 270
         // is taken as measured, and only the two outer quadrants are mirrored.
         double   stepAngle = alfaStep;
         double   temp = betaOffset;
         int    originAngle;
  
         double[][]  source = sourceData;

         double[][] rect = new double[source.length][(int)(90/stepAngle)*4+1];

        temp = -(90 - temp);

        originAngle = (int)(Math.abs(temp)/stepAngle);
        double fraction;

        fraction = Math.abs(temp) - originAngle * stepAngle;

        for(int ix=0; ix<source.length; ix++){
            // At step 5, iy runs from 0 to 36 and fills columns 18-54.
            for(iy=0; iy<(int)(90/stepAngle)*2+1; iy++){
                double  val; 
                if(fraction < 0.0001){
                   val = source[ix][originAngle+iy];
                }else{
                   val = (source[ix][originAngle+iy+1] - source[ix][originAngle+iy]) * 
                          fraction / stepAngle + source[ix][originAngle+iy];
                }            
                rect[ix][(int)(90/stepAngle)+iy] = val;
                // The first half (90-180) is mirrored about 90 into columns 0-18. The second half
                // (180-270) is mirrored about 270 into columns 72-54.
                if(iy <= (int)(90/stepAngle)){
                rect[ix][(int)(90/stepAngle) - iy]   = val;
                }
                if(iy >= (int)(90/stepAngle)){
                rect[ix][(int)(90/stepAngle)*5-iy]   = val;
                }

            }
          }
          expandedData = rect;     
          flagPF = true;


       } 
           
// 上の条件にマッチしない場合には、データをそのまま使う。
      if(flagPF == false){
         // Offsets at or below -90 or above 90, and end angles of 360 or more, reach this
         // fallback.
         expandedData = data;
      }
    
     return  flagPF;

   } 

   public static void main(String[] args){

      FullPolefigure  fpf = new FullPolefigure();

      RintPoleFile  rpf = new RintPoleFile();

      rpf.loadFile("s:\\Version\u7ba1\u7406\\DATA\\1-2data\\111.asc");

      double   astart = rpf.startAngle;
      double   step = rpf.angleStep;
      double   bstart = rpf.rangeMin;
      double[][] data = rpf.samples;
        
      System.out.println("astart=" + astart 
                        + " step=" + step 
                        + " bstart=" + bstart
                        + " data.length=" + data.length
                        + " data[0].length=" + data[0].length);
   
      // Expands the loaded grid with offset 0 and prints the dimensions before and after.
      fpf.expandPoleFigure(step, astart, bstart, data, 0.0);
      double[][]  a = fpf.expandedData;

      System.out.println(a.length + " " + a[0].length);
     
   }

}
