/*
 * Starts a separate Java process that runs MultiDisp.jar from the CTR\bin folder under the home
 * directory, passing it one file path. The home directory is read once, at construction.
 * launchDisplay returns null when the file is missing; otherwise it returns the process held by
 * AppsExecList.
 */
package stdlib;

import java.io.File;

public class MultiDisplayExec {
	
	private String appDir;
	
	//コンストラクタ
	public MultiDisplayExec() {
		
		appDir = Home.getHome();
	}
	
	//メインメソッド以外からの実行
	public Process launchDisplay(String path, String option) {
		
		Process multiDisplay;
		
		File file = new File(path);
		if( file.exists() == false) return null;
		
		String[] command = new String[4];
		command[0] = "java";
		command[1] = "-jar";
		command[2] = appDir + "\\CTR\\bin\\MultiDisp.jar";
		command[3] = '"'+path+'"';
		
		AppsExecList ae = new AppsExecList(command);
		multiDisplay = ae.process;
		
		return multiDisplay;
	}
	

	//メインメソッド
	public static void main(String[] args) {
		
		String appDir = Home.getHome();
		
		new MultiDisplayExec().launchDisplay(appDir+"\\CTR\\work\\Orientation\\Multi.txt", null);
	}
}
