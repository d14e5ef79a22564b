/*
 * Checks a set of grid files and runs external tools under the CTR folder of the home directory.
 * buildPoleFile checks the files' x ranges and smooths each in place, and it can copy them to
 * workDir. It then stages batch and helper files in CTR\work\CTRODF, runs CTRODFAuto.jar on the
 * file names, deletes the staged and intermediate files and returns the expected pole file path.
 * runValueOdfVf runs ValueODFVF.jar on such a path and passes outputDir to GetHomeDir. Only one
 * child process is tracked at a time, in JProcess.
 */
package stdlib;

import java.io.File;

public class ctrAuto{
	
	private String homeDir = null;
	private String workDir = null;
	private String outputDir = null;
	/**
	 * The last child started; runProcess stops any earlier one before starting another.
	 */
	private Process JProcess = null;

	public ctrAuto(){		
		homeDir = Home.getHome();

	}
	
	public final void setWorkDir(String workDir){
		this.workDir = workDir;
	}	
	
	public final void setOutputDir(String outputDir){
		this.outputDir = outputDir;
	}	
	
	
	/**
	 * Deletes the files directly inside workDir\CTRODF; workDir must be set first, or the path
	 * begins with "null".
	 */
	public final void clearOutputDir(){
		File modFile = new File(workDir + "\\CTRODF");
		if(!modFile.exists() == true)return;
		File[] content = modFile.listFiles();
		for (int i=0;i<content.length;i++) {
			content[i].delete();
		}		
	}

	
	/**
	 * Overwrites the input file with its StdNorm-normalized grid, passing xStep for both step
	 * arguments.
	 */
	private static void smoothFile(String fPathIn){
		TXT2Read txt2 = new TXT2Read();
		txt2.readFile(fPathIn);
		double xStart = txt2.startX;
		double xStep  = txt2.stepX;
		double fMatrix[][] = txt2.grid;
		StdNorm norm = new StdNorm();
		double[][] fMatrixOut = norm.normalize(xStart,xStep,fMatrix);
		TXT2FileMake txt2Out = new TXT2FileMake(fPathIn);
		txt2Out.writeGrid(fMatrixOut,xStep,xStart,xStep,0.00);			
	}
	
	
	/**
	 * Returns null, running nothing, unless the first file has stepX 5 and endX 90 and every
	 * further file has the same startX and endX. Files smoothed before a mismatch stay
	 * overwritten.
	 */
	public final String buildPoleFile(String[] filePathsIn){
		
		String[] inArr = filePathsIn;
		
		boolean testPass = false;
		int numberFiles = inArr.length;
		TXT2Read txt2 = new TXT2Read();
		txt2.readFile(inArr[0]);
		double xStart0 = txt2.startX;
		double xEnd0   = txt2.endX;
		double xStep0  = txt2.stepX;
		
		if(xStep0 == 5){
			if(xEnd0 == 90){																								// smooth 1st file
				smoothFile(inArr[0]);
				testPass = true;
			}
		}
		
		if(testPass && numberFiles>1){
			for(int i=1;i<numberFiles;i++){
				txt2.readFile(inArr[i]);
				double xStart = txt2.startX;
				double xEnd   = txt2.endX;
				
				if(!(xStart0==xStart)){																					// test coverages and smooth rest
					testPass = false;
					break;
				} else {
					testPass = true;
				}
				if(!(xEnd0==xEnd)){
					testPass = false;					
					break;
				} else {
					testPass = true;
				}				
				if(!(xEnd==90)){
					testPass = false;					
					break;
				} else {
					testPass = true;
				}		
				smoothFile(inArr[i]);
			}
		}
		
		String poleFilePath = null;
		if(testPass == false) return poleFilePath;
		
		//---------- build local dirs and set paths
								
		String fileSearch = null;
		File getDir = null;

		getDir = new File(inArr[0]);
		String grabSearchPath = getDir.getParent();
		// Replaces any value given through setOutputDir with the first input's folder;
		// runValueOdfVf later saves it.
		outputDir = grabSearchPath;

		int lenA = filePathsIn.length;
		
		// When workDir is set, the inputs are copied there and it becomes the search path given to
		// the jar and used in the returned path.
		if(workDir != null) {
			grabSearchPath = workDir;
			FileCopier copyFile = new FileCopier();
			for (int i =0;i<filePathsIn.length;i++){
				getDir = new File(filePathsIn[i]);
				String fileNameTruncIn = getDir.getName();
				copyFile.copyFile(filePathsIn[i],workDir + "\\" + fileNameTruncIn);
			}
		}


		
		
		String joinNames = "";
		for(int i=0;i<lenA;i++){
			getDir = new File(filePathsIn[i]);
			fileSearch  = getDir.getName();
			joinNames = joinNames + fileSearch + " ";
		}

		
		// odf.bat runs the three executables in order from CTRODF; calc.bat, below, leaves out
		// exec1.
		String[] strA = {
			"cd " + homeDir + "\\CTR\\work\\CTRODF",	
			"exec1.exe",
			"exec2.exe",
			"exec3.exe"			
		};		
		FileLineWriter writerBat = new FileLineWriter(homeDir + "\\CTR\\work\\RadFile\\odf.bat");	
		writerBat.writeLines(strA);
		
		String[] strB = {
			"cd " + homeDir + "\\CTR\\work\\CTRODF",	
			"exec2.exe",
			"exec3.exe"			
		};		
		writerBat = new FileLineWriter(homeDir + "\\CTR\\work\\RadFile\\calc.bat");	
		writerBat.writeLines(strB);
		
		FileCopier copyFile = new FileCopier();
		// The two feed files (as DATA1 and DATA2), both batch files and the executables are put
		// into CTRODF before the jar runs and removed after it.
		copyFile.copyFile(homeDir + "\\CTR\\work\\PoleHKLUVWSearch\\work2\\Feed1.txt",homeDir + "\\CTR\\work\\CTRODF\\DATA1");
		copyFile.copyFile(homeDir + "\\CTR\\work\\PoleHKLUVWSearch\\work2\\Feed2.txt",homeDir + "\\CTR\\work\\CTRODF\\DATA2");
		copyFile.copyFile(homeDir + "\\CTR\\work\\RadFile\\odf.bat",homeDir + "\\CTR\\work\\CTRODF\\odf.bat");
		copyFile.copyFile(homeDir + "\\CTR\\work\\RadFile\\calc.bat",homeDir + "\\CTR\\work\\CTRODF\\calc.bat");
		copyFile.copyFile(homeDir + "\\CTR\\work\\RadFile\\exec1.exe",homeDir + "\\CTR\\work\\CTRODF\\exec1.exe");
		copyFile.copyFile(homeDir + "\\CTR\\work\\RadFile\\exec2.exe",homeDir + "\\CTR\\work\\CTRODF\\exec2.exe");
		copyFile.copyFile(homeDir + "\\CTR\\work\\RadFile\\exec3.exe",homeDir + "\\CTR\\work\\CTRODF\\exec3.exe");
			
		//---------- run CYMEDEXAuto.jar
		int lenB = lenA + 6;
		String[] args = new String[lenB];
		args[0] = "java";
		args[1] = "-jar";
		args[2] = this.homeDir + "\\CTR\\bin\\CTRODFAuto.jar";
		args[3] = "ODF";
		args[4] = String.valueOf(lenA);
		args[5] = grabSearchPath;
		for(int i =0;i<lenA;i++){
			getDir = new File(filePathsIn[i]);
			fileSearch  = getDir.getName();
			args[i+6] = fileSearch;
		}
		// Blocks until the jar exits, so the deletions below act on its finished output.
		runProcess(args);		
		
		//----------
		String ODFPath = this.homeDir + "\\CTR\\work\\CTRODF";
		
		// deleteFile skips any of these that are absent.
		deleteFile(ODFPath + "\\" + "DTCUBIN1");
		deleteFile(ODFPath + "\\" + "DTCUBIN2");
		deleteFile(ODFPath + "\\" + "DTCUBODD");
		deleteFile(ODFPath + "\\" + "EVNCOEF");
		deleteFile(ODFPath + "\\" + "ODFCOEF");
		deleteFile(ODFPath + "\\" + "CFILE");
		deleteFile(ODFPath + "\\" + "DATA10");
		deleteFile(ODFPath + "\\" + "DATA11");
		deleteFile(ODFPath + "\\" + "ODF12");
		deleteFile(ODFPath + "\\" + "ODF13");
		deleteFile(ODFPath + "\\" + "ODF14");
		deleteFile(ODFPath + "\\" + "ODF15");
		deleteFile(ODFPath + "\\" + "ODF16");
		deleteFile(ODFPath + "\\" + "OUTPUT2.TXT");
		deleteFile(ODFPath + "\\" + "Outmax.txt");
		deleteFile(ODFPath + "\\" + "ODF.TXT");
		deleteFile(ODFPath + "\\" + "ERROR.txt");
		deleteFile(ODFPath + "\\" + "INVERSEOUT2");
		deleteFile(ODFPath + "\\" + "CUBINC1OUT");
		deleteFile(ODFPath + "\\" + "CUBINC2OUT");
		deleteFile(ODFPath + "\\" + "CUBODDOUT");
		deleteFile(ODFPath + "\\" + "IOP");
		
		ODFPath = this.homeDir + "\\CTR\\work\\CTRODF";
		deleteFile(ODFPath + "\\" + "DATA1");
		deleteFile(ODFPath + "\\" + "DATA2");
		deleteFile(ODFPath + "\\" + "odf.bat");
		deleteFile(ODFPath + "\\" + "calc.bat");
		deleteFile(ODFPath + "\\" + "exec1.exe");
		deleteFile(ODFPath + "\\" + "exec2.exe");
		deleteFile(ODFPath + "\\" + "exec3.exe");
		deleteFile(ODFPath);

		// The pole file is expected under the search path, not under the CYMEDEX work folder.
		return grabSearchPath+"\\CTRODF\\pole.TPF";
	}
	
	/**
	 * Runs ValueODFVF.jar with -TPF, the given path, "5.0" and NAMEOFF, waits, then saves
	 * outputDir; outputDir is null unless buildPoleFile or setOutputDir ran first.
	 */
	public final void  runValueOdfVf(String tpfPath){
		
		//---------- run .jars
	
		String[] args = new String[7];
		args[0] = "java";
		args[1] = "-jar";
		args[2] = homeDir + "\\CTR\\bin\\ValueODFVF.jar";
		args[3] = "-TPF";
		args[4] = tpfPath;
		double sIng = 5.00;
		args[5] = String.valueOf(sIng);
		args[6] = "NAMEOFF";
		runProcess(args);
		
		GetHomeDir gHomeDir = new GetHomeDir();
		gHomeDir.saveHomeDirectory(outputDir);

	}
	

	

	/**
	 * Stops the previous child if any, starts the new one and waits; an interrupt ends the wait
	 * silently, so the method can return while the process still runs.
	 */
	private void runProcess(String[] args){
		if(JProcess!=null) JProcess.destroy();							// stop process
		AppsExecList execList = new AppsExecList(args);
		JProcess = execList.process;
		try{
			JProcess.waitFor();					// wait for completion
		}catch(InterruptedException ex){}		
		
	}

	private static void deleteFile(String path){
		File delFile = new File(path);
		if(delFile.exists() == true) delFile.delete();								 
	}
	
	/**
	 * Runs buildPoleFile on one sample file under the home folder, with workDir set to
	 * CTR\work\ValueODFVF, and prints the returned path or null.
	 */
	public static void main(String[] args){
	
		String HomeDir = Home.getHome();
		String fileName = HomeDir + "\\CTR\\DATA\\Aluminum-H-O\\Al_random\\111_chFB00S_2.TXT";
		
		File getDir = new File(fileName);
		if(!(getDir.exists() == true)) return;
		
		String[] args0nsInt = {fileName};																		// input file name/path
				
		ctrAuto obj = new ctrAuto();					
		obj.workDir =  HomeDir + "\\CTR\\work\\ValueODFVF";
		String results = obj.buildPoleFile(args0nsInt);

		System.out.println(results);
	}
}
