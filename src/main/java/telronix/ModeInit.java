/*
 * Reads an integer mode from the first line of LABX/work/PFtoODF3/modefile under the Home
 * directory. readMode returns -1 when that file does not exist.
 */
package telronix;

import java.io.File;

import stdlib.FileRead;
import stdlib.Home;

public class ModeInit {

	private String homeDir;
	String modeFilePath ;
	private Home home;
	
	public ModeInit() {

		home = new Home();
		homeDir = Home.readHomeDirectory();
		modeFilePath = homeDir+"/LABX/work/PFtoODF3/modefile";

	}
	
	public final int readMode() {

		File file = new File(modeFilePath);
	
		int mode = -1;

		if ( file.exists() ) {
			FileRead in = new FileRead(modeFilePath);
			
			String modeStr = in.readFirstLine();

			// A first line that is not a plain integer makes Integer.valueOf throw
			// NumberFormatException.
			mode = Integer.valueOf(modeStr).intValue();
		}
		
		return mode;
		
	}

	public static void main(String[] arg) {
		
		ModeInit m = new ModeInit();

	}

}
