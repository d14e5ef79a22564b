/*
 * Finds the application's home directory and, in a separate tool mode, scans Java sources for
 * drive-C text. readHomeDirectory returns "C:" unless C:/CTR/home.TXT exists and its first line
 * names an existing path, in which case it returns that path. Callers append "\\CTR\\..." to the
 * result. main walks a fixed tree three levels deep (project, src, package) and passes each .java
 * file to reportCDriveReferences. That method prints matching lines and flags files that construct
 * Home without importing it.
 */
package stdlib;

import java.io.File;

public class Home{


	  //////////////////////////////////////
	  //
	  //       Read Home Directory
	  //
      //
	  //////////////////////////////////////
	  public static String readHomeDirectory(){

	     String path="C:";// default

         String fileName=(path+"/CTR/"+"home.TXT");
		 File   file1=new File(fileName);
         if (file1.exists()){ 
			 // The first line is used as-is, with no trimming.
			 path=new FileRead(fileName).readFirstLine();
			 file1=new File(path);
			 // A path that does not exist falls back to the default.
			 if (file1.exists()==false){ 
				 path="C:";// default
			 }
		}
		 return path;
      }

      /**
       * Accepts either a directory, whose .java entries it scans, or a single .java file.
       * ApplicationClass matters only in the single-file branch.
       */
      private void reportCDriveReferences(String  fileName,boolean ApplicationClass){
			 File file=new File(fileName);
			 if ( file.isDirectory()){
                String fileList[]= file.list();
				System.out.println(fileList[0]);
				for (int j=0; j< fileList.length;j++){
                     file=null;
					 file=new File(fileList[j]);
                     if (fileList[j].endsWith(".java")){
						 FileRead fileRead=new FileRead(fileName+"\\"+fileList[j]);
						 file=null;
                         String text[]=fileRead.readLines();
						 for (int k=0;k<text.length;k++){
							// indexOf > 0 skips a match at column 0; both "C:" and "c:" count.
							if (text[k].indexOf("C:")>0 || text[k].indexOf("c:")>0){
								System.out.println(fileName+"\\"+fileList[j] + " :  "+(k+1)+ " "+  text[k] );
							}
						 }
						
					 }
				}
			}else{
		      if (fileName.endsWith(".java")){
					FileRead fileRead=new FileRead(fileName);
					int flag=0;
					int flag2=0;
                    String text[]=fileRead.readLines();
					for (int k=0;k<text.length;k++){
						// Lines ending in MAIN, COMMENT or SYSTEM are exempt from this report.
						if ((text[k].indexOf("C:")>0 || text[k].indexOf("c:")>0)&&
								(text[k].endsWith("MAIN")==false && text[k].endsWith("COMMENT")==false
								&& text[k].endsWith("SYSTEM")==false)){
							System.out.println(fileName    + " :  "+(k+1)+ " "+  text[k] +"  cccccccccccc " );

						}
						// For Application classes, only a COMMENT ending exempts a line, so a line
						// can be printed twice.
						if ((text[k].indexOf("C:")>0 || text[k].indexOf("c:")>0) && 
								text[k].endsWith("COMMENT")==false && ApplicationClass ){
							System.out.println("----------------------"+fileName    + " :  "+(k+1)+ " "+  text[k] +"   ****Application C: ***" );

						}


						// flag marks an import of stdlib.Home; flag2 marks a line starting exactly
						// "Home H=new Home()". The error prints when only flag2 is set.
						if (text[k].startsWith("import stdlib.Home")){
							flag=1;
						}
						if (text[k].startsWith("Home H=new Home()")){
							flag2=1;
						}

					 }   
					if (flag2==1 && flag==0 ){
						System.out.println("ERROR Home() " +fileName    + "       Error Error"  );   
					}

			   }
			}
     
	}
	  

   public static void main(String args[]){

		Home home=new Home();

		String fileName="C:\\tmp\\一般";
		Home H=home;

		boolean ApplicationClass=false;
		String fileList[];
		String subList[];
		String ssubList[];
		File file=new File(fileName);
		File sfile;
		if (file.isDirectory()){
			fileList= file.list();
			for (int j=0; j< fileList.length;j++){
				System.out.print("********** "+j+"  ");
				System.out.println(j+" "+fileList[j]);
				file=new File(fileName+"\\"+fileList[j]);
				if (file.isDirectory()){
					sfile=new File(fileName+"\\"+fileList[j]+"\\src") ;
					if (sfile.exists()==true){
						subList=sfile.list();
						for (int i=0;i<subList.length;i++){
							   file   =new File(fileName+"\\"+fileList[j]+"\\src\\"+subList[i]);
							   if (file.exists() && file.isDirectory()){
								   ssubList=file.list();
								    for (int k=0;k<ssubList.length;k++){
										// The test is endsWith("java"), so a name ending in "java"
										// without a dot also matches.
										if (ssubList[k].endsWith("java") ){
											if (ssubList[k].startsWith("Home")){
												System.out.println("----------------------"+fileName+"\\"+ssubList[k]+"-------------------------------");
										    }
											 // Reset for each file so only names starting
											 // "Application" get the extra check.
											 ApplicationClass=false;
											 if (ssubList[k].startsWith("Application")){
                                                 ApplicationClass=true;
											 }
										     H.reportCDriveReferences(fileName+"\\"+fileList[j]+"\\src\\"+subList[i]+"\\"+ssubList[k],ApplicationClass);
									    }
									}
							  }
						 }
					}
				}
			}
		}


  };
};
