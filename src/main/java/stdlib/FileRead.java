/*
 * Reads text files for the rest of the package: the first line, the first two lines, all lines, or
 * comma-separated tokens. The constructors set the path and then call parseFilenameHeader. That
 * method may replace the path with a file name given in the file's own first line, so every later
 * read uses the redirected file. Each read opens its own stream, stored in the shared fis and br
 * fields, and closes it before returning.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class FileRead{
    private String path="";
    private FileInputStream fis;
    private BufferedReader br;
    String delim=",";
    


   public FileRead(String dir,String file) {

     // Directory and file name are joined with a backslash.
     path=dir+"\\"+file;
     parseFilenameHeader();
   }


   public FileRead(String path) {
     this.path=path;
     parseFilenameHeader();
   }

   /**読み込むファイルのヘッダが「#FILENAME#」の場合、指定のファイル名を優先する。
    */
   private void parseFilenameHeader(){
     String s=null;
     if((s=readFirstLine())!=null){
       if(s.startsWith("#FILENAME#")){
         path="";
         int s_len=s.length();
         for(int i=10;i<s_len;i++){
           path+=s.charAt(i);
         }
       }
     }
   }
   

   /**
    * Returns null when the file is missing or empty; a read error prints a message and also yields
    * null.
    */
   public final String readFirstLine(){
    String s=null;
    if(!fileExists())
      return s;

    try {
      fis = new FileInputStream(path);
      br = new BufferedReader(new InputStreamReader(fis));

      s=br.readLine();


      br.close();
      fis.close();

    }catch(Exception e){
      System.err.println("Error!!");
    }

    return s;
  }

   /**
    * Returns null for a missing file. Otherwise the array always has two slots, with null in place
    * of lines the file does not have.
    */
   public final String[] readFirstTwoLines(int size){
    String[] s=new String[2];
    if(!fileExists())
      return null;

    try {
      fis = new FileInputStream(path);
      br = new BufferedReader(new InputStreamReader(fis));

      for(int i=0;i<2;i++)
        s[i]=br.readLine();


      br.close();
      fis.close();

    }catch(Exception e){
    }

    return s;
  }
  
  private int countLines(){
    int lines=0;
    try {
      fis = new FileInputStream(path);
      br = new BufferedReader(new InputStreamReader(fis));

      while(br.readLine()!=null)
        lines++;

      br.close();
      fis.close();

    }catch(Exception e){
    }

    return lines;
  }

   /**
    * Counts lines in one pass, then reads them in a second pass. For a missing file the count is
    * 0, the open then throws, and the method returns null rather than an empty array.
    */
   public final String[] readLines() {
      String[] line=null;
    int l=countLines();
    line=new String[l];

    try {
      fis = new FileInputStream(path);
      br = new BufferedReader(new InputStreamReader(fis));

      for(int i=0;i<l;i++){
        line[i]=br.readLine();
      }
      br.close();
      fis.close();

      
      int len=line.length;
      if(line.length>0){
        // Only one trailing empty line is dropped, so a file ending in two blank lines keeps one
        // of them.
        if(line[len-1].length()==0){
          String []tmp=new String[len-1];
          for(int i=0;i<len-1;i++)
            tmp[i]=line[i];
          
          line=tmp;
        }
      }
      

    }catch(Exception e){
      System.err.println("Error!!");
      return null;
    }
    

    return line;
  }

   /**
    * Joins all lines with the delimiter and splits the result into tokens, so line breaks act like
    * commas. StringTokenizer skips empty tokens, so "a,,b" yields a and b. The first tokenizer
    * only counts tokens to size the array, and the second fills it. It returns null for a missing
    * file.
    */
   public final String[] readTokens() {
    String[] line=null;

    if(!fileExists())
      return null;

    try {
      fis = new FileInputStream(path);
      br = new BufferedReader(new InputStreamReader(fis));

      String e=null;
      String str="";
      while((e=br.readLine())!=null){
        str+=e+delim;
      }

      br.close();
      fis.close();

      StringTokenizer st=new StringTokenizer(str,delim);
      StringTokenizer st1=new StringTokenizer(str,delim);

      int n=0;
      while(st.hasMoreElements()){
        String s=st.nextToken();
        n++;
      }

      line=new String[n];

      n=0;
      while(st1.hasMoreElements()){
        line[n]=st1.nextToken();
        n++;
      }

    }catch(Exception e){
    }

  
      if(line!=null){
        int len=line.length;
        if(line.length>0){
          if(line[len-1].length()==0){
            String []tmp=new String[len-1];
            for(int i=0;i<len-1;i++){
              tmp[i]=line[i];
            }
            
            line=tmp;
          }
        }
    }
    

    return line;
  }



  /**
   * Checks only existence, so a directory at the path also counts as present.
   */
  private boolean fileExists(){
    File f=null;

    if((f=new File(path)).exists())
      return true;
    return false;
  }

   public static void main(String []args){
     Home          home =new Home();
     String          home_path=Home.readHomeDirectory();
     String str=home_path+"\\CTR\\DATA\\Polypropylene110-040";
     FileRead fd=new FileRead(str,"TEST.TXT");//仮のパス
     String []list=null;

     if((list=fd.readLines())!=null){
       int l=list.length;
       System.out.println("Main() "+l);
       for(int i=0;i<list.length;i++)
        System.out.println("["+list[i]+"]"+list[i].length());
     }else
       System.out.println("read error");
   }


}
