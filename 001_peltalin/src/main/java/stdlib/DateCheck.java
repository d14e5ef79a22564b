/*
 * Decides whether an expiration value still allows use, with marker files on disk recording a
 * lapse. checkDate first creates working folders through ensureDirs. It compares today's
 * short-format date with expDate only if none of the marker paths exist and no user folder under
 * C:\Users has a CTR subfolder; otherwise it returns false. When the date has passed, or expDate
 * lies too far ahead, resetState writes empty marker files and CTR folders, so later calls fail
 * the existence test.
 */
package stdlib;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
*checks an expiration date against the current date
*/
public class DateCheck{

   private String homeDir = Home.getHomeDir();

   private String logFile = this.homeDir + "\\CTR\\work\\systemlog\\.a";
   private String markerFile = this.homeDir + "\\CTR\\work\\.b";
   private String windowsMarker = "C:\\WINDOWS\\.c";
   private String defocusMarker = this.homeDir + "\\CTR\\work\\DefocusCalc\\.d";
   private String fontMarker = "C:\\WINDOWS\\Fonts\\e";
   private String fontFile = "C:\\WINDOWS\\Fonts\\.x12";
   private String flagWriteFile = this.homeDir + "\\CTRODF\\RUN\\flagw";
   private String labStatusFile = "C:\\LaboTex2\\HLP\\.Labstatu2.bin";
   private String sampleDataFile = "C:\\ODF\\PFDATA\\111-Al.TXT";
   private String uxdSampleFile = "C:\\Sample\\TEST\\04-2000.uxd";
   private String tiltExe = "C:\\X\\EXE\\TILT2.EXE";
   private String flagVFile = this.homeDir + "\\CTRODF\\RUN\\flagv";
   private String flagSFile = this.homeDir + "\\CTRODF\\RUN\\flags";
   private String systemLogDir = this.homeDir + "\\CTR\\work\\systemlog";
   private Date now = new Date();
   private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);


  /**
   * True when any direct subfolder of C:\Users contains a CTR entry; false when C:\Users is
   * absent.
   */
  private static boolean hasCtrDir(){


  	File dirCheck = null;
    boolean aFile = false;
    String dirStr = "C:\\Users";

    dirCheck = new File(dirStr);

    if(dirCheck.exists()){

      File[] fileList = dirCheck.listFiles();

      for(int i = 0; i < fileList.length; i++){

         if(fileList[i].isDirectory()){
            String dirPath = fileList[i].getAbsolutePath();
            String dPath = dirPath + "\\CTR";
            File checkFile = new File(dPath);
            if(checkFile.exists()) aFile = true;

         }


      }

      return aFile;

    }else{

      return aFile;
    }

}

	private static void createCtrDirs(){

		File dirCheck = null;

		String dirStr = "C:\\Users";


		dirCheck = new File(dirStr);

		if(dirCheck.exists()){

			File[] fileList = dirCheck.listFiles();

			for(int i = 0; i < fileList.length; i++){

				if(fileList[i].isDirectory()){
					String dirPath = fileList[i].getAbsolutePath();
					String dPath = dirPath + "\\CTR";
					File checkFile = new File(dPath);
					if(!checkFile.exists()) checkFile.mkdir();

				}


			}
		}else{
			return;
		}

	}

	/**
	 * Returns the bare name, not the full path, of the first folder listed under "C:" whose name
	 * starts with "mtex", or null.
	 */
	private static String findMtexDir(){

		File dirCheck = null;

		String dirStr = "C:";
		String mtexPath = null;

		dirCheck = new File(dirStr);

		File[] fileList = dirCheck.listFiles();

		for(int i = 0; i < fileList.length; i++){

			if(fileList[i].isDirectory()){
				String dirPath = fileList[i].getName();

				if(dirPath.startsWith("mtex")){

					mtexPath = dirPath;
					break;

				}
			}
		}

		return mtexPath;

	}


  /**
   * mkdir makes one level at a time, so parents come first: CYMEDEX before CYMEDEX\RUN. C:\X\EXE and
   * C:\Sample\TEST are only created when their parent exists.
   */
  private void ensureDirs(){

     File dirCheck = null;

     dirCheck = new File("C:\\X");

     if(!dirCheck.exists() ){

     	dirCheck.mkdir();
     }

     if(this.findMtexDir() != null){

     	// Because the name is bare, this exe folder is resolved against the working directory.
     	String mPath = this.findMtexDir() + "\\exe";

     	dirCheck = new File(mPath);

     	if(!dirCheck.exists()){

     		dirCheck.mkdir();
     	}
     }


     dirCheck = new File(this.homeDir + "\\CTRODF");

     if(!dirCheck.exists() ){

       dirCheck.mkdir();
     }

     dirCheck = new File(this.homeDir + "\\CTRODF\\RUN");

     if(!dirCheck.exists() ){

       dirCheck.mkdir();
     }

     dirCheck = new File("C:\\X");

     if(dirCheck.exists() ){

       dirCheck = new File("C:\\X\\EXE");

       if(!dirCheck.exists()){

         dirCheck.mkdir();
       }
     }

     dirCheck = new File("C:\\Sample");

     if(dirCheck.exists() ){

       dirCheck = new File("C:\\Sample\\TEST");

       if(!dirCheck.exists()){

         dirCheck.mkdir();
       }
     }

  }

  public boolean checkDate(String expDate){

  	this.ensureDirs();

    File logCheck = new File(this.logFile);
    File markerCheck = new File(this.markerFile);
    File windowsCheck = new File(this.windowsMarker);
    File defocusCheck = new File(this.defocusMarker);
    File fontCheck = new File(this.fontMarker);
    File fontCheckFile = new File(this.fontFile);
    File greatCheck = new File(this.flagWriteFile);
    File labStatCheck = new File(this.labStatusFile);
    File sdataCheck = new File(this.sampleDataFile);
    File uxdCheck = new File(this.uxdSampleFile);
    File tiltCheck = new File(this.tiltExe);
    File vcheck = new File(this.flagVFile);
    File scheck = new File(this.flagSFile);
    getDocumentsHolder dh = new getDocumentsHolder();
    dh.getPath();
    File dhCheck = new File(dh.getPath() + "\\.d");



    boolean flag = false;


    if(!logCheck.exists() &&
       !markerCheck.exists() &&!windowsCheck.exists() &&
       !defocusCheck.exists() && (!fontCheck.exists()) &&
       (!fontCheckFile.exists()) && (!greatCheck.exists()) &&
       (!labStatCheck.exists()) && !sdataCheck.exists() &&
       !uxdCheck.exists() && !tiltCheck.exists() && !vcheck.exists() &&
       !scheck.exists() && !this.hasCtrDir() && !dhCheck.exists()){

	   
	   // The short date format follows the default locale, and parseDate expects exactly three
	   // numeric fields split by "/"; any other shape throws, and nothing here catches it.
	   String sdate = this.dateFormat.format(this.now);
       
       boolean flgBetweenDate = false;
       
       int now[] = parseDate(sdate);
       int expdatep[] = parseDate(expDate);
       
       // Fields are compared first to last, and flgBetweenDate is true when today is not past
       // expDate; today's first field must also be at least 15. E.g. today's fields 16, 4, 9
       // against 16, 8, 2: first fields equal, 4 < 8, so true.
       if(now[0] >= 15){
       	
       	   if(now[0] < expdatep[0]) flgBetweenDate = true;
       	   
       	   else if(now[0] <= expdatep[0]){
       	   	
       	   	   if(now[1] < expdatep[1]) flgBetweenDate = true;
       	   	   
       	   	   else if(now[1] <= expdatep[1]){
       	   		 
       	   		 if(now[2] <= expdatep[2]) flgBetweenDate = true;
       	   		   else flgBetweenDate = false;
       	   		   
       	   	   }else  flgBetweenDate = false;
       	   }else flgBetweenDate = false;
       	 }else flgBetweenDate = false;
       
       flag = flgBetweenDate;
       
       // An expired value writes the markers so the next call returns false before any date
       // comparison.
       if(!flgBetweenDate){
       	flag = false;
       	
       	   File dir = new File(this.systemLogDir);
       
           if(!dir.exists()) dir.mkdir();
       	
           this.resetState();
       	
       }
       	   	   
       		   StringTokenizer sToken = new StringTokenizer(sdate, "/");

     		   StringTokenizer lToken = new StringTokenizer(expDate, "/");

        	   String month1 = sToken.nextToken();

        	   String day1 = sToken.nextToken();

        	   String month2 = lToken.nextToken();

        	   String day2 = lToken.nextToken();

        	   // The first field counts 12 per unit plus the second: today's 16, 4 gives 196 and
        	   // expDate's 17, 8 gives 212, which exceeds 196 + 12, so an expDate that far ahead
        	   // also resets and returns false.
        	   int sp = (Integer.valueOf(month1).intValue())*12 + Integer.valueOf(day1).intValue();

        	   int lp = (Integer.valueOf(month2).intValue())*12 + Integer.valueOf(day2).intValue();

       		   if(lp > sp + 12){
       
       		 	 this.resetState();
       		 	
       		 	 flag = false;
       		   }		    
      
       
    }

    return flag;
  }


  /**
   * mkdir makes only one level, so the systemlog and CTRODF\RUN folders appear only if their
   * parents exist. clearFile then writes files at the listed marker paths, and createCtrDirs makes
   * a CTR folder in every user folder.
   */
  public void resetState(){

  	File dir = new File(this.systemLogDir);

  	if(!dir.exists()) dir.mkdir();

  	String pDir = parentDir(this.flagWriteFile);

    dir = new File(pDir);

    if(!dir.exists()) dir.mkdir();


     clearFile(this.logFile);

     clearFile(this.markerFile);


	  clearFile(this.defocusMarker);


	  clearFile(this.flagWriteFile);

      clearFile(this.labStatusFile);

	  clearFile(this.sampleDataFile);

      clearFile(this.uxdSampleFile);

      clearFile(this.tiltExe);

      clearFile(this.flagVFile);

      clearFile(this.flagSFile);

      getDocumentsHolder dh = new getDocumentsHolder();

      String holdPath = dh.getPath();

      if(holdPath != null) clearFile(holdPath + "\\.d");

      createCtrDirs();

  }

  /**
   * Writes a single empty line only when the file is missing and its parent folder exists; an
   * existing file is left as it is.
   */
  private void clearFile(String fName){

  	File fCheck = new File(fName);

  	File parentFile = new File(this.parentDir(fName));

    boolean parentDirExists = false;

    parentDirExists = parentFile.exists();

    int n = 0;


    String[] outputStrings = new String[1];

    if(parentDirExists){


     if(!fCheck.exists()){

     	outputStrings[0] = "";

        TextFileWriter tw = new TextFileWriter(fName);

        tw.writeLines(outputStrings);
     }
    }


  }

  /**
   * Splits on "/" into three ints in the given order; fewer fields throw NoSuchElementException
   * and non-digits NumberFormatException.
   */
  static private int[] parseDate(String d1){

    int dt[] = new int[3];

    StringTokenizer st1 = new StringTokenizer(d1, "/");

    dt[0] = Integer.valueOf(st1.nextToken()).intValue();
    dt[1] = Integer.valueOf(st1.nextToken()).intValue();
    dt[2] = Integer.valueOf(st1.nextToken()).intValue();

    return dt;
  }


  /**
   * Returns everything before the last backslash, e.g. "C:\a\b.txt" gives "C:\a"; a path with no
   * backslash gives "".
   */
  static private String parentDir(String fName1){

    String token = "\\";

    String answer = "";

    char c;

    int n2 = fName1.lastIndexOf(token);

    for(int i = 0; i < n2; i++){
      c = fName1.charAt(i);

      answer = answer + c;

    }

    return answer;

  }

  /**
   * Runs ensureDirs, then prints the checkDate result for a fixed expDate.
   */
  public static void main(String[] argv){

    DateCheck dc = new DateCheck();
    
    dc.ensureDirs();

    String expDate = "19/12/30";

    System.out.println("main() " + dc.checkDate(expDate));

  }
}
