/*
 * Writes angle series to a text file. The first line holds the total line count, eleven header
 * lines give the angles, source, subtitle, comment, axis and point count, and then one
 * tab-separated line follows per angle. Both writeDataFile methods build the whole line array
 * first and hand it to FileLineWriter in one call.
 */
package stdlib;

public class MultiFileMake{
 
  public static void main(String str[])
   {
   }
   
   /**
    * data[0] holds the angles and needs at least two of them; each later row is one series. Each
    * line after the header joins one column across all rows, so {{0,0.5,1},{7,8,9}} gives a first
    * line of 15, STEPANGLE=0.5, DATA-NUMBER=3 and lines such as "0.5\t8.0". Marume.truncate keeps
    * at most four decimals.
    */
   public static boolean writeDataFile(double[][] data,String obj,String sub,String com,String axi,String path)
   {
      int count = data[0].length;
      String[] output = new String[count + 12];
      int i = 0;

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
 
   /**
    * The form of 001's copy: one angle row per series (thetaValues) with its values (gammaValues);
    * a series shorter than the first is padded with -10000.0.
    */
	public static boolean writeDataFile(double[][] gammaValues, double[][] thetaValues, 
																						 int[] dataNumberArray,String sourceFile, 
																						 String subTitle, String comment,
																						 String axis, String targetFile) 
	{		
		boolean flag = true;
		String[] text = new String[thetaValues[0].length + 12];
		int i, n = 0;
		int dataNumber = thetaValues[0].length;		
		double step = Marume.truncate(thetaValues[0][1]-thetaValues[0][0], 4);
		double startAngle = Marume.truncate(thetaValues[0][0], 4);
		double stopAngle = thetaValues[0][thetaValues[0].length - 1];

		text[n++] = String.valueOf(dataNumber + 12);
		text[n++] = "";
		text[n++] = "";
		text[n++] = "STARTANGLE=" + String.valueOf(startAngle);
		text[n++] = "STOPANGLE=" + String.valueOf(stopAngle);
		text[n++] = "STEPANGLE=" + String.valueOf(step);
		text[n++] = "";		
		text[n++] = "OBJFILE=" + sourceFile;
		if(subTitle != null) {
			text[n++] = "SUBTITLE=" + subTitle;
		}
		else {
			text[n++] = "";
		}
		text[n++] = "COMMENT=" + comment;
		text[n++] = "AXIS=" + axis;
		text[n++] = "DATA-NUMBER=" + String.valueOf(dataNumber);
		double beta, truncStep;
		
		// Each line starts from a computed angle, beta, rather than the stored angle. Series i
		// gets -10000.0 where its rounded angle is below beta or j exceeds dataNumberArray[i].
		// Because of this, thetaValues needs at least as many rows as gammaValues.
		for(int j=0; j < thetaValues[0].length; j++) {
			truncStep = Marume.truncate(step, 4); 
			beta = Marume.truncate(truncStep * j + startAngle, 3);
			for(i=0; i < gammaValues.length; i++) {
				if(i == 0)	text[n] =  String.valueOf(beta);

				if(Marume.roundTo(thetaValues[i][j], 4) < beta || dataNumberArray[i] < j) {
					text[n] = text[n] + "\t-10000.0";
				}					
				else {
					text[n] = text[n] + "\t" + Marume.truncate(gammaValues[i][j], 4);								
				}
			}
			n++;
		}
		
		FileLineWriter rfw = new FileLineWriter(targetFile);
		rfw.writeLines(text);
		
		return flag;
	}
}
