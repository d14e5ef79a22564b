/*
 * Turns one keyed coefficient line of a defocus file into a three-row table and writes it through
 * MultiFileWrite. Row 0 holds angles, row 1 the evaluated curve or its reciprocal, and row 2 an
 * optional constant scale level. The angles, scale and output settings are static, so configure,
 * setScale and setOutput must be called before generate, and their values carry over to later
 * instances. generate scans the file's lines for a matching key, loads coefficients through
 * DefocusFunc, evaluates them with Polynomial and fills the table.
 */
package peltalin;

import java.util.StringTokenizer;

import stdlib.FileDataAllRead;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.Polynomial;

public class DefocusGraph{

   private static double startAngle = 15;
   private static double endAngle = 90;
   private static double stepAngle = 5;

   private boolean  useReciprocal = true;
   
   private static String   selectedKey = "";

   private static double scaleFactor = 0.0;

   private static int  pointCount = 16;
   private static String dirPath = "";
   private static String fileName = "";
   private static String outputDir = "";
   private static String outputName = "";
   private static String graphTitle = "";

   private String[] labels = null;
   private double[][]   dataTable = null;

   public final boolean configure(double sAngle, double eAngle,
                                  double sStep, boolean reciprocal){

      // Angles are kept as 90 minus the input. For example, inputs 20 and 90 become startAngle 70
      // and endAngle 0.
      startAngle = 90 - sAngle;
      endAngle = 90 - eAngle;

      stepAngle = sStep; 
      useReciprocal = reciprocal;
     
      // The small epsilon keeps a quotient such as 13.99999 from truncating one point short. For
      // example, 20 to 90 by 5 gives 70/5 = 14, plus 1, which is 15 points.
      pointCount = (int)(Math.abs(eAngle-sAngle)/sStep + 1.0E-5) + 1;

     return true;

   }

   public static void setScale(double scale){
      scaleFactor = scale;
   }

   public static void setOutput(String title, String outDir, String outName){
      graphTitle = title;
      outputDir = outDir;
      outputName = outName;
   }    

//
//  Defocusファイルから分解カーブを読み込む
//

   public final boolean generate(String dir, String file, String hkl){

      dirPath = dir;
      fileName = file;
      selectedKey = hkl;
      
      boolean flag = false;
      int     lineCounter = 0;

      FileDataAllRead fda = new FileDataAllRead(dirPath, fileName);

      String[]  lines;

      lines = fda.readLines();

      labels = new String[3];
      labels[0] = "alfa";
      labels[2] = "LEVEL";

      Polynomial  pom;

      double[]    alfa;
      int         ix;
      int         iy;

      pom = new Polynomial();

      DefocusFunc  def = new DefocusFunc();
    
      HKLget  hget = new HKLget();
      String  key0;
      String  fullPath;
      
      fullPath = dirPath + "\\" + fileName;    

      def.filePath = fullPath;

// 空行で読み込みを終える
       for(lineCounter=1; lineCounter< lines.length && lines[lineCounter].length() >= 1; lineCounter++){
           key0 = hget.removeCommas(new StringTokenizer(lines[lineCounter], ",").nextToken());
           if(key0.equals(selectedKey)){

             // DefocusFunc rescans the whole file and parses the first line that starts with the
             // key, not necessarily the line just matched.
             if(def.loadLineStartingWith(selectedKey) == true){
     
                flag = true;
                labels[1] = selectedKey;
            
                pom.setCoefficients(def.coefficients.length-1, def.coefficients);
                alfa = pom.evaluate(stepAngle, startAngle, endAngle);

                // The table is sized from the first evaluated curve, and any later match
                // overwrites rows 1 and 2.
                if(dataTable == null){
                  dataTable = new double[3][alfa.length];
                 }

                for(iy=0; iy<alfa.length; iy++){
                   // A non-positive value after the first becomes half of the value before it.
                   if(alfa[iy] <= 0 && iy > 0){
                     alfa[iy] = alfa[iy-1]/2;
                   }
                   // In reciprocal mode, a value of 0.5 is stored as 2.0.
                   if(useReciprocal == true){
                     dataTable[1][iy] = (double)(1.0 / alfa[iy]);
                   }else{
                     dataTable[1][iy] = alfa[iy];
                   }
                   // Row 2 stays all zeros when no positive scale was set.
                   if(scaleFactor > 0){
                     dataTable[2][iy] = (double)scaleFactor;
                   }
                }
             }

             // Angles are converted back from the 90-minus form. With endAngle 0 and step 5, the
             // row reads 90, 85, and so on down to 20 for 15 points.
             for(ix=0; dataTable != null && ix<pointCount; ix++){
                 dataTable[0][ix] = endAngle + ix*stepAngle;
                 dataTable[0][ix] = 90 - dataTable[0][ix];
             }
           }
       }

       // Output is written only if at least one load succeeded. The angles are passed still in
       // 90-minus form, end first.
       if(flag == true){

         MultiFileWrite  mfw = new MultiFileWrite();

         mfw.setAngles(endAngle, startAngle, stepAngle);  
         
         mfw.setData(graphTitle, "", labels, dataTable);
   
         mfw.writeFile(outputDir, outputName);
       }
       
       return flag;

    }

   public static void main(String[] args){

      String home = Home.getPath();

      DefocusGraph  dgp = new DefocusGraph();

      dgp.configure(20,
                    90,
                    5,
                    true);

      dgp.setOutput("Defocus",
                    home+"\\tmp",
                    "Multi.txt");                    

      dgp.generate(home+"\\tmp",
                  "Filename.txt",
                  "111");
                  
   }

}
