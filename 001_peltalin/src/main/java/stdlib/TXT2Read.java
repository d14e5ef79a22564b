/*
 * Loads a three-column text grid (x, y, value, with y varying fastest) into a 2-D array indexed by
 * x step, then y step. readFile checks that the file exists and that the first line has a
 * delimiter and three columns. parseHeader derives the start, end and step of both axes from the
 * lines, and fillGrid sizes and fills the matrix for the getters. getFileNumber works on the name
 * that readFile saves.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class TXT2Read{

	/**
	 * Null until readFile succeeds.
	 */
	double[][] matrix = null;
	/**
	 * Largest value seen in fillGrid; it starts at 0, so an all-negative grid leaves it at 0.
	 */
	private double MaximumValue = 0.0;
	double sampleXMinimumValue = 0.0;
	double sampleXMaximumValue = 0.0;
	double dTheta = 0.0;

	private double sampleYMinimumValue = 0.0;
	private double sampleYMaximumValue = 0.0;
	double dQ = 0.0;

	private String file = null;
	private String delim = null;

	public final double getStepX() {

		return dTheta;
	}

	public final double getStartX() {

		return sampleXMinimumValue;
	}
	public final double getEndX() {

		return sampleXMaximumValue;
	}

	public final double[][] getGrid() {

		return this.matrix;
	}

	/**
	 * Returns false for a missing file or a first line that does not split into exactly three
	 * tokens; later lines are not checked.
	 */
	public final boolean readFile(String f){

		File f1 = new File(f);

		if(!(f1.exists())){

			return false;
		}

		file = f1.getName();
		FileRead fileRead = new FileRead(f);
		String[] line = fileRead.readAllLines();

		if(!(detectDelimiter(line[0]))){

			return false;
		}

		parseHeader(line);
		fillGrid(line);

		return true;
	}

	/**
	 * The first tab, comma or space in the line becomes the delimiter for all later parsing; a
	 * line with none of them gives a single token and fails.
	 */
	private boolean detectDelimiter(String s){

		String sep = "";

		for(int i=0; i<s.length(); i++){

			char c = s.charAt(i);

			if(c == '\t'){

				sep = "\t";
				break;

			}else if(c == ','){

				sep = ",";
				break;

			}else if(c == ' '){

				sep = " ";
				break;
			}
		}

		delim = sep;

		int count = 0;
		StringTokenizer st = new StringTokenizer(s, delim);
		while(st.hasMoreTokens()){

			st.nextToken();
			count++;
		}

		return (count == 3) ? true : false;
	}

	private void parseHeader(String[] line){

		double dat;
		StringTokenizer st = new StringTokenizer(line[0], delim);
		sampleXMinimumValue	= java.lang.Double.valueOf(st.nextToken());
		sampleYMinimumValue	= java.lang.Double.valueOf(st.nextToken());

		st = new StringTokenizer(line[1], delim);

		st.nextToken();
		dat = java.lang.Double.valueOf(st.nextToken());
		// The y step is the second line's y minus the first line's y, e.g. 0.5 − 0 = 0.5.
		dQ = dat - sampleYMinimumValue;

		boolean flag = true;
		int i = 0;

		// Scans until x first grows, and the y of the line before that gives the y maximum. If x
		// never grows, the scan stops at the last line or a blank line.
		while(flag && i < line.length && line[i].length() > 0){

			st = new StringTokenizer(line[i++], delim);
			double thetaValue	= java.lang.Double.valueOf(st.nextToken());
			double yValue		= java.lang.Double.valueOf(st.nextToken());

			if(thetaValue > sampleXMinimumValue){

				dTheta = thetaValue - sampleXMinimumValue;
				flag = false;
			}

			if(flag){

				sampleYMaximumValue = yValue;
			}
		}

		String s = null;
		int back = 1;
		while(true){

			// Skips blank lines at the end, so the last non-blank line's x becomes the x maximum.
			s = line[line.length - back];

			if(s.length() > 0){

				break;

			}else{

				back++;
			}
		}

		st = new StringTokenizer(line[line.length - back], delim);
		sampleXMaximumValue	= java.lang.Double.valueOf(st.nextToken());
	}

	private void fillGrid(String[] value){

		// Counts points per axis from range and step, with 1.005 absorbing float error: range
		// 89.9999 and step 5 give (int)(17.99998 + 1.005) = 19.
		int startTimes = (int)((this.sampleXMaximumValue - this.sampleXMinimumValue) / this.dTheta + 1.005);
		int endTimes = (int)((this.sampleYMaximumValue - this.sampleYMinimumValue) / this.dQ + 1.005);
		this.matrix = new double[startTimes][endTimes];
		int count = 0;

		for(int x=0; x<startTimes; x++){

			for(int y=0; y<endTimes; y++){

				// Stops when the lines run out, leaving the remaining cells at 0.
				if(count >= value.length){

					break;
				}

				StringTokenizer data = new StringTokenizer(value[count++], delim);

				data.nextToken();
				data.nextToken();
				double dat = java.lang.Double.valueOf(data.nextToken());

				this.matrix[x][y] = dat;
				if(this.matrix[x][y] > this.MaximumValue){

					this.MaximumValue = this.matrix[x][y];
				}
			}

			// After each x row, stops once at most one unread line remains.
			if(count >= value.length -1){

				break;
			}
		}
	}

	/**
	 * Returns the first run of '-' and '0'-'9' characters in the file name, minus one trailing
	 * '-'; "111_chA35_2.TXT" gives "111". Needs readFile to run first; a name with no such
	 * character gives "".
	 */
	public final String getFileNumber(){

		String s = "";
		boolean f = false;

		for(int i=0; i<this.file.length(); i++){

			char c = this.file.charAt(i);
			boolean d = false;

			if(c == '-'
			|| c == '0'
			|| c == '1'
			|| c == '2'
			|| c == '3'
			|| c == '4'
			|| c == '5'
			|| c == '6'
			|| c == '7'
			|| c == '8'
			|| c == '9'){

				d = true;
			}

			if(d){

				f = true;
				s = s + this.file.charAt(i);

			}else{

				if(f){

					break;
				}
			}
		}

		if(s.length() == 0){

			return s;
		}

		char c = s.charAt(s.length() -1);

		f = false;

		if(c == '-'){

			String s1 = "";

			for(int i=0; i<s.length()-1; i++){

				s1 = s1 + s.charAt(i);
			}

			s = s1;
		}

		return s;
	}

	/**
	 * Reads a sample file from the home directory's CTR\tmp folder and prints the result, the file
	 * number and the first 2×10 cells.
	 */
	public static void main(String[] args) {

		String basedir = Home.getHomeDir();

		TXT2Read txtread = new TXT2Read();

		String txtdir = basedir +"\\CTR\\tmp\\";

		String fname = "111_chA35_2.TXT";
		boolean bb = txtread.readFile(txtdir + fname);
		System.out.println(bb);
		System.out.println(txtread.getFileNumber());


		double[][] d = txtread.getGrid();

		for(int y=0; y<2; y++){
			for(int x=0; x<10; x++){

				System.out.println(y + " " + x +" " +d[y][x]);
			}
		}
	}
}
