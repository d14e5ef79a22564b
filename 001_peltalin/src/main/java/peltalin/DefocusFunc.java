package peltalin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Holds the polynomial coefficients read from one comma-separated line of the file at filePath.
 */
public class DefocusFunc{

   double[] coefficients = null;
   String   filePath = "";

//
//  Reads Coefficient
//

   public final boolean loadLineStartingWith(String ahkl){
      // Only the first line that starts with ahkl is kept. If the end of file is reached without a
      // match, the loop ends when readLine returns null and tStr stays null. A missing file also
      // leaves it null, so both cases return false.
      boolean     flag = true;
      String      tStr = null;
      FileInputStream        fis;
      InputStreamReader      isr;
      BufferedReader   br;
 
      try{
          fis = new FileInputStream(filePath);
          isr = new InputStreamReader(fis);
          br = new BufferedReader(isr);
          while(flag){
                String line = br.readLine();
                if(line == null){
                  flag = false;
                }else if(line.startsWith(ahkl)){
                  tStr = line;
                  flag = false;
                }
          }      
          br.close();
          fis.close();
      }catch(Exception e){
      }
      if(tStr == null){
        return false;
      }
      return parseCoefficients(tStr);
   }

   /**
    * The fifth field is the polynomial degree n, and the sixth field is skipped. Then n+1
    * coefficients follow, so degree 5 needs 12 tokens. With 6 tokens or fewer it returns false and
    * leaves coefficients unchanged.
    */
   private boolean parseCoefficients(String aKey){
      String  key = aKey;
      String  tStr;
      int     i;
      int     coeffNumber;

      boolean  flag = false;

      StringTokenizer   key0;

      key0 = new StringTokenizer(key,",");
// Tokenできたかどうか
      if(key0.countTokens() > 6){

         tStr = key0.nextToken();
         tStr = key0.nextToken();
         tStr = key0.nextToken();
         tStr = key0.nextToken();
         tStr = key0.nextToken();
         coeffNumber = Integer.valueOf(tStr).intValue();
         coeffNumber++;
         coefficients = new double[coeffNumber];

         tStr = key0.nextToken();

         for(i=0; i<coeffNumber; i++){
             tStr = key0.nextToken();
             coefficients[i] = Double.valueOf(tStr).doubleValue();
         }
         flag = true;
         
      }

      return flag;

   }

   public static void main(String[] args){

      DefocusFunc def = new DefocusFunc();

   }

}
