/*
 * Writes one ASC pole-figure file per reflection through PoleAscWrite, cutting each reflection's
 * block of rows out of one stacked data matrix. setOutputDirectory must run first to fix the path
 * prefix. writeFiles then handles the reflections in order: it reverses the azimuth columns,
 * reverses them back for clockwise output, flips rows and columns into the written layout, and
 * names each file from its hkl label. currentFile ends up holding the path of the last file
 * written.
 */
package telronix;

import java.io.File;

import stdlib.Home;
import stdlib.PoleAscWrite;

public class MTEXEpfWrite {
	
	private String separator  = System.getProperty("file.separator");
	private String outputDir;
	
	String currentFile = "";
	
	boolean clockwise = false;
	
	public MTEXEpfWrite() {
		
	}
	
	/**
	 * Only the last directory level is created when missing. The stored prefix is dir, separator
	 * and ffile, and file names are appended to it directly, so an empty ffile puts the files
	 * straight into dir.
	 */
	public final void setOutputDirectory ( String dir,String ffile ) {
		
		File file1 = new File(dir);
		
		if ( !file1.exists() )
			file1.mkdir();
		
		outputDir = dir + separator + ffile;
		
	}
	
    public final void writeFiles ( ReflectionData reflections, double[][] data) {
    	
    	for ( int i = 0; i < reflections.peakCount; i++) {
    		// Unless noCorrection is set, each call copies the base correction in and adds it to
    		// the running total again.
    		if ( ! reflections.noCorrection) {
	    		reflections.alfCorrection[i] = reflections.alfCorrectionBase[i];
	    		reflections.alfCumulativeCorrection[i] += reflections.alfCorrection[i];
    		}
  
    		int start = 0;
    		
    		// start is the sum of the row counts of all earlier blocks. With alf 0..80 step 5,
    		// each block is (int)(16+1.005) = 17 rows.
    		for ( int k = 0; k < i; k++) {
    			start += (int) ((reflections.alfEnd[k] - reflections.alfStart[k])/reflections.alfStep[k] + 1.005);
    		}

    		// The 1.005 absorbs rounding: beta 0..355 in steps of 5 gives (int)(71 + 1.005) = 72
    		// columns.
    		int numItems = (int) ((reflections.alfEnd[i] - reflections.alfStart[i])/reflections.alfStep[i] + 1.005 );
    		int rot      = (int) ((reflections.betEnd[i] - reflections.betStart[i])/reflections.betStep[i] + 1.005 );

    		double[][] poleData = new double[numItems][rot];

    		for ( int m = 0; m < numItems; m++) {
    			for ( int n = 0; n < rot; n++) {
    				// Column 0 is kept and the rest are read in reverse: with 72 columns, column 1
    				// reads data column 71 and column 71 reads column 1.
    				if ( n == 0) {
    					poleData[m][n] = data[start+m][0];
    				} else {
    					poleData[m][n] = data[start+m][rot-n];
    				}
    			}
    		} 
    		
    		double[][] rotData = poleData;
    		
    		// Running the same mapping again puts every column back where it was in data, so
    		// clockwise output keeps the input azimuth order.
    		if ( clockwise ) {
    			
    			double[][] cowData = rotData;
    			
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
    			
    			rotData = newData;
    			
    		}
    		
    		double alfBet1 = 0;
    		double alfStart = reflections.betStart[i];
    		
    		// Tilt is turned into its complement: alfEnd 80 becomes 10, and alfEnd 90 becomes 0,
    		// which adds T to the name.
    		double alfEnd = 90.0 - reflections.alfEnd[i];
    		double alfStep = reflections.alfStep[i];
    		double betStep = reflections.betStep[i];
    		
    		currentFile = reflections.hklLabels[i];

			if ( alfEnd == 0.0) {
				currentFile += "T";
			}
			
			// This works out to 90 minus alfStart[i], so R marks a block whose tilt starts at 0.
			// For example, alfEnd 80 with step 5 gives 17 rows and 10 + 5*16 = 90. Both tests
			// compare doubles exactly.
			double lastAlf = alfEnd + alfStep*(rotData.length-1);
			
			if ( lastAlf == 90.0) {
				currentFile += "R";
			}

    		if ( clockwise ) {
				currentFile += "CW";
    		}
					

			currentFile += ".ASC";
			
			// Commas in the label are removed before the prefix is prepended, e.g. "1,1,0T.ASC"
			// becomes "110T.ASC".
			currentFile = stripCommas(currentFile);
			
			String filePath = outputDir+currentFile;
			
			currentFile = filePath;
    		
			// Rows go in reverse order and each row is reversed into columns 1..n, then column 0
			// copies the last column, so both ends hold rotData[m][0]. 72 input columns give 73,
			// with column 1 holding rotData[m][71].
			double[][] flipdata = new double[rotData.length][rotData[0].length+1];

    		for ( int m = 0; m < rotData.length; m++) {
    			for ( int n = 0; n < rotData[0].length; n++) {
    				flipdata [flipdata.length-1-m][flipdata[0].length-1-n] = rotData[m][n];
    			}
				flipdata[flipdata.length-1-m][0] = flipdata[flipdata.length-1-m][flipdata[0].length-1];
    		}
    		
    		// a single file write
    		
			PoleAscWrite paw = new PoleAscWrite();

    		paw.setTwoThetaAngle(reflections.twoTheta[i]);
    		paw.setIndex(reflections.hklLabels[i]);

			paw.setScanParams(flipdata.length, alfEnd, alfStep, flipdata[0].length, alfStart, betStep);
				 
			paw.writeFile(filePath,flipdata);
    		
    	}
    	
    }
	
	/**
	 * Keeps every character but commas, e.g. "1,1,0" returns "110".
	 */
	private static String stripCommas( String str) {
		
		int len = str.length();
		String outputStr = "";

		for ( int i = 0; i < len; i++) {
			if ( str.charAt(i) != ',') {
				outputStr += str.charAt(i);
			}
		}
		
		return outputStr;
	}
	/**
	 * Test driver: three reflections with 5-degree steps, written under LABX\MTEX in the home
	 * directory.
	 */
	public static void main ( String[] arg)	{

		new Home();
		String homeDir = Home.readHomeDirectory();

		ReflectionData reflections = new ReflectionData();

    	reflections.title = "Test of LaboTex proguram - ADC method for ODF calucuration";
    	reflections.comment = "Sample Fe polefigures ";
    	reflections.structureCode = 7;
    	reflections.cellA = 2.8664; 
    	reflections.cellB = 2.8664;
    	reflections.cellC = 2.8664;
    	reflections.cellAlpha = 90.0; 
    	reflections.cellBeta  = 90.0;
    	reflections.cellGamma = 90.0;
    	reflections.allocate(3);
    	int kk = 0;
    	reflections.twoTheta[kk]=44.673; // pole figure line
    	reflections.alfCorrection[kk]=0.000; // correction to the tilt angle
    	reflections.alfCumulativeCorrection[kk]=80.000; 
       	reflections.alfStep[kk] = 5.; // tilt angle step
    	reflections.betStart [kk] = 0.0; // initial azimuth angle 
    	reflections.betEnd [kk] = 355.0; // final azimuth angle
    	reflections.betStep[kk] = 5.0; // azimuth step
    	reflections.peakIndex[kk] = 0; // peak index ( set ot 0 )
    	reflections.hIndices[kk]=1;
    	reflections.kIndices[kk]=1; 
    	reflections.lIndices[kk]=0;
    	reflections.pbCodes[kk] = 1;
    	reflections.hklLabels[kk] = "100" ;
		kk++;

    	reflections.twoTheta[kk]=65.021; // pole figure line
    	reflections.alfCorrection[kk]=0.000; // correction to the tilt angle
    	reflections.alfCumulativeCorrection[kk]=80.000; 
    	reflections.alfStep[kk] = 5.; // tilt angle step
    	reflections.betStart [kk] = 0.0; // initial azimuth angle 
    	reflections.betEnd [kk] = 355.0; // final azimuth angle
    	reflections.betStep[kk] = 5.0; // azimuth step
    	reflections.peakIndex[kk] = 0; // peak index ( set ot 0 )
    	reflections.hIndices[kk]=2;
    	reflections.kIndices[kk]=0; 
    	reflections.lIndices[kk]=0;
    	reflections.pbCodes[kk] = 1;
    	reflections.hklLabels[kk] = "200" ;

		kk++;
    	reflections.twoTheta[kk]=82.333; // pole figure line
    	reflections.alfCorrection[kk]=0.000; // correction to the tilt angle
    	reflections.alfCumulativeCorrection[kk]=80.000; 
    	reflections.alfStep[kk] = 5.; // tilt angle step
    	reflections.betStart [kk] = 0.0; // initial azimuth angle 
    	reflections.betEnd [kk] = 355.0; // final azimuth angle
    	reflections.betStep[kk] = 5.0; // azimuth step
    	reflections.peakIndex[kk] = 0; // peak index ( set ot 0 )
    	reflections.hIndices[kk]=2;
    	reflections.kIndices[kk]=1; 
    	reflections.lIndices[kk]=1;
    	reflections.pbCodes[kk] = 1;
    	reflections.hklLabels[kk] = "211" ;

		// make data 
		double[][] data = new double[51][73];
		
		// Cell values count up row by row, value = row * 73 + column, so each written number shows
		// the data cell it came from.
		int ii = 0;
		for ( int i = 0; i < 51; i++) {
			for ( int k = 0; k < 73; k++) {
				data[i][k] = ii++;
			}
		}
		
		MTEXEpfWrite mtexEpfWrite = new MTEXEpfWrite();
		
		String ffile = "";
		
		mtexEpfWrite.setOutputDirectory(homeDir+"\\LABX\\MTEX",ffile);
		mtexEpfWrite.writeFiles(reflections, data);
		
	}
}
