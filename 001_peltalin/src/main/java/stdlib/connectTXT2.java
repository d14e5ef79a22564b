/*
 * Merges several grid text files of one sample into one grid and writes it out. main groups the
 * input paths by a three-number index read from each file, reduced by reduceRatioStrings and
 * deduplicated by removeDuplicates. It then calls fitAndWriteTrends once per group, with an output
 * path in a work folder next to the inputs. fitAndWriteTrends orders a group's files by start
 * position, scales each further file to the merged grid over their shared rows and averages that
 * overlap. The smoothingEnabled and writeOutput fields, set before the call, decide whether
 * StdNorm runs and whether the result is written.
 */
package stdlib;

import java.io.File;
import java.util.Arrays;

public class connectTXT2{
	
	
	/**
	 * Read only by fitAndWriteTrends; main also keeps its own addSmoothing local, which picks the
	 * "S" file-name suffix, so the two must be set alike.
	 */
	private boolean smoothingEnabled = false;
	private boolean writeOutput = true;
	private String[] uniqueNames = null;

	public connectTXT2()
	{
		
	}
	
	/**
	 * Always returns null; the merged grid leaves only through TXT2FileMake. At least one path is
	 * needed, since files[0] is read unconditionally.
	 */
	private String[] fitAndWriteTrends(String[] files, String outFilePath)
	{
		TXT2Read txtRead = null;
		int[] tmpEndX =  new int[files.length];
		int[] tmpEndXsort =  new int[files.length];
		
		for(int i = 0;i<files.length;i++){
			txtRead = new TXT2Read();
			txtRead.readFile(files[i]);
			// Sort key is the start row index, truncated, e.g. startX 20 with stepX 5 gives 4.
			tmpEndX[i] = (int)(txtRead.startX/txtRead.stepX);
			tmpEndXsort[i] = tmpEndX[i];
		}
		
		Arrays.sort(tmpEndXsort);
		String[] files2 = new String[files.length];
		
		// files2 is ordered by descending start index; tied files each take one slot.
		boolean[] used = new boolean[files.length];
		for(int i = 0;i<tmpEndXsort.length;i++){
			for(int kk = 0;kk<tmpEndX.length;kk++){
				if(!used[kk] && tmpEndXsort[tmpEndXsort.length-1 - i] == tmpEndX[kk]){
					files2[i] = files[kk];
					used[kk] = true;
					break;
				}
			}
		}
		
		
		boolean addSmoothing = smoothingEnabled;
		String filePathOut = outFilePath;
		files = files2;
		
		int numChs = files.length;
		
		double maximum1 = 0;
		double maximum2 = 0;
		double maxLog1 = 0;
		double maxLog2 = 0;
		
		TXT2Read rawData = null;	
		rawData =  new TXT2Read();																	// read first file
		rawData.readFile(files[0]);
		
		// After sorting, the first file has the largest start; its endX stays the top of the
		// merged grid, and its stepX and stepY are used for every later file and for the output.
		double minxLog1 = rawData.startX;
		double maxxLog1 = rawData.endX;	
		double tiltLog1 = rawData.stepX;
		double azimLog1 = rawData.stepY;
		double logArr1[][] = rawData.grid;	
		
		for(int i = 1;i<numChs;i++){							// merge each further file, averaging the overlap
		
			rawData =  new TXT2Read();	
			rawData.readFile(files[i]);
								
			double maxxLog2 = rawData.endX;
			double minxLog2 = rawData.startX;
			double logArr2[][] = rawData.grid;				

			// Overlap row count: with the merged grid starting at 40, the new file ending at 50
			// and step 5, (50-40)/5 + 1.05 = 3.05 truncates to 3 rows (40, 45, 50); the extra 0.05
			// absorbs quotients such as 1.9999.
			int sumPts = (int)((maxxLog2 - minxLog1)/tiltLog1 + 1.050);
			maximum1 = 0;
			maximum2 = 0;
			for(int k = 0; k < sumPts; k++)  {												// sum overlap
				for(int kk = 0; kk < logArr1[0].length-1; kk++)  {
					maximum1=maximum1+logArr1[k][kk];
					maximum2=maximum2+logArr2[logArr2.length - sumPts + k][kk];
				}
			}			

			// The ratio of the two overlap sums; a zero sum in the new file makes it infinite or
			// NaN.
			double normalFac = (maximum1)/(maximum2);		// equate

			for(int k = 0; k < logArr2.length; k++)  {												// scale to the overlap sum
				for(int kk = 0; kk < logArr2[0].length; kk++)  {
					logArr2[k][kk]=logArr2[k][kk]*normalFac;
				}
			}		
			
			// The height spans the new file's start to the first file's end; continuing the
			// example with a start of 0 and an end of 90, (90-0)/5 + 1.05 gives 19 rows.
			double[][] newLogArr = new double[(int)((maxxLog1 - minxLog2)/tiltLog1 + 1.050)][logArr1[0].length];
			for(int k = 0; k < logArr2.length - sumPts; k++)  {									// first
				for(int kk = 0; kk < logArr2[0].length; kk++)  {
					newLogArr[k][kk]=logArr2[k][kk];
				}
			}

			int count = 0;
			for(int k = logArr2.length - sumPts; k < logArr2.length ; k++)  {					// average
				for(int kk = 0; kk < logArr2[0].length ; kk++)  {
					newLogArr[k][kk]=(logArr1[count][kk] + logArr2[k][kk])/2.00;
				}
				count++;
			}

			// Rows past the new file copy the merged grid from its first row after the overlap, so
			// in the example rows 11 to 18 take merged rows 3 to 10.
			for(int k = logArr2.length; k < newLogArr.length; k++)  {							// end
				for(int kk = 0; kk < logArr2[0].length; kk++)  {
					newLogArr[k][kk]=logArr1[k-logArr2.length + sumPts][kk];
				}
			}				

			minxLog1 = minxLog2;
			logArr1 = newLogArr;
				
		}	
				
		double[][]funValues = logArr1;
										
		if(addSmoothing){
			funValues = new StdNorm().normalize(minxLog1, tiltLog1, funValues);
		}
		if(writeOutput == true)	{
			TXT2FileMake outFile = new TXT2FileMake(filePathOut);
			outFile.writeGrid(funValues,tiltLog1,minxLog1,azimLog1,0);
		}
		return null;
	}		
	
	/**
	 * Keeps the first occurrence of each name in input order, e.g. {"111","200","111"} gives
	 * {"111","200"}; an empty array gives an empty array.
	 */
	private static String[] removeDuplicates(String[] inNames)
	{
		String[] unique = new String[inNames.length];					// hold unique names
		for(int i = 0; i<unique.length; i++)  unique[i] = inNames[i];
				
		int tsts_1 = inNames.length -1;
		int tsts_2 = inNames.length;
		for (int i = 0; i < tsts_1; i++) 
			for (int j = i+1; j < tsts_2; j++) {										// check for repetitions
				if (unique[i].equals(unique[j]))  
					unique[j]="";													// empty if repetition
			}		
		
		int count = 0;
		for(int i = 0; i<unique.length; i++) if(!unique[i].equals("")) count++;		// get number of unique names			
		String[] outArr = new String[count];
		count = 0;
		for(int i = 0; i < unique.length; i++)  {										// get unique names
			if(unique[i].equals(""))  {
			
			} else  {
				outArr[count] = unique[i];
				count++;
			}
		}			
		return outArr;
	}
	
			
	/**
	 * Each file's number string becomes three integers, which are divided by what gcdArray.gcd
	 * returns for them and joined back into one string. The array of read names is rewritten in
	 * place and returned.
	 */
	private String[] reduceRatioStrings(String[] pathNamesIn)
	{
		
		TXT2Read rawData = new TXT2Read();		
		String[] fileNames = new String[pathNamesIn.length];
		for(int i =0;i<fileNames.length;i++){
			rawData.readFile(pathNamesIn[i]);
			fileNames[i] = rawData.getFileNumber();		
		}
		
		String[] fileNamesOut = fileNames;
		
		int len = fileNamesOut.length;
		int[] valArray = new int[3];

		gcdArray gdtA = null;
		int gcd = 0;
		
		for(int i = 0;i<len;i++){
			
			int len2 = fileNamesOut[i].length();						// selective read of file names
			String st_0;
			char firstChar;
			int n = 0;
			
			// Each character is one digit and a '-' joins the next character, so "1-11" parses to
			// 1, -1, 1; more than three values overrun valArray.
			for(int j = 0; j<len2;j++){
				st_0 = String.valueOf( firstChar = fileNamesOut[i].charAt(j) );
				
				if (firstChar != '-'){
					valArray[n++] =Integer.valueOf(st_0);
				}
				else{
					char secondChar = fileNamesOut[i].charAt(j+1);						
					String st_1 = String.valueOf( secondChar );				
					valArray[n++] = Integer.valueOf(st_0 + st_1);
					j++;
				}
			}
			gdtA = new gcdArray();
			gcd = gdtA.gcd(valArray,0,3);
			gdtA = null;
			fileNamesOut[i] = "";
			for(int j = 0;j<3;j++){
				valArray[j] = valArray[j]/gcd;
				fileNamesOut[i] = fileNamesOut[i] + String.valueOf(valArray[j]);
			}
		}
		return fileNamesOut;	
	}
	
	
	/**
	 * Merges each group of the hard-coded inputs into work\<index>_connect_2.TXT, or
	 * <index>S_connect_2.TXT with smoothing, then prints the count and one name and path per line.
	 */
	public static void main(String[] args) {
		
		connectTXT2 connectC2 = new connectTXT2();
		
		String[] filesIn ={
			"C:\\tmp\\connect\\200_ref_ch_2.TXT",
			"C:\\tmp\\connect\\200_trans_ch_2.TXT",
		};

		int numChannels = 0;
		String filePathOut = null;
		boolean addSmoothing = true;
		connectC2.smoothingEnabled = true;
		String[] files = filesIn;
		
		connectTXT2 instance = connectC2;
		
		File modFile = new File(files[0]);
		// The work folder goes in the first input's parent directory and is created if missing;
		// mkdir makes only that last level.
		String modSearchFile = modFile.getParent() + "\\work";
		modFile = new File(modSearchFile);
		if(!modFile.exists()) modFile.mkdir();	
		

		String[] filesNumbers = instance.reduceRatioStrings(files);		// reduced index string per file		
		String[] sampleNames = removeDuplicates(filesNumbers);											// unique sample names

		instance.uniqueNames = sampleNames;	
		
		String[] filePath = new String[sampleNames.length];
		numChannels = 0;


		for(int ii = 0; ii<sampleNames.length; ii++)  {												// set paths
			numChannels = 0;
			for(int i = 0; i<filesNumbers.length; i++)  {
				if(sampleNames[ii].equals(filesNumbers[i]) ) {
					numChannels++;									
				} 
			}
	
			String[] filesSample = new String[numChannels];									// files of this sample

			int count = 0;
			for(int i = 0; i<filesNumbers.length; i++)  {
				if(sampleNames[ii].equals(filesNumbers[i]) ) {
					String filePath1 = files[i];
					filesSample[count] = filePath1;
					count++;									
				} 
			}

			if(addSmoothing == false) {
				filePathOut = modSearchFile + "\\" + sampleNames[ii] + "_connect_2.TXT";	
			} else {
				filePathOut = modSearchFile + "\\" + sampleNames[ii] + "S_connect_2.TXT";		
			}
			filePath[ii] = filePathOut;

			connectC2.fitAndWriteTrends(filesSample, filePathOut);
		}
		
		String[] filesOut = filePath;
		
		System.out.println(filesOut.length);
		String[] sNames = connectC2.uniqueNames;
		for(int i = 0; i<filesOut.length; i++)  {
			System.out.println(sNames[i] + "\t" + filesOut[i]);
		}

		
	   
	   
	}	   
}
