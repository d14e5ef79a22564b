/*
 * Returns every line of the file at the given path through FileRead.readAllLines, or null when the
 * path is null or no file exists there.
 */
package stdlib;

import java.io.File;

public class GraphicsSize {
	
	private String path=null;
	
	public GraphicsSize(String path1) {
		path=path1;
	}
	
	public String[] readContents() {
		
		if(path==null) return null;
		
		//ファイルが存在する
	    if(new File(path).exists() == true) {
	    	
	    	FileRead fr = new FileRead(path);
	    	return fr.readAllLines();		    	
	    }
	    return null;
	}
	
	public static void main(String[] args) {
		new GraphicsSize(null);
	}
}
