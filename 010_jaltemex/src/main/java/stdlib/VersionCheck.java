/*
 * Stores a version string in V.txt under the home directory's CTR\work\version folder.
 * writeVersion hands the text to VersionFileWriter as a single line. main runs a jar with -version
 * through AppsExecList and waits one second. It then prints the first line of V.txt, or null when
 * that file is absent.
 */
package stdlib;

import java.io.File;

/**
  *<br>
  * Version check
*/

public class VersionCheck{

	private String homeDirectory=Home.readHomeDirectory();
	/**
	 * Initialized after homeDirectory, which it depends on, because field initializers run in
	 * order.
	 */
	private String fileName=homeDirectory+"\\CTR\\work\\version\\V.txt";
	
	public VersionCheck (){
		String fileName2=homeDirectory+"\\CTR\\work\\version\\lock";
	}
	
	public final void writeVersion(String  text){
        VersionFileWriter vfw=new VersionFileWriter(fileName);
        String versionInfo[]=new String[1];
        versionInfo[0]=text;
        vfw.write(versionInfo);
	}


	public static void main(String[] args) {

		String homeDirectory=Home.readHomeDirectory();


        String args2[]=new String[4];
        args2[0]="java";
        args2[1]="-jar";
        args2[2]=homeDirectory+"\\CTR\\bin\\PoleFigureContourDisplay.jar";
        args2[3]="-version";
        new AppsExecList(args2);
        // A fixed delay; nothing here checks that the launched process has finished.
        new Sleep2().sleep(1000); 
        
		VersionCheck vc=new VersionCheck();
		
		
		String  version=null;
  		File file=new File(vc.fileName);
		if (file.exists()){
			 	String txt[]=null;
	                 	FileRead fileread=new FileRead(vc.fileName);
				txt=fileread.readLines();
				version= txt[0];
		}


		System.out.println("version="+version);
		
	}

}
