/*
 * Starts MultiDisp.jar as a separate Java process on a given file, finding the jar through the
 * home directory that the constructor reads once.
 */
package stdlib;

import java.io.File;

public class MultiDisplayExec
{
    private Home home;
    private String homePath;

    public MultiDisplayExec()
    {
        home = new Home();
        homePath = Home.readHomeDirectory();
    }
   /*-------------------------------------------------------------
   public  名前：launch 機能：MultiDisp.jarの起動 引数：fileName,tmp2(未使用) 戻り値：Process
   -------------------------------------------------------------*/
   public final Process launch( String fileName, String tmp2 )
   {
      String[] str = null;

      // When the file does not exist, this returns null and starts nothing. Otherwise the command
      // is java -jar <home>/CTR/bin/MultiDisp.jar <fileName>, and the process comes from an
      // AppsExecList built on it.
      if ( new File( fileName ).exists() )
      {
         str = new String[4];

         str[0] = "java";// javaのコマンド
         str[1] = "-jar";// 起動オプション
         str[2] = homePath+"/CTR/bin/MultiDisp.jar"; //実行jarのパス
         str[3] = fileName;// 引数のファイルパス
         return new AppsExecList( str ).process;
      }
      else
      {
         return null;
      }
   }

   public static void main( String[] args )
   {
      Home home = new Home();
      String str = Home.readHomeDirectory();
      MultiDisplayExec multi = new MultiDisplayExec();
      multi.launch(str+"\\CTR\\work\\Orientation\\Multi.txt",null );
   }
}
