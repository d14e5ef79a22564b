/*
 * Writes pole figures as a fixed-column text file with CRLF lines, then a companion .DFB file.
 * openOutput must run first: it opens the writer and takes the name prefix used in every title
 * line. For every pole, exportPoleFigure writes a title line, a parameter line and a block of
 * scaled intensities. computeScale sets the shared scaleFactor, and formatIntensity and
 * formatParams read it afterwards. Write failures set writeFailed, whose negation is the result.
 * main builds a three-pole test set and runs one export.
 */
package telronix;

import java.io.FileWriter;

import stdlib.FileLineWriter;
import stdlib.Home;

/**
 * Writes pole figures in popLA RAW format together with a matching DFB file.
 */
public class popLArawwrite {
	private ReflectionData data=null;
	private String outputPath="";

	private FileWriter writer;

	/**
	 * Set by any failed write or close and reset only by openOutput.
	 */
	private boolean writeFailed = false;

	String sampleTitle="";

	private int scaleFactor = 100;
	private int sampleNumber = 1;

	private double[][] intensities = null;

	private String fileSeparator = System.getProperty("file.separator");

	private int[] stepCounts;
	private int[] startIndices;
	private int[] endIndices;
	private int[] maxIndices;

	/**
	 * alfEnd over the step for each pole; its block covers this many rows plus one, and the blocks
	 * follow one another in pole order.
	 */
	private int[] rangeSizes;

	/**
	 * Taken from the first pole's alpha step and used for every pole's angles, row counts and
	 * column counts.
	 */
	private double angleStep=5.0;

	private String filePrefix = "";

	boolean mirrorData = true;

	/**
	 * Builds the output path and opens it for writing. If the file cannot be opened the exception
	 * is dropped and writer stays null, so every later writeLine fails and exportPoleFigure returns false.
	 */
	public final void openOutput(String dir,String fName) {
		this.outputPath = dir + this.fileSeparator + fName;
		this.writeFailed = false;
		int ipos = fName.indexOf(".");
		this.filePrefix = "";
		// The prefix is the name up to its first dot. A name without a dot gives an empty prefix,
		// because indexOf returns -1.
		for(int i=0; i<ipos; i++) {
			this.filePrefix = this.filePrefix + fName.charAt(i);
		}
		try{
			this.writer = new FileWriter(this.outputPath);
		}
		catch(Exception e){}
	}

	/**
	 * Writes all pole figures to the RAW file, then writes the DFB file.
	 */
	public final boolean exportPoleFigure(ReflectionData righteousData ,
			double[][] blockdata) {
		if (this.mirrorData) {
			// Reverse the beta order of columns 1.., keeping column 0
			double[][] blockd = blockdata;
			int na = blockdata.length;
			int nr = blockdata[0].length;
			double[][] aData = new double[na][nr];
			for (int i = 0; i < na; i++) {
				for (int j = 1; j < nr; j++) {
					aData[i][j] = blockd[i][nr-j];
				}
				aData[i][0] = blockd[i][0];
			}
			blockdata = aData;
		}
		this.data = righteousData;
		this.intensities = blockdata;

		this.angleStep = (double) righteousData.alfStep[0];

		this.stepCounts = new int[righteousData.peakCount];
		this.startIndices = new int[righteousData.peakCount];
		this.endIndices = new int[righteousData.peakCount];
		this.maxIndices = new int[righteousData.peakCount];
		this.rangeSizes = new int[righteousData.peakCount];
		for (int i = 0; i < righteousData.peakCount; i++) {
			this.stepCounts[i] = (int) ( (righteousData. alfCumulativeCorrection[i] -
					righteousData.alfCorrection[i]) / righteousData.alfStep[i] + .005) + 1;
			this.startIndices[i] = (int) (righteousData.alfCorrection[i] /
					righteousData.alfStep[i] + .005);
			this.endIndices[i] = (int) (righteousData.alfCumulativeCorrection[i] /
					righteousData.alfStep[i] + .005);
			this.maxIndices[i] = (int) (righteousData.alfStart[i] /
					righteousData.alfStep[i] + .005);
			this.rangeSizes[i] = (int) (righteousData.alfEnd[i] /
					righteousData.alfStep[i] + .005);
		}
		for (int i = 0; i < righteousData.peakCount; i++) {
			writeLine(filePrefix + "  " + this.sampleTitle);
			ReflectionData r=righteousData;
			int idx=i;
			popLArawwrite poplarawwriter=this;
			String rethkl="";
			String rethkllabel= stripPunctuation(r.hklLabels[idx]);
			String aaa = rethkl+popLArawwrite.padLeft(rethkllabel);
			// The scale has to be set before the parameter line and the block, since both read
			// scaleFactor.
			poplarawwriter.scaleFactor = (int) poplarawwriter. computeScale(idx);
			// With step 5, 16 rows and betEnd 355, the angles read "  5.0 80.0  5.0360.0". The
			// last field fills its five characters, so no space separates it from the one before.
			aaa = aaa +poplarawwriter.formatAngle(poplarawwriter.angleStep)+
			poplarawwriter.formatAngle(poplarawwriter.rangeSizes[idx]*poplarawwriter.angleStep)+
			poplarawwriter.formatAngle(poplarawwriter.angleStep)+poplarawwriter.formatAngle(r.betEnd[idx]+poplarawwriter.angleStep) +
			" 1 1 2 1 3"
			;
			writeLine( aaa+ poplarawwriter.formatParams());
			writeBlock(idx);
			writeLine("");
		}
		// The RAW writer is closed before the DFB file is written through a separate FileLineWriter.
		try {
			this.writer.close();
		}
		catch (Exception e) { this.writeFailed = true; }

		writeDfbFile();
		return !this.writeFailed;
	}

	private void writeDfbFile(){
		String ostr = "";
		// A path without .RAW gives -1 here, and the name becomes just .DFB.
		int ipos = outputPath.lastIndexOf(".RAW");
		for (int i = 0; i < ipos; i++) {
			ostr = ostr + outputPath.charAt(i);
		}
		ostr = ostr + ".DFB";
		String fname = ostr;
		// set the number of data to be written into DFB file
		int nst = (int) (90.0 / angleStep+1.05);
		// After one title line, each pole takes its label, nst lines of 1.0, a blank line and nst
		// lines of 0.1. At step 5, nst is 19, so three poles need 1 + 40 * 3 = 121 lines.
		String[] aStr = new String[1 + (1 + nst*2 + 1) * data.peakCount];
		int m=0;
		aStr[m++] = filePrefix + "  " + sampleTitle;
		for (int i = 0; i < data.peakCount; i++) {
			aStr[m++] = stripPunctuation(data.hklLabels[i]);
			for (int k = 0; k < nst; k++) aStr[m++]= String.valueOf((double)1.0);
			aStr[m++]="";
			for (int k = 0; k < nst; k++) aStr[m++] = String.valueOf((double)0.1);
		}
		FileLineWriter dataStorage = new FileLineWriter(fname);
		dataStorage.writeLines(aStr);
	}


	private static String stripPunctuation(String pointlabel) {
		int labelLength = pointlabel.length();
		String ns = "";
		for (int i = 0; i < labelLength; i++) {
			char ch = pointlabel.charAt(i);
			// Parentheses and commas are dropped: "(1,1,0)" becomes "110".
			if (ch == '(' || ch == ',' || ch == ')') {
				continue;
			}
			ns = ns + ch;
		}
		return ns;
	}

	/**
	 * The rows start after the earlier blocks (rangeSizes+1 rows each) and run for rangeSizes[region]+1
	 * rows. Only the first 360/step columns are scanned.
	 */
	private int computeScale(int region) {
		int limit1;
		int start = rangeSizes[region];
		int stop;

		int beginPos2 = 0;
		for (int i = 0; i < region; i++) {
			beginPos2 = beginPos2 + rangeSizes[i] + 1;
			start = start + rangeSizes[i] + 1;
		}
		stop = start;
		start = beginPos2;

		double max=0.0, pvalue;
		// Only 360/step columns are scanned, 72 at step 5; the .05 guards the truncation.
		limit1 = (int) (360.0 / angleStep + .05);
		for (int i = start; i <= stop; i++) {
			for (int j = 0; j < limit1; j++) {
				pvalue = intensities[i][j];
				if (max < pvalue) {
					max = pvalue;
				}
			}
		}
		// The largest value maps to about 800 printed units: a maximum of 4.0 gives 200. If no
		// value is above 0, 800 / 0.0 is infinity and the int cast gives Integer.MAX_VALUE.
		return (int) (800.0 / max);
	}

	private void writeBlock(int idx) {

		int limit2;
		String s;
		int nn;
		int nend;
		int lineLength = 0;
		int beginPos2 = 0;
		nn = rangeSizes[0];

		// beginPos2 becomes this pole's first row, counting each earlier block's extra row. nn
		// becomes its last row, the same range that computeScale uses.
		for (int i = 1; i <= idx; i++){
			beginPos2 =beginPos2 + rangeSizes[i-1]+1;//作成した1row分を含める
			nn = beginPos2+rangeSizes[i];
		}
		nend=nn;

		s = " ";
		// Every pole prints 90/step + 1 rows, 19 at step 5, whatever its data holds. Rows past
		// nend, such as the last two rows for a 17-row pole, are printed as zeros.
		limit2 = (int) (90.0 / this.angleStep + 1.05);

		int nbeta2 = (int) (360.0 / this.angleStep + .05);
		for (int i = 0; i <  limit2; i++) {
			s = " ";
			for (int j = 0; j < nbeta2; j++) {
				// Each row holds 360/step values, 72 at 5 degrees, printed 18 per line. A row
				// whose length is not a multiple of 18 ends in a shorter line.
				if (beginPos2+i <= nend) {
					// the last column takes the value of column 0
					if (j == nbeta2 - 1) {
						s = s + formatIntensity(intensities[beginPos2+i][0]);
					} else {
						s = s + formatIntensity(intensities[beginPos2+i][j]);
					}
					lineLength++;

				} else {
					s = s + formatIntensity(0);
					lineLength++;
				}

				if (lineLength == 18) {
					writeLine(s);
					lineLength = 0;
					s = " ";
				}
			}
			if (lineLength > 0) {
				writeLine(s);
				lineLength = 0;
			}
		}
	}

	//具体的アウトプット
	private String formatIntensity(double intensity) {
		double d;
		int n;
		int unitsPatitionValue;
		String s = "";

		// Scaled values are truncated to int, negatives print as 0, and the result is left-padded
		// to four characters: 4.0 at scale 200 prints " 800". Five-digit values widen the field.
		d = intensity * this.scaleFactor;
		n = (int) d;

		if (n<0) n=0;
		String nS = String.valueOf(n);

		unitsPatitionValue = 4 - nS.length();

		if (unitsPatitionValue > 0) {
			for (int i = 0; i < unitsPatitionValue; ++i) {
				s = s + ' ';
			}
		}

		return s + nS;
	}

	private static String padLeft(String s) {
		String r1 = " " + s;
		// One leading space, then trailing spaces up to five characters: "110" becomes " 110 ".
		// Longer labels are not cut.
		int size = 5 - r1.length();
		for (int i = 0; i < size; ++i) {
			r1 = r1 + ' ';
		}
		return r1;
	}

	private String formatAngle(double d) {
		String nS;
		int unitsPatitionValue;

		// The angle is rounded down to a multiple of angleStep with .005 of slack: at step 5, 5.0
		// stays 5.0 and 7.0 becomes 5.0.
		d = (int)((d+.005)/angleStep)*angleStep;
		nS = String.valueOf(d);

		String s = "";
		unitsPatitionValue = 5 - nS.length();
		if (unitsPatitionValue > 0) {
			for (int i = 0; i < unitsPatitionValue; ++i) {
				s = s + ' ';
			}
		}
		return s + nS;
	}

	private String formatParams() {
		String s = "";
		// The scale is right-aligned in five characters, followed by four spaces and the sample
		// number.
		int unitsPatitionValue = 5 - String.valueOf(scaleFactor).length();
		for (int i = 0; i < unitsPatitionValue; i++) s = s + " ";
		return s + String.valueOf(scaleFactor) + "    " +
		String.valueOf(sampleNumber);
	}

	private void writeLine(String s) {
		try {
			// Every line ends in CRLF. Write failures are recorded.
			String s2 = s + "\r\n"; //for windos

			this.writer.write(s2);
		}
		catch (Exception e) { this.writeFailed = true; }
	}
	public static void main(String[] args) {
		Home testobject=new Home();
		String userDir=Home.readHomeDirectory();

		ReflectionData aData = new ReflectionData();
		aData.title = "Test of LaboTex proguram - ADC method for ODF calucuration";
		aData.comment = "Sample Fe polefigures ";
		aData.structureCode= 7;
		aData.cellA=2.8664;
		aData.cellB = 2.8664;
		aData.cellC = 2.8664;
		aData.cellAlpha = 90.0;
		aData.cellBeta = 90.0;
		aData.cellGamma = 90.0;

		aData.allocate(3);

		int xCount = 0;

		aData.twoTheta[xCount] = 44.673;
		aData.alfCorrection[xCount] = .0;
		aData.alfCumulativeCorrection[xCount] = 80.0;
		aData.alfStep[xCount] = 5;
		aData.betStart[xCount]=0;
		aData.betEnd[xCount] = 355;
		aData.betStep[xCount] = 5;

		aData.peakIndex[xCount]= 0;
		aData.hIndices[xCount] = 1; //H
		aData.kIndices[xCount] = 1; //K
		aData.lIndices[xCount] = 0; //L
		aData.pbCodes[xCount] = 1;
		aData.hklLabels[xCount] = "110"; //(110)

		xCount++;
		aData.twoTheta[xCount] = 65.021;
		aData.alfCorrection[xCount] = .0;
		aData.alfCumulativeCorrection[xCount] = 80.0;

		aData.alfStep[xCount] = 5;
		aData.betStart[xCount]=0;
		aData.betEnd[xCount] = 355;
		aData.betStep[xCount] = 5;

		aData.peakIndex[xCount]= 0;
		aData.hIndices[xCount] = 2; //H
		aData.kIndices[xCount] = 0; //K
		aData.lIndices[xCount] = 0; //L
		aData.pbCodes[xCount] = 1;
		aData.hklLabels[xCount] = "200"; //(200)

		xCount++;
		aData.twoTheta[xCount] = 82.333;
		aData.alfCorrection[xCount] = .0;
		aData.alfCumulativeCorrection[xCount] = 80.0;

		aData.alfStep[xCount] = 5;
		aData.betStart[xCount]=0;
		aData.betEnd[xCount] = 355;
		aData.betStep[xCount] = 5;

		aData.peakIndex[xCount]= 0;
		aData.hIndices[xCount] = 2; //H
		aData.kIndices[xCount] = 1; //K
		aData.lIndices[xCount] = 1; //L
		aData.pbCodes[xCount] = 1;
		aData.hklLabels[xCount] = "211"; //(211)

		//グラフ動作確認用データ作成
		int alphaAng=48;
		int betaAng=72;
		double[][] onivx = new double[alphaAng][betaAng];


		for (int i = 0; i < alphaAng; i++) {
			for (int j = 0; j < betaAng; j++) {
				// j/50 is integer division, so columns 0 to 49 hold 0 and columns 50 to 71 hold 1.
				onivx[i][j]=j/50;
			}
		}

		popLArawwrite testwriter =new popLArawwrite();
		testwriter.openOutput(userDir+"\\","popLA.txt");

		String sampletitle="TEST AAAAAAAAAAAAAAAAAAAAAA";
		testwriter.sampleTitle=sampletitle;
		testwriter.exportPoleFigure(aData, onivx);
	}
}
