package peltalin;

import java.io.File;

import stdlib.FileRead;
import stdlib.Home;

/**
 * Class Condition reads the condition file saved data
 *
 * <p>
 */
/*
 * ODF pole figureのconditionを取得をする class
 *
 */

public class Condition{
	
	private Home			home;
	private String			homeDir;
	
    private String workDirPath = null;
    private String conditionFileName = null;
    String conditionFilePath = null;
    
    public Condition(){
    	home 	= new Home();
		homeDir = Home.readHomeDirectory();
	 	conditionFilePath 	= homeDir + "/CTR/work/ODFPoleFigure2/condition.txt"; 
		conditionFileName 	= "condition.txt";
		workDirPath			= homeDir + "/CTR/work/ODFPoleFigure2";
    }
    
    /**
     * Deletes every file in the work folder except the condition file, then reads the condition file
     */
    public final String[] readConditionFile(){
    	// Every file in the work folder except condition.txt is deleted before reading, so
    	// leftovers from an earlier run never remain. A missing folder gives a null list and this
    	// step is skipped.
    	File	workdir = new File(workDirPath);
    	File[]	workfiles = workdir.listFiles();
    	if( workfiles != null){
    		for( int i = 0; i < workfiles.length; i++ ){
    			String fname = workfiles[i].getName();
    			if( !fname.equals( conditionFileName ) ) workfiles[i].delete();
    		}
    	}
    	
    	File initmap = new File( conditionFilePath );
        // Returns null when no condition file exists, so callers must handle null as well as an
        // array of lines.
        if(!initmap.exists()) return null;
    	FileRead conditionFileRead = new FileRead( conditionFilePath );
    	
    	return conditionFileRead.readLines();
    }
    

	public static void main(String a[]){
		new Condition();
	}
}
