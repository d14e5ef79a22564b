/*
 * Passes a three-row numeric table through the external PoleSort.jar program, using files in a
 * work directory under the home directory. sortData writes each column as one tab-separated line
 * to OUTDATA.TXT, runs the jar, waits for it to exit, then reads INDATA.TXT back into the same
 * array and returns it. main fills a small sample table and prints it before and after.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class datasort{
   private Home home=new Home(); 
   private String pv   = Home.readHomeDirectory();
   private String swork = pv + "\\CTR\\work\\sort";  //apps用テンポラリ作業領域
   private String outdata = "OUTDATA.TXT"; //出力データ名
   private String outdata2= "INDATA.TXT";  //入力データ名
   
   public datasort(){
      
   }
   
   // sorts the data in place with PoleSort.jar
   private double[][] sortData(double[][] input_data){
      String[] out_t = null;
      out_t = new String[input_data[0].length];
      for (int i = 0; i < input_data[0].length; i++){
         //input data を一行にデリミテしてstringをつくる
         String s=String.valueOf(input_data[0][i])+"\t"+String.valueOf(input_data[1][i])+"\t"+ String.valueOf(input_data[2][i]);
         out_t[i] = s;
      }
          
      
      //作業領域
      File fd = new File(swork);
      // mkdir creates only the last directory level, so the parent path must already exist.
      if (!fd.exists()){
         fd.mkdir();  //テンポラリ作業領域が存在しなければ作成する
      }
      FileLineWriter mt=new FileLineWriter(swork+"\\"+outdata);   //PoleSortに渡すためにデータを出力する
      mt.writeLines(out_t);
      
      String command = "java -jar " + pv + "\\CTR\\bin\\PoleSort.jar";
      AppsExecList ae =new AppsExecList(command);
      Process ps = ae.process;
      try{
         // The reply file is read only after the process ends, so PoleSort has finished writing
         // it.
         ps.waitFor();
      }catch(InterruptedException e){}
      
      //PoleSortからのデータ読み出し
      FileRead fr=new FileRead(swork+"\\"+outdata2);
      String[] fr_out=fr.readLines();
      for (int k =0 ; k < fr_out.length ; k++){
         StringTokenizer st = new StringTokenizer(fr_out[k], "\t");
         for (int i =0 ; i < 3; i++){
            // Line k fills column k, so a line with fewer than three tokens throws, and more lines
            // than columns overrun the array.
            input_data[i][k] = Double.valueOf(st.nextToken()).doubleValue();
         }
      }
      return(input_data);
   }
   public static void main(String[]args){
      
      double[][] input_data = new double[3][10];
      for (int i = 0; i < 10; i++){
         input_data[0][i] = 100-(i/2*5); 
         input_data[1][i] = 100+i*5; 
         input_data[2][i] = i*100; 
         System.out.println(input_data[0][i]+"\t"+input_data[1][i]+"\t"+input_data[2][i]);
      }
      datasort ds = new datasort();
      ds.sortData(input_data);
      for (int i = 0; i < 10; i++){
         System.out.println(input_data[0][i]+"\t"+input_data[1][i]+"\t"+input_data[2][i]);
      }      
   }
}
