/*
 * Writes a matrix of rows by azimuth columns as comma-separated text with CRLF line ends. openFile
 * creates the writer. writeData then writes a header of the value count and azimuth labels, one
 * line per row, and closes the writer, so each openFile serves one writeData call.
 */
package telronix;

import java.io.FileWriter;

public class PoledataWrite {

	private FileWriter out;
	private String fullPath;
	
	private String separator = System.getProperty("file.separator");

	boolean splitOutput = false;

	boolean reverseColumns = true;
	
	/**
	 * An open failure is rethrown unchecked, so the caller does not go on as if the file were
	 * written. Later writes and close are wrapped in catch blocks.
	 */
	public final void openFile( String dir,String ffile) {

		// full pathの決定
		
		fullPath = dir + separator + ffile;
		
		try {
			out = new FileWriter(fullPath);
		} catch( Exception e ) {
			throw new RuntimeException(e);
		}
	
	}

	private void writeLine( String line) {

		try {
			out.write(line+"\r\n");
		} catch( Exception e ) {
			return;
		}
		
	}
	
	public final void writeData( double start,double[][] data) {
		
		// Column 0 stays and column n takes column ny - n, e.g. column 1 takes column 71 when ny
		// is 72.
		if ( reverseColumns ) {
			
			double[][] cowData = data;
			
			// reverse the column order: CW --> CCW
 			 
			int nx = cowData.length;
			int ny = cowData[0].length;
			
			double[][] newData = new double[nx][ny];
			
			for ( int m = 0; m < nx; m++) {
				for ( int n = 1; n < ny; n++) {
					newData[m][n] = cowData[m][ny-n] ;
				}
				newData[m][0] = cowData[m][0];
			}
			
			data = newData;
			
		}
		
		String line;
		
		line = padLeft(Integer.toString(data.length*data[0].length),10);

		int eX = 0;
		
		// With splitOutput and 19 rows, the count includes three extra rows: 22 * 72 = 1584
		// instead of 1368.
		if ( data.length == 19 )
			eX = 3;
		
		if ( splitOutput ) 
			line = padLeft(Integer.toString((data.length+eX)*data[0].length),10);

				// There are always 72 labels, 0.0 to 355.0, whatever the column count.
				for ( int j = 0; j < 72; j++) {
					line += "," + padLeft(Integer.toString(j*5)+".0",10);
				}
				
				writeLine(line);

				String line8 = "";
				
		for ( int i = 0; i < data.length; i++) {
			
			// The row label is start truncated to int plus 5 per row, e.g. 0, 5, ..., 90 for 19
			// rows from 0.
			int na = (int)start+i*5;

			line = padLeft(Integer.toString(na)+".0",10);
			
			for ( int j = 0; j < data[0].length; j++) {
				line += "," + padLeft(Double.toString(data[i][j]),10);
			}

			writeLine(line);
			
			// extra output for 40,45,50
			
			if ( splitOutput && (na == 40 || na == 45 || na ==50) && data.length == 19 ) {

					// Rows 40, 45 and 50 are gathered and written again as one block right after
					// row 50.
					line8 += line;
					if ( na == 40 || na == 45 )
						line8 += "\r\n";

					if ( na == 50 )
						writeLine(line8);

			}
			
		}
		
		try {
			out.close();
		} catch( Exception e ) {
			return;
		}

	}
	
	/**
	 * Right-aligns im in num characters with spaces. Longer strings keep only their first num
	 * characters, so "0.123456789012" becomes "0.12345678".
	 */
	private static String padLeft( String im, int num) {
				
		int len1 = im.length();

		String p = "";

		for ( int i = 0; i < len1; i++) {
			if ( i < num ) {
				char a = im.charAt(i);
				p += a;
			}
		}
		
		String q = "";
		
		int len2 = num - len1;
		
		if ( len2 > 0 ) {
			for ( int i = 0; i < len2; i++) {
				q += " ";
			}
		}
		
		q+=p;
		
		return q;
		
	}
	
	public static void main ( String[] arg) {
		
		PoledataWrite pdw = new PoledataWrite();
		
	}
	
}
