/*
 * Reads an ASCII file of tagged lines into a grid of doubles with one row per data block.
 * setFileNameIfExists stores the path. loadData then scans the alpha range
 * (*PF_ASTART/ASTOP/ASTEP, comma-separated) and the first beta range (*START/STOP/STEP,
 * equals-separated), sizes the grid when *STEP arrives, and passes each *COUNT block to
 * readDataRow. readDataRow reads from the same reader and fills one row until *END. The reader,
 * tokenizer and grid are shared fields, so the calls must run in that order on one instance.
 */
package telronix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class AreaMaxAscread {

  // ==================================================== < AreaMaxAscread > 

  // ************ < メンバ変数 > ***************

  private FileInputStream inputStream;       // 入力ストリーム
  /**
   * Shared with readDataRow, which continues from the line loadData has reached.
   */
  private BufferedReader reader;             // バッファリング のためのバッファリーダ
  private StringTokenizer tkz;               // 読み込んだファイルをトークンごとに処理する
  private String fileName   = null;          // asciiファイル名
  /**
   * Allocated only when the first *STEP line is read, and null until then.
   */
  private double data[][]   = null;          // 各点のデータ
  private int row    = 0;                    // データの行数
  private int col    = 0;                    // データの列数
  private double ascStart = 0.0;             // *PF_ASTART の値
  private double ascStop  = 0.0;             // *PF_ASTOP の値
  private double ascStep  = 0.0;             // *PF_ASTEP の値
  private double betStart = 0.0;             // *START の値
  private double betStop  = 0.0;             // *STOP の値
  private double betStep  = 0.0;	     // *STEP の値
  
     // =========== ファイル名の登録 ===========
     private boolean setFileNameIfExists(String name) {
       fileName = name;
       boolean enabled =  false;
       File file = new File(fileName);
       if( file.exists() ) {
         enabled = true;
       }
       return enabled;
     } // ----------------------- ファイルが存在するか?
  
     // ============ データの読み込み ===========
     /** データ読み込みを行う。
     */
     private boolean loadData() {
       boolean enabled = false;
       int linNm = 0;
       boolean updatingStartStop = true;
  
       try {
         inputStream = new FileInputStream(fileName);
         reader = new BufferedReader( new InputStreamReader(inputStream) );
         String line = "";
   
         while( (line = reader.readLine()) != null ) {
           // *PF_ASTART
           if (line.startsWith("*PF_ASTART")) {
             ascStart = parseValue(line,",");
           }
           // *PF_ASTOP
           if (line.startsWith("*PF_ASTOP")) {
             ascStop = parseValue(line,",");
           }
           // *PF_ASTEP
           if (line.startsWith("*PF_ASTEP")) {
             ascStep = parseValue(line,",");
           }
           // *START
           if (line.startsWith("*START") && updatingStartStop) {
             betStart = parseValue(line,"=");
           }
           // *STOP
           if (line.startsWith("*STOP") && updatingStartStop) {
             betStop = parseValue(line,"=");
           }
           // *STEP
           if (line.startsWith("*STEP") && updatingStartStop) {
             betStep = parseValue(line,"=");
             updatingStartStop = false;
             // 行数と列数を取得
             row = (int)((ascStop - ascStart)/ascStep + 1.5);
             col = (int)((betStop - betStart)/betStep + 1.5);
             // 一時データ配列初期化
             data = new double[row][col];
           }
           // データ
           if (line.startsWith("*COUNT")) {
             // readDataRow consumes lines up to *END from the shared reader, so this loop resumes
             // after the block.
             readDataRow(linNm);
             // A non-positive last column is replaced by column 0. For example, a row starting
             // with 5 and ending with 0 ends with 5.
             if( data[linNm][col-1] <= 0.0 ) {
               data[linNm][col-1] = data[linNm][0];
             } // - 0の場合，0度の場合でおきかえる
             linNm++;
           } // ------------------------------ if counts 
         } // -------------------------------- while( (line = reader.readLine()) != null )
         reader.close();
         inputStream.close();
       } // ---------------------------------- try
       catch( Exception e ) {
         System.err.println("Error!!");
         try {
           if (reader != null) reader.close();
           if (inputStream != null) inputStream.close();
         } catch( Exception ce ) {
         }
       }
       // Success means only that a grid size was set; it does not check that every row was filled.
       if (row > 0 && col > 0) enabled = true;
       return enabled;
     } // ------------------------------------------- load data
  
     // ***** < parseValue >
  
     /** parseValue
       * 区切り文字の後の値を読み取る
       */
     private double parseValue(String s, String delimiter) {
       double d = 0;
       tkz = new StringTokenizer( s, delimiter);
       tkz.nextToken();
       if( tkz.hasMoreTokens() ) {
         d = Double.valueOf(tkz.nextToken()).doubleValue();
       }
       return d;
     } // ---------------------- parseValue
  
     /** readDataRow
       * BufferedReaderのreadLine()を使ったデータ読み込み
       * ヘッダーは読み込んだので，ここでは「*END」を読んだら終了
       */
     private void readDataRow(int linNmx) {
       // ipnt is not reset for each line, so all lines of one block go into the same row. For
       // example, two lines of 36 values fill columns 0 to 71.
       int ipnt = 0; // データ点のインデックス
       try {
         String line = "";           // ファイルから読み込んだ文字列の格納
         while( (line = reader.readLine()) != null ) {
           if (line.startsWith("*END")) break;         // 「*END」までデータを読み込む
           tkz = new StringTokenizer(line,",");
           while( tkz.hasMoreTokens() ) {
             // A value past column col-1 throws, and the exception is only printed, which ends
             // reading for this block.
             data[linNmx][ipnt] = Double.valueOf(tkz.nextToken()).doubleValue();
             ipnt++;
           } // ------------------ while( tkz.hasMoreTokens() )
         } // ---------------------- while( (line = reader.readLine()) != null )
       } // ---------------------------------------- try
       catch( Exception e ) {
         System.err.println("Error!!  !!");
       }
     } // -------------------------------------------- readDataRow

 //////////////////////////////////////////// main

  public static void main(String[] args) 
  {
    // Runs two sample loads on one instance; the second replaces the first load's header values
    // and grid.
    AreaMaxAscread areaMaxAscread = new AreaMaxAscread();
    // ファイル名の登録
    areaMaxAscread.setFileNameIfExists("d:\\AreaMaxAscDATA\\AreaMax2-Step2.asc");
    areaMaxAscread.loadData();
  
    areaMaxAscread.setFileNameIfExists("d:\\AreaMaxAscDATA\\AreaMax1-1-5-Step2.asc");
    areaMaxAscread.loadData();
  } // ========================================================= main 

} // |=============<< AreaMaxAscread End >
