/*
 * File chooser filter that shows directories and files whose names end in .ras, .RAS or .Ras;
 * other case mixes are rejected.
 */
package stdlib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class RasFileFilter extends FileFilter{


	public final boolean accept(File f){
		if(f.isDirectory())return true;
		
		String name = f.getName();
		
		if(!name.endsWith(".ras") && !name.endsWith(".RAS") && !name.endsWith(".Ras"))return false;
		
		return true;
		
	}



	public final String getDescription(){
		return "*.ras,*.RAS,*.Ras";
	}

}
