/*
 * Parses the text lines of a pole-figure ASC file into measurement settings, a two-dimensional
 * intensity grid and a table of low and high angles per grid row. parseLines makes two passes over
 * a private copy of the lines. The first pass reads the method, the alpha step and 2theta, so they
 * are known before any data arrive. The second pass handles every header key and reads each data
 * block that follows a *COUNT line into the next grid row. Keys written as "flag, value" are taken
 * only when the flag matches the method: 1 for reflection, 0 for transmission. The getters reflect
 * a file only after parseLines has run.
 */
package stdlib;

import java.util.StringTokenizer;

public class PoleAscFile {

	private double data[][]; // pole figure data array
	private int rowCount; // Data rows
	private int columnCount; // Data columns
	private double angleTable[][]; // Low and high angle for each data row
	private double auxTable[][];
	private String lines[];
	private int lineCount; // Lines in source file
	private String methodName; // *PF_METHOD definition
	/**
	 * Selects which flag-and-value entries are read: true takes entries with flag 1, false takes
	 * those with flag 0.
	 */
	private boolean refraction; // true for reflection methods
	private double twoTheta; // *PF_2THANGLE definition
	private double astart; // *PF_ASTART definition
	private double astop; // *PF_ASTOP definition
	private double astep; // *PF_ASTEP definition
	private double bstart; // B-Rotation start value
	private double bstop; // B-Rotation end value
	private double bstep; // B-Rotation step value
	private double bspeed; // Speed of B-Rotation
	private String slitParsS[]; // *SLIT_SPEC definitions
	/**
	 * slitParsOpen turns false once four *SLIT_SPEC lines are stored; slitParsCount is the array
	 * size, 4, until the first such line, and after that it is the number of lines stored.
	 */
	private boolean slitParsOpen;
	private int slitParsCount;
	private double lowSlit; // *PF_LOWSLIT definition
	private double highSpeed;
	private double mu; // Absorption coefficient
	private double thickness; // Thickness of the sample
	private String slitParam1, slitParam2, slitParam3;
	private String slitSpecKey, astartKey, astepKey, lowKey;
	private String twoThetaKey, startKey, stepKey, stopKey;
	private String muKey, thicknessKey, endKey;
	private String countKey, formatKey, methodKey, speedKey, indexKey;
	private String speedDimKey,highKey, lowSlitKey, lowSpeedKey;
	private String highSpeedKey,highSlitKey,measModeKey, waveLengthKey;
	private String counterKey, astopKey,lowBackKey,highBackKey;
	private double highBack; // Background param definition for lowBack and highBack
	private double lowBack;
	private double rsSlit;
	private int irow; // Internal counter for data array startup
	private int nrow; // Internal counter for last data array row
	/**
	 * Amount by which a negative transmission astart is raised to zero; it is added to astop
	 * later.
	 */
	private double bgoffset;
	private double criterion; // Margin below 90 - 2theta/2 where astop is cut off
	private boolean feet;
	
	public PoleAscFile(){
		Home.readHomeDirectory();
		data = null;
		rowCount = 0; // Data rows
		columnCount = 0; // Data columns
		angleTable = null;
		auxTable= null;
		lines = null;
		lineCount = 0;
		methodName = "Schulz reflection method";
		refraction = true;
		astart = 0.0;
		astop = 0.0;
		astep = 0.0;
		bstart = 0.0;
		bstop = 0.0;
		bstep = 0.0;
		twoTheta = 0.0;
		bspeed = 1.0;
		slitParsS = null;
		slitParsOpen = true;
		slitParsCount = 4;
		lowSlit = 10.0;
		highSpeed = 1.0;
		mu = 0.0;
		thickness = 0.0;
		rsSlit = 10.0;
		lowBack = 0.0;
		highBack = 0.0;
		feet = false;
		slitParam1 = "";
		slitParam2 = "";
		slitParam3 = "";
		formatKey = "*FORMAT";
		methodKey = "*PF_METHOD";
		astartKey = "*PF_ASTART";
		astopKey = "*PF_ASTOP";
		astepKey = "*PF_ASTEP";
		lowBackKey = "*PF_LOWBACK";
		lowSlitKey = "*PF_LOWSLIT";
		lowSpeedKey = "*PF_LOWSPEED";
		highBackKey = "*PF_HIGHBACK";
		highSlitKey = "*PF_HIGHSLIT";
		highSpeedKey = "*PF_HIGHSPEED";
		twoThetaKey = "*PF_2THANGLE";
		startKey = "*START";
		stopKey = "*STOP";
		stepKey = "*STEP";
		speedKey = "*SPEED";
		speedDimKey = "*SPEED_DIM";
		thicknessKey = "*THICKNESS";
		muKey = "*MU";
		slitSpecKey = "*SLIT_SPEC";
		lowKey = "*LOW";
		highKey = "*HIGH";
		indexKey = "*INDEX";
		countKey = "*COUNT";
		counterKey = "*COUNTER";
		endKey = "*END";
		measModeKey = "*MEAS_MODE";
		waveLengthKey = "*WAVE_LENGTH1";
		// Internal counters for the data rows
		irow = 0;
		nrow = 0;
		bgoffset = 0.0;
		criterion = 30.0;
	}
	
	public final double getBspeed() {
		return bspeed;
	}

	public final double getThickness() {
		return thickness;
	}

	/**
	 * Array of four holding the first *SLIT_SPEC lines in order, with null entries when fewer were
	 * read, or null when none was seen.
	 */
	public final String[] getSlitSpecs() {
		return slitParsS;
	}

	public final boolean isFeet() {
		return feet;
	}

	public final boolean isRefraction() {
		return refraction;
	}

	public final String getMethodName() {
		return methodName;
	}

	public final double getRsSlit() {
		return rsSlit;
	}

	public final double getLowBack() {
		return lowBack;
	}

	public final double getHighBack() {
		return highBack;
	}

	public final double getHighSpeed() {
		return highSpeed;
	}

	public final double getLowSlit() {
		return lowSlit;
	}

	public final double getLowSlitSetting() {
		return lowSlit;
	}

	public final double getMu() {
		return mu;
	}

	public final double getTwoTheta() {
		return twoTheta;
	}

	public final double getAstart() {
		return astart;
	}

	public final double getAstop() {
		return astop;
	}

	public final double getAstep() {
		return astep;
	}

	public final double getBstart() {
		return bstart;
	}

	public final double getBstop() {
		return bstop;
	}

	public final double getBstep() {
		return bstep;
	}

	public final double getSpeed() {
		return bspeed;
	}

	/**
	 * Returns a new array with the three *INDEX values as strings, each empty until an *INDEX line
	 * is parsed.
	 */
	public final String[] getSlitParams() {
		String parameters[] = new String[3];
		parameters[0] = slitParam1;
		parameters[1] = slitParam2;
		parameters[2] = slitParam3;
		return parameters;
	}

	public final double[][] getData() {
		return data;
	}

	/** The largest value of the data grid (0 when there is none above 0). */
	public final double getMaxIntensity() {
		// Needs parseLines to have allocated data first.
		double max = 0.0;
		for (double[] row : data) for (double v : row) max = Math.max(max, v);
		return max;
	}

	public final double[][] getAngleTable() {
		return angleTable;
	}
	
	/**
	 * Requires at least one *COUNT block, because the final column step reads data[0].
	 */
	public final void parseLines(String lines[]) {
		// First glance at the lines set
		this.lines = new String[lines.length];
		for (int l = 0; l < lines.length; l++) {
			this.lines[l] = lines[l];
		}
		lineCount = this.lines.length;
		// Method, format and angle step properties
		boolean pfmangle = false;
		for (int q = 0; q < this.lines.length; q++) {
			String line = this.lines[q];
			if (line.startsWith(methodKey))
				parseMethod(line);
			if (line.startsWith(astepKey))
				parseAstep(line);
			// The flag test uses refraction as set by the *PF_METHOD lines already seen in this
			// pass; only a positive value replaces twoTheta, which otherwise stays 0.0.
			if (line.startsWith(twoThetaKey)) {
				double val = 0.0;
				if (refraction) {
					if (parseFlagBetween(line) == 1)
						val = parseAfterComma(line);
				} else if (parseFlagBetween(line) == 0)
					val = parseAfterComma(line);
				if (val > 0.0)
					twoTheta = val;
				pfmangle = true;
			}
		}
		// No *PF_2THANGLE, insert a default one before *BEGIN
		if (!pfmangle) {
			for (int l = 0; l < this.lines.length; l++) {
				String line = this.lines[l];
				if (line.startsWith("*BEGIN")) {
					// The line before *BEGIN is overwritten, not shifted down; the second pass has
					// no *PF_2THANGLE handling, so twoTheta keeps its current value.
					this.lines[l - 1] = "*PF_2THANGLE\t=  1, 0.000000";
					break;
				}
			}
		}
		// Read data from the ASC-lines
		boolean dread = false;
		double countLow = 0.0;
		double countHigh = 0.0;
		for (int q = 0; q < lineCount; q++) {
			// Stops once nrow rows are filled; nrow is 0 until the first data block, so this test
			// cannot end the pass before then.
			if (nrow != 0 && irow >= nrow) {
				break;
			}
			String line = this.lines[q];
			// Pole figure data format
			if (line.startsWith(formatKey)) {
				parseIntValue(line);
			}
			// Data has to be ending somewhere
			if (line.startsWith(endKey)) {
				dread = false;
			}
			// Low and high angle of the following data row
			if (line.startsWith(lowKey)) {
				countLow = parseValue(line);
			}
			if (line.startsWith(highKey)) {
				countHigh = parseValue(line);
			}
			// Pole figure data row, read up to *END
			if (dread) {
				int dataLine = q;
				int count = 0;
				boolean cread = true;
				// Number of rows expected from the alpha range
				nrow = (int) ((astop - astart) / astep + 1.05);
				// count carries over from line to line, so one grid row may span several
				// comma-separated lines until columnCount values are read. The block ends at a
				// token equal to *END, at a token starting with *PF_AANGLE, or when every row is
				// filled.
				while (true) {
					StringTokenizer bat = new StringTokenizer(this.lines[dataLine], ",");
					while (bat.hasMoreTokens()) {
						String temp = bat.nextToken();
						if (temp.equals(endKey)) {
							cread = false;
						}
						if (temp.startsWith("*PF_AANGLE")) {
							cread = false;
						}
						// No data overflow
						if (irow >= nrow) {
							cread = false;
						}
						if (cread) {
							double input = Double.valueOf(temp);
							data[irow][count++] = input;
							// After a full row the token loop stops but cread stays true, so the
							// next line is read for the same row; that line is expected to hold
							// *END.
							if (count == columnCount) {
								break;
							}
						}
					}
					dataLine++;
					if (!cread) {
						irow++;
						// Sets q to the terminating line so the outer loop's increment resumes
						// just after it.
						q = dataLine - 1;
						dread = false;
						break;
					}
				}
			}
			if (line.startsWith(thicknessKey)) {
				thickness = parseValue(line);
			}
			if (line.startsWith(muKey)) {
				mu = parseValue(line);
			}
			if (line.startsWith(waveLengthKey)) {
				parseValue(line);
			}
			// 4 slit specs
			if (line.startsWith(slitSpecKey)) {
				// The first *SLIT_SPEC line sizes the array with the initial slitParsCount of 4,
				// then reuses that field to count stored lines.
				if (slitParsS == null) {
					slitParsS = new String[slitParsCount];
					slitParsCount = 0;
				}
				if (slitParsCount < 4 && slitParsOpen) {
					slitParsS[slitParsCount++] = line;
				}
				if (slitParsCount == 4) {
					slitParsOpen = false;
				}
				// Every *SLIT_SPEC line is passed to parseRsSlit, so the last one with a "= 2,"
				// entry decides rsSlit.
				parseRsSlit(line);
			}
			// *PF_METHOD is parsed again here, so for Unknown entries unknownSeen may already be
			// true from the first pass.
			if (line.startsWith(methodKey)) {
				parseMethod(line);
			}
			if (line.startsWith(lowBackKey)) {
				lowBack = parseAfterComma(line);
			}
			if (line.startsWith(highBackKey)) {
				highBack = parseAfterComma(line);
			}
			if (line.startsWith(lowSlitKey)) {
				lowSlit = parseAfterComma(line);
			}
			if (line.startsWith(lowSpeedKey)) {
				parseAfterComma(line);
			}
			if (line.startsWith(highSpeedKey)) {
				highSpeed = parseAfterComma(line);
			}
			if (line.startsWith(highSlitKey)) {
				parseAfterComma(line);
			}
			if (line.startsWith(astartKey)) {
				if (refraction) {
					if (parseFlagBetween(line) == 1) {
						astart = parseAfterComma(line);
					}
				} else if (parseFlagBetween(line) == 0) {
					astart = parseAfterComma(line);
					if (astart < 0.0){
						bgoffset = -1.0*astart;
						astart = 0.0;
					}
				}
			}
			if (line.startsWith(astopKey)) {
				if (refraction) {
					if (parseFlagBetween(line) == 1) {
						astop = parseAfterComma(line);
					}
				} else if (parseFlagBetween(line) == 0) {
					astop = parseAfterComma(line);
					// bgoffset is set only if *PF_ASTART came earlier; e.g. astop 60 with offset 5
					// becomes 65.
					astop += bgoffset;
					// Cut astop off at 90 - twoTheta/2 - criterion
					if (astop > (90.0 - twoTheta / 2.0 - criterion))
					{
						// Rounds the limit down to whole steps: 2theta 40 and criterion 30 give a
						// limit of 40, so with astep 5 an astop of 65 becomes 40.0.
						astop = (int)((90.0 - twoTheta / 2.0 - criterion)/astep)*astep;
					}
				}
			}
			if (line.startsWith(astepKey)) {
				parseAstep(line);
			}
			if (line.startsWith(startKey)) {
				bstart = parseValue(line);
			}
			if (line.startsWith(stopKey)) {
				bstop = parseValue(line);
			}
			if (line.startsWith(stepKey)) {
				bstep = parseValue(line);
			}
			if (line.startsWith(indexKey)) {
				parseSlitValues(line);
			}
			if (line.startsWith(speedKey)) {
				// startsWith("*SPEED") also matches *SPEED_DIM, so that key is excluded here;
				// *COUNT and *COUNTER are separated the same way below.
				if (!line.startsWith(speedDimKey)) {
					bspeed = parseValue(line);
				}
			}
			if (line.startsWith(countKey)) {
				if (!line.startsWith(counterKey)) {
					int columns = parseIntValue(line);
					// Allocate on the first data block
					if (data == null) {
						// The grid size is fixed at the first block from the astart, astop and
						// astep known at that point, so those keys must come before the first
						// *COUNT.
						allocateTables(columns);
					}
					// Stores the latest *LOW and *HIGH values for the row about to be read; irow
					// advances only when that row's block ends.
					angleTable[irow][0] = countLow;
					angleTable[irow][1] = countHigh;
					dread = true;
				}
			}
			if (line.startsWith(measModeKey)) {
				feet = ((line.endsWith("FT")) ? true : false);
			}
		}
		// Full B-rotation: first and last columns get the same value
		if ((data[0].length - 1) * bstep == 360.0)
		{
			for (int k = 0; k < data.length; k++) {
				double bgval = (data[k][0] + data[k][data[0].length - 1]) / 2.0;
				data[k][0] = bgval;
				data[k][data[0].length - 1] = bgval;
			}
		}
	}

	private void allocateTables(int columns) {
		// The +0.01 covers a quotient just below a whole number: a result of 14.9999 for astop 90,
		// astart 15 and astep 5 still gives 16 rows.
		rowCount = (int) ((astop - astart) / astep + 0.01) + 1;
		columnCount = columns;
		data = new double[rowCount][columnCount];
		angleTable = new double[rowCount][2];
		auxTable = new double[rowCount][2];
		for (int r = 0; r < rowCount; r++) {
			for (int c = 0; c < columnCount; c++) {
				data[r][c] = 0.0;
			}
			angleTable[r][0] = 0.0;
			angleTable[r][1] = 0.0;
			auxTable[r][0] = 0.0;
			auxTable[r][1] = 0.0;
		}
	}
		
	private double parseRsSlit(String line) {
		// Reads the slit value after "= 2," up to the unit 'm'
		int state = 0;
		int position = -1; 	
		double value = 10.0;   //also default value
		String tempString = "";
		// The last "=  2," (two spaces) is tried first, then "= 2,". Unless position exceeds 5,
		// the default 10.0 is returned and rsSlit is left unchanged.
		if ((position = line.lastIndexOf("=  2,")) < 0) {
			position = line.lastIndexOf("= 2,");
		}
		if (position > 5) {
			// Keeps numeric characters only after the first comma and stops at the first 'm'; e.g.
			// "= 2, 0.5mm" yields 0.5.
			for (int j = position + 1; j < line.length(); j++) {
				char c = line.charAt(j);
				if (c == ',') {
					state = 1;
				} else if (c == 'm') {
					break;
				}
				if (isNumericChar(c) && state != 0) {
					tempString = tempString + c;
				}
			}

			value = Double.valueOf(tempString);
			// A negative value falls back to 10.0, the constructor's default for rsSlit.
			if (value < 0.0) {
				value = 10.0;
			}
			rsSlit = value;
		}
		return value;
	}

	/**
	 * Affects only *PF_ASTOP lines parsed afterwards, so it must be called before parseLines.
	 */
	public final void setAngleMargin(double value) {
		criterion = value;
	}

	/**
	 * Called in both passes so astep is known before the grid is sized; the flag it accepts
	 * depends on the method parsed so far.
	 */
	private void parseAstep(String line) {
		if (refraction) {
			if (parseFlagBetween(line) == 1) {
				astep = parseAfterComma(line);
			}
		} else if (parseFlagBetween(line) == 0) {
			astep = parseAfterComma(line);
		}
	}

	// Splits the *INDEX entry into three signed values
	private void parseSlitValues(String line) {
		int pos = line.lastIndexOf("=");
		int state2 = 0, state3 = 0, state4 = 0;
		slitParam1 = "";
		slitParam2 = "";
		slitParam3 = "";
		// Each slot takes the minus signs that come before its first digit, then that one digit.
		// So "= 2 -1 1" gives "2", "-1", "1", while a two-digit number spreads over two slots.
		while (pos < line.length()) {
			char c = line.charAt(pos);
			// A digit completes only one value per character
			boolean toadd = true;
			if (state2 == 0) {
				if (c == '-')
					slitParam1 += c;
				if (c >= '0' && c <= '9') {
					slitParam1 += c;
					state2 = 1;
					toadd = false;
				}
			}
			if (toadd && state2 != 0 && state3 == 0) {
				if (c == '-')
					slitParam2 += c;
				if (c >= '0' && c <= '9') {
					slitParam2 += c;
					state3 = 1;
					toadd = false;
				}
			}
			if (toadd && state2 != 0 && state3 != 0 && state4 == 0) {
				if (c == '-')
					slitParam3 += c;
				if (c >= '0' && c <= '9') {
					slitParam3 += c;
					state4 = 1;
				}
			}
			pos++;
		}
	}

	/**
	 * Persists across calls and passes: after a flag-0 Unknown line, every later flag-1 Unknown
	 * line selects Decker reflection.
	 */
	private boolean unknownSeen = false;
	private void parseMethod(String line) {
		String str = line;
		// With "Unknown"
		if (str.endsWith("Unknown")) {
			if (parseFlagBetween(str) == 0)
				unknownSeen = true;
			if (parseFlagBetween(str) == 1) {
				refraction = false;
				if (unknownSeen) {
					refraction = true;
					methodName = "Decker reflection method";
				}
			}
		}
		// Named methods are matched by line suffix, regardless of the flag, and each sets both the
		// name and the flag choice.
		if (str.endsWith("Decker transmission method")) {
			methodName = "Decker transmission method";
			refraction = false;
		}
		if (str.endsWith("Schulz transmission method")) {
			methodName = "Schulz transmission method";
			refraction = false;
		}
		if (str.endsWith("Schulz reflection method")) {
			methodName = "Schulz reflection method";
			refraction = true;
		}
	}

	private int parseIntValue(String line) {
		String tempString = "";
		// Joins every numeric character after the last '=', so "= 73" yields 73 and separate
		// numbers would merge into one string.
		int current = line.lastIndexOf("=");
		current = current + 1;
		while (current < line.length()) {
			char c = line.charAt(current);
			if (isNumericChar(c)) {
				tempString = tempString + c;
			}
			current++;
		}
		return Integer.valueOf(tempString);
	}

	private double parseValue(String line) {
		int position;
		String tempString;
		tempString = "";
		position = line.lastIndexOf("=");
		position = position + 1;
		while (position < line.length()) {
			char c = line.charAt(position);
			if (isNumericChar(c)) {
				tempString = tempString + c;
			}
			position = position + 1;
		}
		return Double.valueOf(tempString);
	}

	private double parseAfterComma(String line) {
		int position;
		String tempString;
		tempString = "";
		// Reads the value after the last comma, e.g. "*PF_ASTART = 1, 15.0" yields 15.0.
		position = line.lastIndexOf(",");
		position = position + 1;
		while (position < line.length()) {
			char c = line.charAt(position);
			if (isNumericChar(c)) {
				tempString = tempString + c;
			}
			position = position + 1;
		}
		return Double.valueOf(tempString);
	}

	private int parseFlagBetween(String line) {
		int position1;
		int position2;
		String tempString;
		tempString = "";
		// Joins the numeric characters between the last '=' and the last comma, e.g. "*PF_ASTART =
		// 1, 15.0" yields flag 1.
		position1 = line.lastIndexOf("=");
		position2 = line.lastIndexOf(",");
		while (position1 < position2) {
			char c = line.charAt(position1);
			if (isNumericChar(c)) {
				if (line.charAt(position1) == ',') {
					break;
				}
				tempString = tempString + c;
			}
			position1 = position1 + 1;
		}
		return Integer.valueOf(tempString);
	}

	// Possible number characters checked, as well as possible exponential 'e'
	private static boolean isNumericChar(char c) {
		boolean result = false;
		if ((c >= '0' && c <= '9') || c == '-' || c == '.' || c == 'E'
				|| c == 'e') {
			result = true;
		}
		return result;
	}

	/**
	 * Parses one ASC file under the home directory and prints the parsed settings; the final
	 * lookup needs at least 8 rows and 46 columns.
	 */
	public static void main(String args[]) {
		
		String home = Home.readHomeDirectory();
		
		FileDataAllRead file2Read = new FileDataAllRead(home+"\\CTR\\DATA\\ODFPoleFigure\\111-OSC.ASC");
		String readLines[] = file2Read.readLines();
		System.out.println("main() " + readLines.length);
		PoleAscFile pf = new PoleAscFile();
		pf.setAngleMargin(30.0);
		pf.parseLines(readLines);
		System.out.println("Refraction? = " + pf.refraction);
		System.out.println("MethodString= " + pf.methodName);
		System.out.println("Astart-angle= " + pf.astart);
		System.out.println("Astop-angle= " + pf.astop);
		System.out.println("Astep-angle= " + pf.astep);
		System.out.println("Bstart-angle= " + pf.bstart);
		System.out.println("Bstop-angle= " + pf.bstop);
		System.out.println("Bstep-angle= " + pf.bstep);
		System.out.println("Bspeed= " + pf.bspeed);
		System.out.println("2Theta angle =" + pf.twoTheta);
		System.out.println("RSSlit =" + pf.rsSlit);
		System.out.println("MU=" + pf.mu);
		System.out.println("Thickness=" + pf.thickness);
		System.out.println("BG="+pf.angleTable[0][0]);
		double[][] dd = pf.getData();
		
		System.out.println(dd[7][45]);
	}

	
}
