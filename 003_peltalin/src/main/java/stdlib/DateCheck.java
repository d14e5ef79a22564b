/*
 * Decides whether a trial period is still open by comparing today's short-format date with a
 * caller-supplied date string of three "/"-separated integers. isTrialValid first creates the
 * folders the markers need, then refuses at once if any marker file exists or if a CTR folder sits
 * under any directory of C:\Users. When the date checks fail, cleanUp writes the markers and
 * creates the CTR folders, so later calls on the same machine also return false. parentDirectory
 * and createMarkerFile both rely on the backslash separator used in every hard-coded path.
 */
package stdlib;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class DateCheck{
	
	private boolean trialExpired = false;
	private boolean logEnabled = true;
	private boolean firstRun = true;
	private Home	home = new Home();
	private String appDataDir = Home.getAppDataDir();
	/**
	 * isTrialValid tests each of these marker paths; cleanUp writes the ones it lists, but only
	 * where the parent folder already exists.
	 */
	private String systemLogMarker = appDataDir + "\\CTR\\work\\systemlog\\.a";
	private String workMarker = appDataDir + "\\CTR\\work\\.b";
	private String windowsMarker = "C:\\WINDOWS\\.c";
	private String defocusMarker = appDataDir + "\\CTR\\work\\DefocusCalc\\.d";
	private String fontMarker = "C:\\WINDOWS\\Fonts\\e";
	private String fontMarkerX12 = "C:\\WINDOWS\\Fonts\\.x12";
	private String runFlagW = appDataDir + "\\CTRODF\\RUN\\flagw";
	private String labStatusFile = "C:\\LaboTex2\\HLP\\.Labstatu2.bin";
	private String sampleDataFile = "C:\\ODF\\PFDATA\\111-Al.TXT";
	private String sampleUxdFile = "C:\\Sample\\TEST\\04-2000.uxd";
	private String tiltExeFile = "C:\\X\\EXE\\TILT2.EXE";
	private String runFlagV = appDataDir + "\\CTRODF\\RUN\\flagv";
	private String runFlagS = appDataDir + "\\CTRODF\\RUN\\flags";
	private String systemLogDir = appDataDir + "\\CTR\\work\\systemlog";
	
	/**
	 * Captured once at construction, so a long-lived instance keeps comparing against the day it
	 * was created.
	 */
	private Date createdDate = new Date();
	/**
	 * The SHORT pattern depends on the default locale; isTrialValid needs three "/"-separated
	 * integers from it, otherwise parseDate throws NumberFormatException or
	 * NoSuchElementException.
	 */
	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	

		
	/**
	 * Gives every directory directly under C:\Users a CTR subfolder; once this has run,
	 * ctrFolderExists returns true and isTrialValid refuses.
	 */
	private static void createUserFolders(){
		/**
		 * Create CTR folder under each folder of the Users folder.
		 */
		File usersDir = new File("C:\\Users");
		String usersDirName;
		if(usersDir.exists()){
			File[] files = usersDir.listFiles();
			for(int i=0;i < files.length;i++){
				if(files[i].isDirectory()){
					usersDirName = files[i].getAbsolutePath();
					String ctrFolderName = usersDirName +"\\CTR";
					File ctrFolderDir = new File(ctrFolderName);
					if(!ctrFolderDir.exists()){
						ctrFolderDir.mkdir();
					}					
				}
			}
		}
	}
	
	/**
	 * Returns only the name, not a full path, of the first directory in the listing of "C:" whose
	 * name starts with "mtex", or null if none does.
	 */
	private static String findMtexFolder(){
		File dirs = new File("C:");
		File[] files=dirs.listFiles();
		
		String mtexName = null;
		
		/**
		 * Find mtex folder name.
		 */
		for(int i=0;i < files.length;i++){
			if(files[i].isDirectory()){
				String name = files[i].getName();
				if(name.startsWith("mtex")){
					mtexName = name;
					break;
				}
			}
		}
		
		return mtexName;
	}
	
	/**
	 * True if at least one user directory has a CTR subfolder; false when C:\Users is absent.
	 */
	private static boolean ctrFolderExists(){
		/**
		 * Check that CTR folder exists under Users folder.
		 */
		File usersDir = new File("C:\\Users");
		String usersDirName;
		boolean ctrFolderExists = false;
		if(usersDir.exists()){
			File[] files = usersDir.listFiles();
			
			for(int i=0;i < files.length;i++){
				if(files[i].isDirectory()){
					usersDirName = files[i].getAbsolutePath();
					String ctrFolderName = usersDirName + "\\CTR";
					File ctrFolderDir = new File(ctrFolderName);
					if(ctrFolderDir.exists()){ 
						ctrFolderExists = true;
					}					
				}
			}
			
			
		}else{	
			return false;
		}		
		
		return ctrFolderExists;
	}
	
	/**
	 * mkdir creates one level only, so CYMEDEX must be made before RUN.
	 */
	private void createRequiredFolders(){
		
		/**
		 * Create required folders.
		 */

		/**
		 * if C:\\X folder does not exist then create it.
		 */	
		File dir1 = new File("C:\\X");
		// Made before C:\X\EXE below because mkdir creates a single level.
		if(!dir1.exists()) dir1.mkdir();
		
		/**
		 * Mtex folder care
		 */
		if(findMtexFolder() != null){
			String mtexFolderName = findMtexFolder() + "\\exe";
			File mtexFolder = new File(mtexFolderName);
			if(!mtexFolder.exists()){
				mtexFolder.mkdir();
			}
		}

		/**
		 * CYMEDEX folder care
		 */
		 
		File ctrFolderDir2 = new File((appDataDir+"\\CTRODF"));
		if(!ctrFolderDir2.exists()){
			ctrFolderDir2.mkdir();
		}
		File flagWDir2 = new File(appDataDir +"\\CTRODF" +"\\RUN");
		if(!flagWDir2.exists()){
			flagWDir2.mkdir();
		}
		
		/**
		 * Create folder under C:\\X folder.
		 */
		File program1Dir = new File("C:\\X");
		if(program1Dir.exists()){
			File exeDir  = new File("C:\\X\\EXE");
			if(!exeDir.exists()) exeDir.mkdir();
		}
		
		/**
		 * Create folder under C:\\Sample folder.
		 */
		File sampleFolderDir = new File("C:\\Sample");
		// Sample\TEST is made only when C:\Sample already exists, since mkdir would not create
		// both.
		if(sampleFolderDir.exists()){
			File sampleTESTDir  = new File("C:\\Sample\\TEST");
			if(!sampleTESTDir.exists()) sampleTESTDir.mkdir();
		}
	}
	
	/**
	 * Check the flags and determines valid trial period.
	 */
	public final boolean isTrialValid(String lastTrialDay){
	
		// Runs first so that the CTRODF\RUN parent exists; createMarkerFile later skips any file
		// whose parent is missing.
		this.createRequiredFolders();

		File systemLogMarkerFile = new File(systemLogMarker);
		File workMarkerFile = new File(workMarker);
		File windowsMarkerFile = new File(windowsMarker);
		File defocusMarkerFile = new File(defocusMarker);
		File fontMarkerFile = new File(fontMarker);
		File fontMarkerFileX12 = new File(fontMarkerX12);
		File runFlagFileW = new File(runFlagW);
		File labStatusFileCheck = new File(labStatusFile); 
		File sampleDataFileCheck = new File(sampleDataFile); 
		File sampleUxdFileCheck = new File(sampleUxdFile); 
		File tiltExeFileCheck = new File(tiltExeFile); 
		File runFlagFileV = new File(runFlagV);
		File runFlagFileS = new File(runFlagS);
		getDocumentsHolder docholder = new getDocumentsHolder();
		docholder.getPath();
		File docholderMarkerFile = new File(docholder.getPath()+"\\.d");

		/**
		 * Any existing marker blocks the trial.
		 */
		if(systemLogMarkerFile.exists() ||
		   workMarkerFile.exists() ||
		   windowsMarkerFile.exists() ||
		   defocusMarkerFile.exists() ||
		   fontMarkerFile.exists() ||
		   fontMarkerFileX12.exists() ||
		   runFlagFileW.exists() ||
		   labStatusFileCheck.exists() ||
		   sampleDataFileCheck.exists() ||
		   sampleUxdFileCheck.exists() ||
		   tiltExeFileCheck.exists() ||
		   runFlagFileV.exists() ||
		   runFlagFileS.exists() ||
		   (ctrFolderExists()) ||
		   docholderMarkerFile.exists()) return false;
			
		
		String datetoday = dateFormat.format(createdDate);

		/**
		 * Parse input dates as string tokens.
		 */
		int[] trialDate = parseDate(lastTrialDay);
		int[] today = parseDate(datetoday);
		
		boolean compareDate = false;
		// Compares the three fields in order and accepts only when today's first field is at least
		// 15 and today is not past the trial date field by field. Example: trial "19/12/30" and
		// today "18/05/10" gives true because 18 < 19; today "19/12/31" fails on the third field.
		if(today[0] >= 15){
			if(today[0] < trialDate[0]) compareDate = true;
			else{
				if(today[0] <= trialDate[0]){
					
					if(today[1] < trialDate[1]) compareDate = true;
					else{
						if(today[1] <= trialDate[1]){
							if(today[2] <= trialDate[2]) compareDate = true;
							else compareDate = false;
						}else compareDate = false;
						
					}
				}else compareDate = false;
			}
		}else compareDate = false;
				
		// A failed comparison plants the markers, so the refusal persists even if the caller later
		// passes a later date.
		if(!compareDate){
		
			File systemLogDirCheck = new File(systemLogDir);
			if(!systemLogDirCheck.exists()) systemLogDirCheck.mkdir();
//				封鎖
			cleanUp();
		}
		// Despite its name, the second tokenizer reads lastTrialDay; only the first two fields of
		// each date are used below.
		StringTokenizer yearTokenToday = new StringTokenizer(datetoday,"/");
		StringTokenizer monthTokenToday = new StringTokenizer(lastTrialDay,"/");
		
		String yearToday = yearTokenToday.nextToken();
		String monthToday = yearTokenToday.nextToken();
		
		String yearTrial = monthTokenToday.nextToken();
		String monthTrial = monthTokenToday.nextToken();
		
		// Folds the first two fields into a month count, treating the first field as years.
		int totalMonthsToday = 12*Integer.valueOf(yearToday).intValue()+
							   Integer.valueOf(monthToday).intValue();
		int totalMonthsTrial = 12*Integer.valueOf(yearTrial).intValue()+
							   Integer.valueOf(monthTrial).intValue();
		
		
		/**
		 * Block if the trial date lies more than 12 months after today.
		 */
		if(totalMonthsTrial > totalMonthsToday+12){
//				封鎖
			cleanUp();
			
			compareDate = false;
		}
		
		return compareDate;
	}
	
	/**
	 * Creates the systemlog folder and the run-flag folder before writing markers into them. It
	 * then writes each listed marker, adds the documents-folder marker when a path is available,
	 * and creates CTR folders for all users.
	 */
	public final void cleanUp(){
		
		File log  = new File(systemLogDir);
		if(!log.exists()){
			 log.mkdir();
		}
		
		// runFlagV and runFlagS share this parent folder with runFlagW.
		String parentDir = parentDirectory(runFlagW);
					
		File runFlagDir = new File(parentDir);
		if(!runFlagDir.exists()){
			runFlagDir.mkdir();
		}
		createMarkerFile(systemLogMarker);
		createMarkerFile(workMarker);
		createMarkerFile(defocusMarker);
		createMarkerFile(runFlagW);
		createMarkerFile(labStatusFile);
		createMarkerFile(sampleDataFile); 
		createMarkerFile(sampleUxdFile); 
		createMarkerFile(tiltExeFile);
		createMarkerFile(runFlagV);
		createMarkerFile(runFlagS);
		
		getDocumentsHolder docholder = new getDocumentsHolder();
		String docholdername;
		
		if((docholdername = docholder.getPath())!= null){
			createMarkerFile(docholdername+"\\.d");
		}
		createUserFolders();
	}
	
	/**
	 * Writes nothing when the parent folder is missing or the file already exists, so an existing
	 * file is left as it is; otherwise it passes a single empty line to FileLineWriter.
	 */
	private void createMarkerFile(String fileName){
		
		
		File f = new File(fileName);
		boolean check = false;
		
		String parentName = parentDirectory(fileName);
		File parent = new File(parentName);
		if(parent.exists()) check = true;
		
		if(check){
			if(!f.exists()){
				String[] message = new String[1];
				message[0] = "";
				FileLineWriter fileCreate = new FileLineWriter(fileName);
				fileCreate.createFile(message);
			}
		}
	}
	
	
	/**
	 * Reads exactly the first three tokens; extra tokens are ignored, and fewer throw
	 * NoSuchElementException.
	 */
	private static int[] parseDate(String lastTrialDay){
		
		StringTokenizer dateToken = new StringTokenizer(lastTrialDay,"/");
		
		int[] trialDate = new int[3];
		trialDate[0] = Integer.valueOf(dateToken.nextToken()).intValue();
		trialDate[1] = Integer.valueOf(dateToken.nextToken()).intValue();
		trialDate[2] = Integer.valueOf(dateToken.nextToken()).intValue();
		
		return trialDate;
	}
	
	/**
	 * Copies the characters before the last backslash, e.g. C:\X\EXE\TILT2.EXE gives C:\X\EXE; a
	 * name without a backslash gives an empty string.
	 */
	private static String parentDirectory(String fileName){
		int position = fileName.lastIndexOf("\\");
		String dirName = "";
				
		for(int i=0; i < position; i++){
			dirName = dirName + fileName.charAt(i);
		}
	
		return dirName;
	}
	
	public static void main(String args[]){
		DateCheck dc = new DateCheck();
		
		dc.createRequiredFolders();
		System.out.println("main() "+dc.isTrialValid("19/12/30"));
	}
}
