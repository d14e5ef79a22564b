/*
 * Opens a text file in a viewer process and returns that Process. openDocument chooses between
 * TextDisplay.jar, run through java -jar with -txtfile, and WordPad at its usual Windows path. It
 * prefers the viewer that jarExist selects and falls back to the other when the preferred file is
 * missing. AppsExecList starts the chosen command.
 */
package stdlib;

import java.io.File;

/**
*
*　TextDisplayの表示 <br>
*/

public class TextDisplayExec {
	private String homeDirectory=Home.readHomeDirectory();
	private boolean specialCase=false;
	
	public TextDisplayExec(){
        String jarPath=homeDirectory+"\\CTR\\bin\\TextDisplay.jar";
        // specialCase is always true after this constructor, so openDocument never adds quotes.
        specialCase=true;
	}

	public final  Process openDocument(String path,boolean jarExist){
	     Process process=null;
	     int len=path.length();
	     if (!specialCase && path.charAt(len-1)!='\"'){
	    	 path="\""+path+"\"";
	     }
		           	  String command[]=null;
		           	  // jarExist false means WordPad is tried first.
		           	  if (!jarExist){
			           	  String exe="C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";

			           	  File file=new File(exe);
			              if (file.exists()){
					           	  command=new String[2];
					           	  command[0]=exe;
					           	  command[1]=path;
			              }else{
					           	  // This fallback does not check that the jar exists.
					           	  command=new String[]{"java","-jar",homeDirectory+"/CTR/bin/TextDisplay.jar","-txtfile",path};
			              }
                      }else{
			           	  String jarfile;
			           	  jarfile=homeDirectory+"/CTR/bin/TextDisplay.jar";
			           	  if (new java.io.File(jarfile).exists()){
				           	  command=new String[5];
				           	  command[0]="java";
				           	  command[1]="-jar";
				           	  command[2]=homeDirectory+"/CTR/bin/TextDisplay.jar";
				           	  command[3]="-txtfile";
				           	  command[4]=path;
				          }else{
					           	  command=new String[2];
					           	  // The WordPad path is not checked in this fallback.
					           	  command[0]="C:\\Program Files\\Windows NT\\Accessories\\wordpad.exe";
					           	  command[1]=path;
				          }
                      }
                       AppsExecList execList = new AppsExecList(command);
                       // The Process comes from AppsExecList's public process field.
                       process=execList.process;
                return process;
       }
      public static void main(String args[]){

         String applicationHome=Home.readHomeDirectory();
         TextDisplayExec textDisplayExec=new TextDisplayExec();
         textDisplayExec.openDocument(applicationHome+"\\CTR\\Version.TXT",true);

     }



};
