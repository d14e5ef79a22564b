/*
 * Writes a version string to a fixed file under the home directory. main runs a jar with -version,
 * pauses, then prints the first token of that file, or null when the file is absent.
 */
package stdlib;

import java.io.File;

public class VersionCheck{

	private String baseDir = Home.readHomeDirectory();
	/**
	 * Reads baseDir in its initializer, so baseDir must stay declared above this field.
	 */
	private String fileName = baseDir +"/CTR/work/version/V.txt";

	public VersionCheck(){

		String lockFile = baseDir +"\\CTR\\work\\version\\lock";
	}

	public final void writeVersion(String v){

		FileLineWriter flw = new FileLineWriter(fileName);
		flw.writeLines(new String[]{v});
	}

	public static void main(String[] args){

		String basedir = Home.readHomeDirectory();

		String s0 = basedir +"\\CTR\\bin\\PoleFigureContourDisplay.jar";

		String[] cmdData = new String[4];
		cmdData[0] = "java";
		cmdData[1] = "-jar";
		cmdData[2] = s0;
		cmdData[3] = "-version";

		AppsExecList appList2 = new AppsExecList(cmdData);
		new Sleep2().pause(1000L);

		VersionCheck vc = new VersionCheck();

		String version = null;
		File f = new File(vc.fileName);

		if(f.exists()){

			FileRead fr = new FileRead(vc.fileName);
			String[] s00 = fr.readTokens();
			version = s00[0];
		}

		System.out.println("version=" +version);
	}
}
