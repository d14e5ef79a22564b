/*
 * Turns one CSV pole-figure file into a standard ODF file. SingleCsvFileRead loads and flattens
 * the grid, an optional azimuth shift is applied row by row, and StdODFfilemake writes the result.
 * convertFile returns the name writeStdOdf gives back, or an empty string when the path is null,
 * empty or missing.
 */
package telronix;

import stdlib.ShiftData;

public class MakeStdODFfile {


	boolean shiftData = false;
	boolean averageEnds = true;
	boolean averageRows = false;
	String outputDir = "c:\\ODF";
	String prefix = "";
	
	public MakeStdODFfile() {
	
	}
	
	public final String convertFile(String filePath) {

		String outputFile = "";
		SingleCsvFileRead sf = new SingleCsvFileRead();
		
		sf.averageEnds = averageEnds;
		sf.averageRows = averageRows;

		if ( sf.setFile(filePath) ) {

			// loadData must run before getFlattenedData, since it detects the format and fills the
			// grid that the flattening reads.
			double[][] data = sf.loadData();
			double[] d = sf.getFlattenedData();
			
			StdODFfilemake sodf = new StdODFfilemake();
				
			// set directory 

			sodf.baseDir = outputDir;
			
			// shift

			if ( shiftData ) {
				
				// Rows of 72 values: 1368 values give 19 rows, and any remainder past a multiple
				// of 72 is not copied.
				data = new double[d.length/72][72];
				
				int ii = 0;
				
				for ( int i = 0; i < data.length; i++) {
					for ( int j = 0; j < 72; j++) {
						data[i][j] = d[ii++];
					}
				}
				
				ShiftData sd = new ShiftData();
				
				double startAngle = 0.0;
				double angleStep  = 5.0;
				// The 72 values run to 355; ShiftData adds the closing 360 column itself.
				double lastAngle  = 71*angleStep;
				
				sd.setMode(1);
				
				double tll = -2.5;
				
				double[][] output = new double[data.length][data[0].length];
				
				for ( int i =0; i < data.length; i++) {
					output[i] = sd.shiftSpectrum(startAngle,lastAngle,angleStep,data[i],tll);
				}

				// copy output[][] to dd[]
				
				double[] dd = new double[data.length*data[0].length];
				ii = 0;
				for ( int i = 0; i < data.length; i++) {
					for ( int j = 0; j < data[0].length; j++) {
						dd[ii++] = output[i][j];
					
					}
				}
				
				// The suffix flag tells StdODFfilemake whether the shifted layout was written.
				sodf.use25Suffix = true;
				d = dd;
				
			} else {
				sodf.use25Suffix = false;
			}
			
			sodf.pfDataDir = prefix;
			
			// making std odf file 
			outputFile = sodf.writeStdOdf(filePath,d);
			
		}
			
		return outputFile;
	}
	
	public static void main( String[] arg) {
		
		new MakeStdODFfile();
		
	}
	
}
