/*
 * Reads a two- or three-column text table of angle and value, and arranges the values into a grid
 * with one row per run of rising angles. setFile only checks the path. loadData detects the
 * delimiter and column count, parses every line into rawData and builds expandedData, whose rows
 * are closed by a repeated first column. getFlattenedData needs loadData first; it returns those
 * rows in reverse order, without the closing column, as one row-major array.
 */
package telronix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class SingleCsvFileRead {

	private String filePath;
	private FileInputStream input;
	private BufferedReader reader;
	private StringTokenizer tokenizer;
	
	/**
	 * Set by detectFormat: columnCount is the first line's token count, and rowCount counts all
	 * lines and sizes rawData.
	 */
	private String delimiter = "";
	private int columnCount = 0;
	private int rowCount = 0;
	
	boolean averageRows = false;
	boolean averageEnds = false;

	private boolean rangeOpen = false;
	private double startAngle = 0.0;
	private double maxAngle = 0.0;
	/**
	 * True when the first line has three tokens; the first token of every line is then skipped.
	 */
	private boolean hasHeader = false;
	private boolean headerPending = true;
	private double[][] rawData;
	private double stepAngle = 0.0;
	private double angleIncrement = 0.0;
	private int columns = 0;
	/**
	 * blockWidth is the number of values per grid row, blockRows the count of complete rows, and
	 * columns is 360 / step + 1.
	 */
	private int blockRows = 0;
	private int blockWidth = 0;

	private double[][] expandedData;
	private double[][] outputData;
	
	//constructor

	public SingleCsvFileRead( ){

	}
	
	/**
	 * Returns false for a null, empty or nonexistent path; nothing is read here.
	 */
	public final boolean setFile ( String file) {
		
		filePath = file;
		
		if ( filePath == null ) {
			return false;
		}
	
		if ( filePath.length() < 1 ) {
			return false;
		}
		
		File f = new File(filePath);
		
		if ( !f.exists() ) {
			return false;
		}
		
		return true;
	}

	private double[][] readData() {

		rawData = new double[rowCount][2];

		String line;
	
		int rr = 0;
		
		try {
			input = new FileInputStream(filePath);
			reader = new BufferedReader(new InputStreamReader(input));

			// The first line is read as data as well. A short line leaves zeros. A parse error is
			// caught, "Error!!" is printed, and null is returned.
			while ( (line = reader.readLine()) != null ) {
				tokenizer = new StringTokenizer(line,delimiter);

				// With three columns only the second and third are stored: j = 1 and 2 go to
				// rawData columns 0 and 1.
				if ( hasHeader ) {
	
					for ( int j = 0; j < columnCount; j++) {
	
						if ( j == 0 ) {
							tokenizer.nextToken();
						} else {	
							
							int kk = j - 1;
							
							if (tokenizer.hasMoreTokens())
								rawData[rr][kk] =  Double.valueOf(tokenizer.nextToken()).doubleValue();  
							else {
								break;
							}
						}
					}

				} else {
					
					for ( int j = 0; j < columnCount; j++) {

						if ( tokenizer.hasMoreTokens()) {
							rawData[rr][j] =  Double.valueOf(tokenizer.nextToken()).doubleValue();  
						} else {
							break;
						}	
					}
				}

					
					rr++;
			}

			// Needs at least 73 rows, or a negative index ends in the catch and null. With 1368
			// rows, rows 1295 to 1367 all end up with the mean of the last 72 values, after the
			// last one was first averaged with row 1295.
			if ( averageEnds ) {
				
				// average the last point and the point 72 rows before it
				
				double ave1 = (rawData[rr-1][1]+ rawData[rr-72-1][1])/2.0;

				rawData[rr-1][1] = ave1;
				rawData[rr-72-1][1] = ave1;

				// smoothing
				
				double mm = 0.0;
				for ( int i1 = 0; i1 < 72; i1++) {
					mm += rawData[rr-1-i1][1];  //last 72 points
				}
				mm = mm / 72.0;
				
				for ( int i2 = 0; i2 < 72+1; i2++) {
					rawData[rr-1-i2][1] = mm;
				}
				
			}
				
			reader.close();
			input.close();
			
			// init data map

			buildGrid();
			
		} catch( Exception e ) {
			System.err.println("Error!!");
			return null;
		} finally {
			try {
				if ( reader != null ) reader.close();
				if ( input != null ) input.close();
			} catch( Exception e ) {
			}
		}
		
		return rawData;
	}
	
	private boolean detectFormat () {

		String line;
		double tempStartAngle = 0.0;
		
		boolean flag = true;

		// detect delimiter
		
		try {
			input = new FileInputStream(filePath);
			reader = new BufferedReader(new InputStreamReader(input));

				line = reader.readLine();
				
				// The last tab, comma or space on the first line decides the delimiter, and a space
				// after a comma is added to the comma. If none is
				// found, the whole line is one token and the format is rejected.
				for ( int j = 0; j < line.length(); j++) {
					char ch = line.charAt(j);
					if ( ch == '\t' ) {
						delimiter = "\t";
					}
					if ( ch == ',' ) {
						delimiter = ",";
					}
					if ( ch == ' ' ) {
						delimiter = ",".equals(delimiter) ? ", " : " ";
					}
				}
			
			reader.close();
			input.close();
			
		} catch( Exception e ) {
			System.err.println("Error??");
		}
		
		int i = 0;
		
		int tokCount = 0;

		try {
			input = new FileInputStream(filePath);
			reader = new BufferedReader(new InputStreamReader(input));

			while ( (line = reader.readLine()) != null ) {
				
				if ( rangeOpen ) {

					tokenizer = new StringTokenizer(line,delimiter);

					double nextAngle = Double.valueOf(tokenizer.nextToken()).doubleValue();
					
					if ( startAngle < nextAngle)
						rangeOpen = false;
				}

				// Only the first line decides columnCount and the header mode for the whole file.
				if ( i == 0 ) {

					tokenizer = new StringTokenizer(line,delimiter);

					tokCount = tokenizer.countTokens();

					if ( tokCount == 3 && headerPending) {
						hasHeader = true; 
						tempStartAngle = Double.valueOf(new StringTokenizer(line,delimiter).nextToken()).doubleValue();
						headerPending = false;
						rangeOpen = true;
						startAngle = tempStartAngle;
					}
					
				} 
				if ( hasHeader ) {	
					StringTokenizer firstTokenizer = new StringTokenizer(line,delimiter);

					firstTokenizer.nextToken();
				}
		
				i++;
			}
		
			rowCount = i;
			columnCount = tokCount;
			
			reader.close();
			input.close();
			
		} catch( Exception e ) {
			System.err.println("Error");
			flag = false;
		}
		
		// Any token count other than two or three rejects the file, e.g. a line with no delimiter
		// is one token.
		if ( tokCount != 2 && tokCount != 3 ) {
		
			System.out.println("ERROR***");
			flag = false;
			
		}

		return flag;
		
	}

	private boolean buildGrid() {

		// find maximum betangle

		double maxValue = -100.0;
		double newValue = -100.0;
		int i = 0;

		// Scans while angles rise strictly from -100. For 0, 5, ..., 355 followed by 0, the run
		// gives 72 rows and a maxAngle of 355.
		while ( i < rawData.length && maxValue < rawData[i][0] ) {
			newValue = rawData[i][0];
			maxValue = newValue;
			i++;
			maxAngle = maxValue;
		}

		blockWidth = i;

		angleIncrement = 360/blockWidth;

		stepAngle = angleIncrement;
		
		// The step is the difference of the first two angles, e.g. 5.0, so at least two rows are
		// needed.
		stepAngle = rawData[1][0]-rawData[0][0];

		angleIncrement = stepAngle;
		
		// computing effective size
		
		int ii = (int) (360/ angleIncrement);
		
		columns = ii + 1;
		
		double dnum = maxAngle / angleIncrement;

		// Recomputed from maxAngle: 355 / 5 + 1.09 = 72.09, truncated to 72.
		blockWidth = (int) ( dnum + 1.09);

		// Integer division drops trailing rows: 1368 / 72 = 19 rows.
		blockRows = rawData.length / blockWidth;
		
		expandedData = new double[blockRows][columns];
		
		outputData = new double[blockRows][columns-1];
		
		ii = 0;
		
		for ( int j = 0; j < blockRows; j++) {
			for (int k = 0; k < blockWidth; k++) {
				
				expandedData[j][k] = rawData[ii][1];
				
				ii++;
			}
			// Columns past the data copy column 0, so a 0..355 block gets a 360 column equal to 0.
			for ( int k = blockWidth; k < columns; k++ ) {
				expandedData[j][k] = expandedData[j][0];
			}
		}

		return true;
		
	}
	
	public final double[] getFlattenedData() {
		
		// re-ordering the expanded data to output data

		for ( int j = 0; j < blockRows; j++) {
			for ( int k = 0; k < columns-1; k++) { 
				outputData[j][k] = expandedData[blockRows-1-j][k];
			}
		}
		
		double z[][] = outputData;
		
		// Each row is replaced by its mean, written into outputData itself.
		if ( averageRows ) {

			int r = z.length;
			int c = z[0].length;

			for ( int i = 0; i < r; i++) {
				double sum = 0.0;
				for ( int k = 0; k < c; k++) {
					sum += z[i][k];
				}
				sum = sum / (double)c;
				
				for ( int k =0; k < c; k++) {
					z[i][k] = sum;
				}
				
			}
			
		}
		
		// copy z[][] to x[]
		
		int len1 = z.length;
		int len2 = z[0].length;
		
		int ii = 0;
		
		double[] x = new double[len1*len2];
		
		for ( int i = 0; i < len1; i++) {
			for ( int j = 0; j < len2; j++) { 
				x[ii++] = z[i][j]; 	
			}
		}
		
		return x;
	}
	
	/**
	 * Returns null if the format is rejected or the data cannot be read. Otherwise it returns the widened grid rather than
	 * rawData.
	 */
	public final double[][] loadData() {

		double[][] data;
		
		if ( detectFormat() ) {
			data = readData();
			if ( data == null ) {
				return null;
			}
			buildGrid();
		} else {
			return null;
		}
		
		return expandedData;
	}
	
	/**
	 * Test driver for one fixed file: 19 rows at step 5 print 90.0 360.0 betanumber=73, then the
	 * first ten flattened values.
	 */
	public static void main( String[] arg ) {
		
		SingleCsvFileRead sf;
		
		// make instance
		
		sf = new SingleCsvFileRead();
		
		double[][] data = null;
		
		if ( sf.setFile("L:\\XYDATACHECK\\Al-Pole111-chS2.TXT")) {
			data = sf.loadData();
			
			double maxAngle = (sf.blockRows -1)*sf.stepAngle;
			double betAngle = (sf.columns-1)*sf.angleIncrement;

			System.out.println(""+maxAngle+" "+betAngle+" betanumber="+sf.columns);
			
		}

		double[] d = sf.getFlattenedData();

		for ( int i = 0; i < 10; i++) {
			System.out.println(d[i]);
		}

		System.out.println("data.length="+data.length+"data[0].lngth="+data[0].length);
	}
	
}
