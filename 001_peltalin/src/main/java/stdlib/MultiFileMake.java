/*
 * Writes a tab-separated angle table to targetFile through RasFileWriter, built from the first
 * theta series' start, stop and step angles, a fixed 12-line header and one row per angle with one
 * gamma value for each series.
 */
package stdlib;

public class MultiFileMake 
{
	public MultiFileMake() 
	{
	}
	  
	public static boolean writeDataFile(double[][] gammaValues, double[][] thetaValues, 
																						 int[] dataNumberArray,String sourceFile, 
																						 String subTitle, String comment,
																						 String axis, String targetFile) 
	{		
		boolean flag = true;
		// Sized as 12 header lines plus one row per point of the first theta series, which needs
		// at least two points for the step.
		String[] text = new String[thetaValues[0].length + 12];
		int i, n = 0;
		int dataNumber = thetaValues[0].length;		
		double step = Marume.truncate(thetaValues[0][1]-thetaValues[0][0], 4);
		double startAngle = Marume.truncate(thetaValues[0][0], 4);
		double stopAngle = thetaValues[0][thetaValues[0].length - 1];

		// The first line holds the total line count, header plus rows.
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
		
		for(int j=0; j < thetaValues[0].length; j++) {
			truncStep = Marume.truncate(step, 4); 
			// The row angle is rebuilt from start and step, e.g. start 10.0, step 0.02, j=3 gives
			// 10.06.
			beta = Marume.truncate(truncStep * j + startAngle, 3);
			for(i=0; i < gammaValues.length; i++) {
				if(i == 0)	text[n] =  String.valueOf(beta);

				// A series gets -10000.0 when its rounded theta falls below the row angle or j
				// exceeds its data count.
				if(Marume.roundTo(thetaValues[i][j], 4) < beta || dataNumberArray[i] < j) {
					text[n] = text[n] + "\t-10000.0";
				}					
				else {
					text[n] = text[n] + "\t" + Marume.truncate(gammaValues[i][j], 4);								
				}
			}
			n++;
		}
		
		RasFileWriter rfw = new RasFileWriter(targetFile);
		rfw.writeLines(text);
		
		// The flag is never changed, so this returns true.
		return flag;
	}
	
	public static void main(String[] args) 
	{
	}
}
