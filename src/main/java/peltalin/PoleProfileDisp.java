/*
 * Holds only settings fields with defaults; it has no behaviour beyond an empty main.
 */
package peltalin;

import stdlib.Home;

public class PoleProfileDisp{
	private Home home=new Home();
	String baseDir = home.readHomeDirectory();
	String extraArg = null;
	int startIndex=0;
	int endIndex=0;
	int mode = 0;
	boolean compactMode = false;
	boolean fullCircle = true;
	public static void main(String[] a){
		new PoleProfileDisp();
	}
}
