/*
 * Reports whether any line of dir/filename starts with the hkl text, and returns false for a
 * missing file; prefix matching lets "11" match a "111" line.
 */
package peltalin;

import java.io.File;

import stdlib.FileDataAllRead;

public class DefocusfileHKLsearch{

	public static boolean containsHkl(String dir, String filename, String hkl){
		
		String filepath = dir + "/" + filename;
		File defFile = new File(filepath);
		if(!defFile.exists()) return false;
		FileDataAllRead dataRead = new FileDataAllRead(filepath);
		String[] a				= dataRead.readLines();

		boolean beensearched = false;
		for( int i = 0; i < a.length; i ++ ){
			if( a[i].startsWith( hkl ) ) beensearched = true;
		}
		return beensearched;
	}
	
	public static void main(String a[]){
	}
}
