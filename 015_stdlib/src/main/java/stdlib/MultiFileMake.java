package stdlib;

public class MultiFileMake{
 
  public static void main(String str[])
   {
   }
   
   public static boolean writeDataFile(double[][] data,String obj,String sub,String com,String axi,String path)
   {
      // data[0] holds the angles and each further row is one series; at least two angles are
      // needed because the step reads data[0][1].
      int count = data[0].length;
      String[] output = new String[count + 12];
      int i = 0;

      // The first line gives the total line count, itself included: 12 header lines plus one line
      // per angle.
      output[i++] = String.valueOf(count + 12);
      output[i++] = "";
      output[i++] = "";
      output[i++] = "STARTANGLE=" + String.valueOf(data[0][0]);
      output[i++] = "STOPANGLE=" + String.valueOf(data[0][count - 1]);
      output[i++] = "STEPANGLE=" + String.valueOf(Math.abs(data[0][1] - data[0][0]));
      output[i++] = "";
      output[i++] = "OBJFILE=" + obj;
      if (sub != null)
         output[i++] = "SUBTITLE=" + sub;
      else
         output[i++] = "";
      output[i++] = "COMMENT=" + com;
      output[i++] = "AXIS=" + axi;
      output[i++] = "DATA-NUMBER=" + String.valueOf(count);

      for (int column = 0; column < data[0].length; column++)
      {
         for (int row = 0; row < data.length; row++)
         {
            if (row == 0)
               output[i] = String.valueOf(Marume.truncate(data[row][column],4));
            else
               output[i] = output[i] + "\t" + String.valueOf(Marume.truncate(data[row][column],4));
         }
         i++;
      }
      new FileLineWriter(path).writeLines(output);

      return true;

   }
 }
