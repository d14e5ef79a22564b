/*
 * Wraps DirSelect dialogs and remembers the last folder chosen in the file CTR/work/Defocus/PATH
 * under the home directory. loadLastPath offers that folder as the next starting point.
 */
package peltalin;

import java.io.File;

import stdlib.DirSelect;
import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.Home;

/**
 * Class DefocusSelect is used when user wants to measure
 */
/*
 * 測定時に使用するクラス
 */

public class DefocusSelect{

	private Home			home;
	private String			homeDir;

	private String selectedDir	= null;//選択したデータのフォルダ

	private String pathFile		= null;//最後に選択したパスを保存するファイル名称
	
	public DefocusSelect(){
    	home 	= new Home();
		homeDir = Home.readHomeDirectory();
	 	pathFile 	= homeDir + "/CTR/work/Defocus/PATH";
	}
    
    /**
     * Select a file
     */
    public final String selectFile( String path ){
    	// Returns the dialog's folder path; a non-null result is saved as the last path.
    	DirSelect dirSelectDialog = new DirSelect();
		dirSelectDialog.setStartDir( path );
		dirSelectDialog.showDialog( 1 );
		String folderName 	= dirSelectDialog.getFolderPath();
		if( folderName != null ) savePath( folderName );
		return folderName;
    }
    
    /**
     * Select the directory
     */
    public final String selectDirectory( String start_path ){
    	
    	DirSelect dirSelectDialog = new DirSelect();
		dirSelectDialog.setStartDir( start_path );
		dirSelectDialog.useTxtFilter();
		dirSelectDialog.showDialog( 0 );
		
		String fileName 	= dirSelectDialog.getFileName();
		
		// An empty file name returns null without saving. Otherwise the parent folder is saved and
		// the full file path returned.
		if( fileName != null ){
			if( fileName.length() < 1 ) return null;
			selectedDir = dirSelectDialog.getParentPath();
			savePath( selectedDir );
			return selectedDir + "/" + fileName;
		}
		return null;
    }
    
    /**
     * Load the last saved path, or the home folder if it does not exist
     */
	public final String loadLastPath(){
		File	file_pathFile = new File(pathFile);
		String ret = homeDir + "";
		// Falls back to the home directory when no path file exists or the saved folder no longer
		// exists.
		if( file_pathFile.exists() ){
			FileRead blast_path 	= new FileRead( pathFile );
			String path = blast_path.readFirstLine();
			File	file_path = new File(path);
			if( file_path.exists() ) ret = path;
		}
		return ret;
	}
    
    /**
     * save the path in a file
     */
    private void savePath(String path){
    	// Overwrites the path file with the single path line.
    	FileLineWriter s	= new FileLineWriter( pathFile );
    	String[] a 	= {path};
        s.writeLines(a);
    }
    
	public static void main(String a[]){
		DefocusSelect dirSelect = new DefocusSelect();
		String selectFileName = "";
		selectFileName = dirSelect.selectDirectory( "c:" );
		System.out.println( selectFileName );
	}
}
