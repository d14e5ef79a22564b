/*
 * Reads disp.txt under the folder from Home.readHomeDirectory and returns its second line.
 */
package stdlib;

public class getCrystal{


	public static String readCrystal(){
		String crystal = null;
		String fileName2 = Home.readHomeDirectory() + "/CTR/work/MYICDD/DISP/disp.txt";
		
		String[] args = new FileRead(fileName2).readLines();
		// The file needs at least two lines.
		crystal = args[1];
		
		return crystal;
	}	
	
	public static void main(String args[]){
		readCrystal();
	}
}
