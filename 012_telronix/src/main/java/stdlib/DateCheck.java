/*
 * Decides whether the program may still run against an expiry date string and, once it may not,
 * writes empty marker files and per-user CTR folders so that later checks keep failing. isExpired
 * first calls ensureFolders to create the parent folders some markers need, then returns false at
 * once if any marker or any user CTR folder already exists. Otherwise it compares today's
 * short-format date with the expiry date field by field, and it also rejects an expiry more than
 * twelve months ahead. Each rejection runs cleanUp, which writes markers through createDummy only
 * where the parent folder already exists, then calls createCtrFolders. isExpired returns true only
 * while use is still allowed.
 */
package stdlib;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

//******************************************************************************
// Checks the expiry date and leaves marker files once it has passed
//******************************************************************************

public class DateCheck
{
   	
 	private boolean checked= false;
  	private boolean ready  = true;
  	private boolean active = true;
  	
  	private Home home=new Home();
  	/**
  	 * homeDir is fixed at construction, and every marker under it is built by plain string
  	 * concatenation with backslash separators.
  	 */
  	private String homeDir=home.getHomeDir();
   	
  	/**
  	 * Marker paths. isExpired checks every one of them, but cleanUp writes only those outside the
  	 * Windows folder; each needs a backslash, since createDummy writes into the folder before the
  	 * last one.
  	 */
  	private String sysLog    = homeDir + "\\CTR\\work\\systemlog\\.a";
  	private String work      = homeDir + "\\CTR\\work\\.b";
  	private String win       = "C:\\WINDOWS\\.c";
  	private String DefocCalc = homeDir + "\\CTR\\work\\DefocusCalc\\.d";
  	private String fonts     = "C:\\WINDOWS\\Fonts\\e";
  	private String fonts2    = "C:\\WINDOWS\\Fonts\\.x12";
  	private String flagw     = homeDir + "\\CTRODF\\RUN\\flagw";
  	private String labstatu2 = "C:\\LaboTex2\\HLP\\.Labstatu2.bin";
  	private String pfdata    = "C:\\ODF\\PFDATA\\111-Al.TXT";
  	private String test04    = "C:\\Sample\\TEST\\04-2000.uxd"; 
  	private String tilt2old  = "C:\\X\\EXE\\TILT2.EXE"; 
  	private String flagv     = homeDir + "\\CTRODF\\RUN\\flagv";
  	private String flags     = homeDir + "\\CTRODF\\RUN\\flags";
  	
  	/**
  	 * Folder holding the sysLog marker; it is created before that marker is written, because
  	 * createDummy never creates folders.
  	 */
  	private String sysLog2    = homeDir + "\\CTR\\work\\systemlog";
  	  	
  	/**
  	 * Taken once per instance, so a long-lived DateCheck keeps comparing against the moment it was
  	 * built; df gives the default locale's short date, which isExpired splits on '/'.
  	 */
  	private Date now=new Date();
  	private DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
  	
  	
//******************************************************************************
// Create CTR folder in each user folder
//******************************************************************************

   private static void createCtrFolders()
   {
     String dirname="";
     String dirname1="";
     // get files in home
     File utenti= new File("C:\\Users");
     // ---Deal with users folders----
     // if exist
     if(utenti.exists())
     { 
       // get files in utenti
       File[] utenti_file = utenti.listFiles();

       // Adds a CTR folder to every directory directly under the users folder; mkdir makes only
       // that one level and a failure is ignored.
       for(int i=0;i<utenti_file.length;i++)
         { 
           // if we have user folders
           if(utenti_file[i].isDirectory())
           {
              // get names
    	 	  dirname= utenti_file[i].getAbsolutePath();
    		  dirname1=dirname+"\\CTR";
    		  File newdir= new File(dirname1);
    		  if(!newdir.exists())
    		   {
    			  newdir.mkdir();
    		   }
    	    }
    	  
         }
      }
    }
   
//******************************************************************************
// Find Mtex folder name
//******************************************************************************
  private static String findMtexDir()
  {
	 // Returns the bare folder name, not a path, of the first directory whose name starts with the
	 // prefix in listFiles order, or null when none matches.
	 String dirname = null;
	 // get files in home
	 File C=new File("C:");
	 // get files in mtex folder
     File[] MtexFile = C.listFiles();
     // The listing comes from new File("C:"), which Windows resolves to the current directory of
     // drive C rather than its root.
     for (int i=0; i<MtexFile.length; i++)
     {
        // check if it is a directory
        if (MtexFile[i].isDirectory())
        {
          String name = MtexFile[i].getName();
      	  if (name.startsWith("mtex"))
      	  {
            dirname = name;
            break;
      	  }
        }
     }
     return dirname;
  }

//******************************************************************************
// Find if CTR folders exist
//******************************************************************************

     private static boolean ctrFolderExist()
     {
    	// True when any directory under the users folder has a CTR subfolder; the scan continues
    	// past a hit, and a missing users folder gives false.
    	boolean dir=false;
        String dirname="";
        String dirname1="";
        // get files in home
        File utenti= new File("C:\\Users");
        // ---Deal with users folders----
        // if exist
        if(utenti.exists())
        {
           // get files in utenti
           File[] utenti_file = utenti.listFiles();
           for(int i=0;i<utenti_file.length;i++)
          	{ 
          	  // if we have user folders
          	  if(utenti_file[i].isDirectory())
          	   {
          	     // get name of folder
         	 	 dirname= utenti_file[i].getAbsolutePath();
         		 dirname1=dirname+"\\CTR";   		         		
       		     File newdir= new File(dirname1);
       		     if(newdir.exists())
       		      {
       		    	/// a folder  exists
       		    	dir=true;
       		      }
       		    }
         	  }
           return dir;
          }
        return dir;

     }


//******************************************************************************
// Create missing folders
//******************************************************************************

    private void ensureFolders()
    {
    	
    	// Creates the folders some markers need. Each mkdir makes one level, so C:\X must come
    	// before C:\X\EXE, and CYMEDEX before CYMEDEX\RUN.
    	File newdir= new File("C:\\X");
    	if(!newdir.exists())
    	{ newdir.mkdir();}
    	
        // findMtexDir runs twice here; because it returns a bare name, the exe folder is relative
        // to the current directory, and nothing is made when no folder matches.
        if(findMtexDir()!=null)        
      	 {
          String name=findMtexDir()+"\\exe";
          File Mtex = new File(name);
           
          if(!Mtex.exists())
          { Mtex.mkdir();}
         }
    	
    	
    	/// create CymeDex folder
    	String name=homeDir+"\\CTRODF";  		         		
	    // CTRODF must exist before RUN can be made, and RUN is the folder the flag markers are
	    // written into.
	    File newdir2 = new File(name);
		if(!newdir2.exists()){newdir2.mkdir();}
		name=homeDir+"\\CTRODF\\RUN";
	    File newdir3 = new File(name);
		if(!newdir3.exists()){newdir3.mkdir();}
	    //    	
    	File X=new File("C:\\X");
        if(X.exists())
       	{
          File EXE = new File("C:\\X\\EXE");
          if(!EXE.exists())
          { EXE.mkdir();}          
       	} 
     
    	    // TEST is made only when the folder above it already exists, so the test04 marker can
    	    // only be written on machines that have that folder.
    	    File Sample=new File("C:\\Sample");
    	    if(Sample.exists())
    	    {
              File TEST = new File("C:\\Sample\\TEST");
              if(!TEST.exists())
              { TEST.mkdir();}
    	    } 
     }
    
    
    
    
    
    
    
    
    
//******************************************************************************
// Check the expiry date
//******************************************************************************

    public final boolean isExpired(String expiryDate)
    { 
      	// ensureFolders runs first so that a later cleanUp finds the parent folders that
      	// createDummy requires.
      	boolean retVal=false;
       	
      	// create missing folders
      	ensureFolders();
       	
      	// check if old files which belong to Cymedex exist
      	
      	File SysLog         = new File(sysLog);
      	File Work           = new File(work);
      	File Win            = new File(win);
      	File DefocCalc2     = new File(DefocCalc);
      	File Fonts          = new File(fonts);
      	File Fonts2         = new File(fonts2);
      	File Flagw          = new File(flagw); 
      	File Labstatu2      = new File(labstatu2); 
      	File Pfdata         = new File(pfdata);
      	File Test04         = new File(test04);
      	File Tilt2old       = new File(tilt2old);
      	File Flagv          = new File(flagv);
      	File Flags          = new File(flags);
      	
      	
      	
      	// The documents marker lives under the path returned by getDocumentsHolder; only the
      	// second getPath result is used.
      	getDocumentsHolder dh=new getDocumentsHolder();
        dh.getPath();
      	File Documents = new File(dh.getPath()+"\\.d");
         
      	// Any one existing marker, or a CTR folder in any user directory, ends the check with
      	// false before any date is read; since cleanUp creates these, one failed check makes every
      	// later check fail.
      	if (SysLog.exists()      ||
      	    Work.exists()        ||       
      	    Win.exists()         ||
      	    DefocCalc2.exists()  ||       	   
      	    Fonts.exists()       ||
      	    Fonts2.exists()      ||  
      	    Flagw.exists()       ||  
      	    Labstatu2.exists()   ||  
      	    Pfdata.exists()      ||  
      	    Test04.exists()      ||    
      	    Tilt2old.exists()    ||
      	    Flagv.exists()       ||
      	    Flags.exists()       ||
      	    ctrFolderExist()     ||
      	    Documents.exists()      
     	   ) 
        {
         return false;
        }
      	
        String s6=df.format(now);
        int [] inow=ControllaData(s6); 
      	// Both strings must split on '/' into at least three integers, otherwise ControllaData
      	// throws and the exception leaves this method.
      	int [] iexpiryDate=ControllaData(expiryDate);
      	
  	   	// compare year, month and day of today with the expiry date
      	retVal=false; 
      	// Fields are compared most significant first: true when the first is smaller, or equal
      	// with a smaller second, or both equal with a third not past the expiry's. Example:
      	// {20,5,10} against {20,6,1} gives true at the second field; {20,6,2} against {20,6,1}
      	// stays false. When today's first field is below 15 nothing is compared and the result
      	// stays false.
      	if(inow[0]>=15)			  	  	
      	{
    		if(inow[0]<
    				iexpiryDate[0])
      		  { retVal=true; 
      		  }
      		               		
      		else if(inow[0]<=
      			    iexpiryDate[0])
      		
      		{
      			if(inow[1]<
      				iexpiryDate[1])
      				retVal=true; 
      			
      			else if (inow[1]<=
      					iexpiryDate[1])
      			{			
      				
      				if (inow[2]<=iexpiryDate[2])
      					retVal=true; 
      			}
      			else
      				retVal=false; 
      		}
      		else
      			retVal=false; 
      	}

      	// A false result creates the log folder and writes all markers through cleanUp.
      	if(!retVal)
         {
          // expired: create the log folder and the marker files
          File CTRwork = new File(sysLog2);
          if(!CTRwork.exists())
          {
             CTRwork.mkdir();
          }
          cleanUp();
         } 
    	
   	    // Second check on the first two fields, counted as months: today {20,5} is 245 and an
   	    // expiry {21,6} is 258, above 245+12, so it is rejected and markers are written. It also
   	    // runs after a failed date check, where cleanUp then skips the files that already exist.
   	    StringTokenizer strok=new StringTokenizer(expiryDate,"/");
   	    StringTokenizer strok2 = new StringTokenizer(s6,"/");
   	
   	    String ex1= strok.nextToken();String ex2= strok.nextToken();
   	    String no1= strok2.nextToken();String no2= strok2.nextToken();
   	
   	    int mynow= 12*Integer.valueOf(no1).intValue()+Integer.valueOf(no2).intValue();
   	    int myexpiry=12*Integer.valueOf(ex1).intValue()+Integer.valueOf(ex2).intValue();
   	
   	    // an expiry date more than a year ahead is not accepted
   	    if(myexpiry >  (mynow+12))
   		{
    	  cleanUp();
    	  retVal=false;
    	  return retVal;
   	 	}
   	    
     	return retVal; 
     }
  
    
 

    
    
    
    
//******************************************************************************
// Clean up: create the marker files and the current folders 
//******************************************************************************
  
  public final void cleanUp()
  {
    // dir
    File mydir = new File(sysLog2);
    // Makes the two folders whose markers would otherwise be skipped, one mkdir level each, so
    // their own parents must already exist; the Windows and Fonts paths checked in isExpired are
    // not written here.
    if(!mydir.exists())
    {
    	mydir.mkdir();
    }
    
    // dir
    mydir = new File(parentDir(flagw));
    if(!mydir.exists())
    {
    	mydir.mkdir();
    }
    
        
    // create dummy files
    createDummy(sysLog);
    createDummy(work);
    createDummy(DefocCalc);
    createDummy(flagw);
    createDummy(labstatu2);
    createDummy(pfdata);
    createDummy(test04);
    createDummy(tilt2old);
    createDummy(flagv);
    createDummy(flags);
    
    getDocumentsHolder dh=new getDocumentsHolder();
    String path=dh.getPath();
    // The documents marker is skipped when getDocumentsHolder gives no path.
    if(path!=null)
     {createDummy(path+"\\.d");}
    
    // other dir
    createCtrFolders();
  }
  
//******************************************************************************
// Create dummy file
//******************************************************************************
  
  private void createDummy(String filename)
  { File dummy= new File(filename);
    // Never creates folders: a missing parent, or a name without a backslash (parentDir gives ""
    // and new File("").exists() is false), means nothing is written.
    boolean val=false;
    
     String dir=parentDir(filename);
     File mydir = new File(dir);
    
        if(mydir.exists())
         {val=true;
         }
        
        
        if(val && !dummy.exists())
        {
         // FileWrite gets one empty string; only the file's existence is ever checked.
         String[] str = new String [1];
                     str[0] = ""; // put empty string
         FileWrite MyFW=new FileWrite(filename);
         MyFW.write(str);
        }
  }
    

  
//******************************************************************************
// Parse date from 'system' format
//******************************************************************************

  private static int[] ControllaData(String date)
  {
  	// Reads the first three '/'-separated tokens as ints and ignores any further ones; fewer
  	// tokens throw NoSuchElementException, and a non-integer token throws NumberFormatException.
  	StringTokenizer st = new StringTokenizer(date,"/");
    int[] ret=new int[3];
    
    ret[0]=new Integer(st.nextToken()).intValue();
    ret[1]=new Integer(st.nextToken()).intValue();
    ret[2]=new Integer(st.nextToken()).intValue();
    
   return(ret);	
  }
  
//******************************************************************************
// Get parent directory name
//******************************************************************************
 
  private static String parentDir(String filename)
 {
  // Keeps everything before the last backslash, so "a\\b\\c" gives "a\\b"; with no backslash pos
  // is -1 and the result is empty.
  int pos=filename.lastIndexOf("\\");
  
  String dir="";
  
  for (int i=0;i<pos;i++)
   {dir=dir+filename.charAt(i);
   }
  return dir;
 }  

  
  
//******************************************************************************
// Main: for tests
//******************************************************************************

   public static void main(String[]args)
   {
    // This runs the real check, so a failing date leaves markers on the machine.
    DateCheck dc=new DateCheck(); 
    
    dc.ensureFolders();
  
   System.out.println("main() "+dc.isExpired("19/12/30"));
  }
}
