/*
 * Turns a tall matrix of stacked data blocks into a fixed-width multi-block text file.
 * writeBungeFile goes through each block: extractBlock cuts the block out (and, when correction is
 * on, adds the block's alpha correction to refdat), reverseColumns reorders it, and maxDigits
 * picks a scaling divisor. Each block becomes a label line, an empty line, a count line, a header
 * from formatHeader and rows of twelve right-aligned integers. All lines are then written at once
 * through FileLineWriter to outputFile.
 */
package telronix;

import java.util.StringTokenizer;

/**
  <PRE>
  BungeEpfWrite.java: write Bunge-type epf file from epf file in normal type
  </PRE>
  */
public class BungeEpfWrite{

  /** 出力するファイル */
  String outputFile;
  /** ファイルの区切り文字 */
  String fileSeparator = System.getProperty("file.separator");
  /** 自動的にスケーリングする場合はtrue */
  private boolean autoScale=true;

  /**<PRE> maxDigits(double[][]) </PRE>
    * 最大値に応じたスケーリング係数を返す
    */

  // !################################################ maxDigits(double[][])
  private static int maxDigits(double[][] doubleMatrix)
  { int numrows = doubleMatrix.length;
    // The maximum starts at 0, so a matrix of all negative values counts as 0. Row 0's length is
    // used for every row. The divisor is 1 up to 9999, 10 up to 99999 and 100 above that; for
    // example, a peak of 12345 gives 10.
    int numcolumns = doubleMatrix[0].length;
    double maximum = 0.0;
    for (int row = 0; row < numrows; row++)
    { 	for (int column = 0; column < numcolumns; column++)
      { if (maximum < doubleMatrix[row][column])
      	{ maximum = doubleMatrix[row][column];
       }
      }
    }

    int digits = 1;
    if (maximum > 99999.0) digits = 100;
    if (maximum > 9999.0 && maximum <= 99999.0) digits = 10;
    if (maximum <= 9999.0) digits = 1;

    return digits;
  } // ------------------------------------------------ maxDigits(double[][])

  /**<PRE> reverseColumns(double[][]) </PRE>
    * 先頭列以外の列の順序を逆にする
    */
  // !############################################ reverseColumns(double[][])
  private static double[][] reverseColumns(double[][] doublemultiarray)
  { int m = doublemultiarray.length;
    // Column 0 stays in place and column c takes source column n-c, so [a,b,c,d] becomes
    // [a,d,c,b]. At least one row is needed.
    int n = doublemultiarray[0].length;
    double[][] reversearray = new double[m][n];
    for (int row = 0; row < m; row++)
    { for (int col = 0; col < n; col++)
      { if (col == 0)
        { // 最初は変えない
      		reversearray[row][col] = doublemultiarray[row][0];
        }
        else
        { // 後は逆順
          reversearray[ row ][ col ] =  doublemultiarray[ row ][ n - col ];
        }
      }
    }

    return reversearray;
  } // -------------------------------------------- reverseColumns(double[][])

  /**<PRE> writeBungeFile(ReflectionData, double[][]) </PRE>
    * Bunge式のmultiフォーマットでファイルを書く
    */
  // !##################################### writeBungeFile(ReflectionData, double[][])
  public final void writeBungeFile(ReflectionData refdat, double[][] epfMatrix)
  { double[][] epfMatrix0 = extractBlock(0, refdat, epfMatrix);

      // ヘッダーの作成
      int numdef = refdat.alfCumulativeCorrection.length;       // 回折角条件の個数
      int numhead3 = numdef;
      // Both step widths come from block 0's column count with integer division, so 72 columns
      // give 5 degrees, and that width is used for every block.
      int betdiv = 360 / epfMatrix0[0].length;    // 経度方向のステップ幅
      int alfdiv = betdiv;                        // 緯度方向のステップ幅
      // 回折面ラベル記入
    	String title = refdat.title;
      // The title is split on spaces into one label per block; an empty title gives every block an
      // empty label.
      StringTokenizer strkz = new StringTokenizer(title, " ");
      String[] dumm = null;
      int ncount = strkz.countTokens();
      if( ncount != 0 )
      { String[] dummy = new String[ncount];
        for( int kcount = 0; kcount < ncount; kcount++ ) {
          dummy[kcount] = strkz.nextToken();
        }
        dumm = dummy;
      }
      if( dumm == null ) {
        dumm = new String[numdef];
        for( int kcount = 0; kcount < numdef; kcount++) {
          dumm[kcount] = "";
        }
      } // --------------------------------------------------- タイトルなし?

      // ヘッダ3の各行のサイズとヘッダ行全体のサイズを決定する．
      int headline3 = ((90/alfdiv+1)*(360/betdiv))/12+4;
      int headsize = (headline3+1)*numdef - 1 + 1;
      // ヘッダーの配列を確保
      String[] headerline = new String[headsize];

      int scaling=100;
      int linenum = 0;
      for (int def = 0; def < numdef; def++) {
        // When correction is on, extractBlock adds the correction for this block. Block 0 reuses
        // the block extracted above, so its correction is added only once.
        double[][] epfMatrix1 = (def == 0) ? epfMatrix0 : extractBlock(def, refdat, epfMatrix);
        // extractBlock has already applied this reordering, so a second pass restores the source
        // order: [a,b,c,d] becomes [a,d,c,b] and then [a,b,c,d] again.
        epfMatrix1 = reverseColumns(epfMatrix1); // 列の順序をひっくり返す．
        // ヘッダ1の記入（一回折条件あたり1行）
        headerline[linenum]=dumm[def];
        linenum = linenum + 1;
        // ヘッダ2の記入（一回折条件あたり1行）
        headerline[linenum]="";
        linenum = linenum + 1;
        // head3の記入（一回折条件あたり1行）
        headerline[linenum]="  "+String.valueOf(numhead3);
        linenum = linenum + 1;
        // スケーリング係数を付けたヘッダ行
        if (autoScale) {
          scaling = maxDigits(epfMatrix1);
          headerline[linenum]=formatHeader(removeCommas(refdat.hklLabels[def]),
            (double)betdiv,(double)alfdiv,
            (double)refdat.alfCumulativeCorrection[def],scaling);
        }
        else {
          headerline[linenum]=formatHeader(removeCommas(refdat.hklLabels[def]),
            (double)betdiv,(double)alfdiv,
            (double)refdat.alfCumulativeCorrection[def],1);
          scaling = 1;
        }
        linenum = linenum + 1;

        // Each value is multiplied by 100, divided by scaling and truncated to an int, so 123.456
        // with scaling 1 becomes 12345. The first entry of a line is 7 wide and the others are 6
        // wide.
        int totnum = 0;    // エントリカウンタ
        // 0から90度まで
        for( int indexx = 0; indexx < 90 / alfdiv + 1; indexx++) {
          for( int indexy = 0; indexy < 360 / betdiv; indexy++) {
            // Rows beyond the block's cumulative alpha limit are written as 0. For example, a
            // limit of 70 with step 5 keeps rows 0 to 14 (70/5 + 1 = 15) and zeroes rows 15 to 18.
            if( indexx < (int)(refdat.alfCumulativeCorrection[def]/alfdiv+ 1.0) )
            { if( totnum == 0 )
                headerline[linenum] = formatIntPadded7((int)(((double) epfMatrix1[indexx][indexy])*100.0/scaling));
              else
                headerline[linenum] = headerline[linenum] +
                  formatIntPadded6((int)(((double) epfMatrix1[indexx][ indexy ])*100.0/scaling)); // エントリを作成
              totnum++;
            }
            else {
              if( totnum == 0 )
                headerline[linenum] = formatIntPadded7((int) (0));
              else
                headerline[linenum] = headerline[linenum] +
                  formatIntPadded6((int) (0)); // エントリを作成
              totnum++;
            }
            // After 12 entries, linenum moves on, so the next value starts a new line in the
            // 7-wide field.
            if ( totnum == 12 )
            { totnum = 0;
              linenum = linenum + 1;
            }
          }
        }
        // 最後の条件以外は空行で区切る．
        if( def != refdat.peakCount - 1 )
        { headerline[linenum]="";
          linenum = linenum + 1;
        }
      }
      // headsize counts this closing line, so the array is exactly filled when peakCount equals
      // the number of blocks.
      headerline[linenum]=" ";
      // ファイルに書き出す．
      stdlib.FileLineWriter out = new stdlib.FileLineWriter( outputFile );
      // outputFile has no initial value in this class, so it must hold the target path before this
      // call.
      out.writeLines( headerline );
  } // ----------- public final void writeBungeFile(ReflectionData refdat, double[][] epfMatrix)

  /**<PRE> formatHeader(String, double, double, double, int) </PRE>
    * フォーマをbungeファイルのヘッダーの書き込み用にセットするメソッド
    */
  // !########################## formatHeader(String, double, double, double, int)
  private String formatHeader( String label, double levelBeta, double levelAlfa, double reflectAngle, int scale )
  { String dumm = "";
    // The label is right-aligned to 5 characters, followed by three formatDouble fields and the
    // scale in 5 columns. Label "111", steps 5.0 and 5.0, angle 70.0 and scale 1 give "  111  5.0
    // 5.0 70.0    1".
    int i = label.length();
    for( int ipnt = 0; ipnt < 5 - i; ipnt++ )
      dumm = dumm + " ";
    dumm = dumm + label;
    dumm = dumm + formatDouble( levelBeta );
    dumm = dumm + formatDouble( levelAlfa );
    dumm = dumm + formatDouble( reflectAngle );
    dumm = dumm + formatIntPadded5( scale );
    return dumm;
  } // ----------------------------------------- formatHeader(String, double, double, double, int)

  /**<PRE>formatDouble(double) </PRE>
    * フォーマをbungeファイルのヘッダーの書き込み用にセットするメソッド
    */
  // !################################################### formatDouble(double) 
  private static String formatDouble( double doubnum ) {
    // Pads on the left to 5 characters; longer text such as 100.0 is written in full with no
    // padding.
    double dumm8 = doubnum;
    String mojir = String.valueOf( dumm8 );
    int i = mojir.length();
    String dummx = "";
    for( int ipnt = 0; ipnt < 5 - i; ipnt++ )
      dummx = dummx + " ";
    dummx = dummx + mojir;
    return dummx;
  } // ------------------------------- formatDouble(double) 

  /**<PRE> formatIntPadded6(int) </PRE>
    * フォーマをbungeファイルのヘッダーの書き込み用にセットするメソッド
    */
  // !###################################################### formatIntPadded6(int) 
  private static String formatIntPadded6( int intnum ) 
  { String mojir = String.valueOf( intnum );
    // Right-aligns to 6 columns, and wider numbers are not cut.
    int i = mojir.length();
    String dummx = "";
    for( int ipnt = 0;ipnt < 6 - i;ipnt++ ) dummx = dummx + " ";
    dummx = dummx + mojir;
    return dummx;
  } // ------------------------------- formatIntPadded6(int) 

  /**<PRE> formatIntPadded5(int)  </PRE>
    * フォーマをbungeファイルのヘッダーの書き込み用にセットするメソッド
    */
  // !###################################################### formatIntPadded5(int) 
  private static String formatIntPadded5( int intnum ) 
  { String mojir = String.valueOf( intnum );
    // Right-aligns to 5 columns, and wider numbers are not cut.
    int i = mojir.length();
    String dummx = "";
    for( int ipnt = 0;ipnt < 5 - i;ipnt++ ) dummx = dummx + " ";
    dummx = dummx + mojir;
    return dummx;
  } // ------------------------------- formatIntPadded5(int) 

  /**<PRE> formatIntPadded7(int) </PRE>
    * フォーマをbungeファイルのヘッダーの書き込み用にセットするメソッド
    */
  // !###################################################### formatIntPadded7(int) 
  private static String formatIntPadded7( int intnum ) 
  { String mojir = String.valueOf( intnum );
    // Right-aligns to 7 columns; it is used for the first value on each data line.
    int i = mojir.length();
    String dummx = "";
    for( int ipnt = 0; ipnt < 7 - i;ipnt++ ) dummx = dummx + " ";
    dummx = dummx + mojir;
    return dummx;
  } // ------------------------------- formatIntPadded7(int) 

  /**<PRE> removeCommas(String) </PRE>
    * 文字列からカンマを取り除く
    */
  // !###################################################### removeCommas(String)
  private static String removeCommas( String title ) 
  { String changetitle = "";
    // Removes every comma, so "1,1,0" becomes "110".
    int ncount = title.length();
    for (int kcount = 0;kcount<ncount;kcount++){
      if (title.charAt(kcount)!=',')
        changetitle = changetitle + (title.charAt(kcount));
    }
    return changetitle;
  } // ------------------------------- removeCommas(String)

  /**<PRE> extractBlock(int,ReflectionData,double[][]) </PRE>
    * extract a block from epf matrix
    */

  // !##################################### extractBlock(int,ReflectionData,double[][])

  private double[][] extractBlock(int index, ReflectionData refdat, double[][] epfMatrix){
    // 補正ありの場合は累積補正量を更新する
    if (refdat.noCorrection ==false) {
      // alfCorrection is reset to its base value and then added to the cumulative correction,
      // which changes refdat for every later reader of it.
      refdat.alfCorrection[index]=refdat.alfCorrectionBase[index];
      refdat.alfCumulativeCorrection[index]=
        refdat.alfCumulativeCorrection[index]+
        refdat.alfCorrection[index];
    }
    // 下にずらす数を算出
    int downamt = 0;
    // Starting row of this block: the sum of earlier block row counts. Blocks of 0 to 90 step 5
    // give 19 rows each (18 + 1.005), so block 2 starts at row 38.
    for( int kcount = 0; kcount < index; kcount++)
    { double alfaDiff = refdat.alfEnd[kcount] - refdat.alfStart[kcount];
      downamt = downamt +
        (int) (alfaDiff / refdat.alfStep[kcount]+1.005);
    }
    // 下にずらす数の算出ここまで
    // そして，新しい配列を用意する．
    double alfaDiff = refdat.alfEnd[index]-refdat.alfStart[index];
    // Both ends are included, and +1.005 absorbs rounding error. For example, 0 to 355 step 5
    // gives 71 + 1.005, which becomes 72 columns.
    int numx= (int)((alfaDiff)
        /refdat.alfStep[index]+1.005); // X方向の個数
      int numy=(int)((refdat.betEnd[index]-refdat.betStart[index])
        /refdat.betStep[index]+1.005); // Y方向の個数
      double[][] doublemultiarray = new double[numx][numy]; //データ部分の確保．初期化必要なし
      // 新しい配列にデータをコピー，先頭以外の列は逆順にする．
      for( int img = 0; img < numx; img++ ) {
        for( int axs = 0; axs < numy; axs++ ) {
          // Column 0 is copied as it is, and column c takes source column numy-c, the same
          // reordering reverseColumns applies.
          if( axs == 0 ) {
            doublemultiarray[ img ][ axs ] =
              epfMatrix[ img + downamt ][ axs ];
          }
          else {
            doublemultiarray[ img ][ axs ] =
            epfMatrix[ img + downamt ][ numy - axs ];
          } // ---------------------- if( axs==0 ) else
        } // ---------------------------- for( int axs = 0; axs < numy; axs++ )
      } // -------------------------------- for( int img = 0; img<numx; img++ )
    return doublemultiarray;
  } // ------------------- private double[][] extractBlock(int index,ReflectionData refdat,double[][] epfMatrix){

  /**<PRE> main(String [])  </PRE>
    * mainメソッド
    */
  public static void main(String []args) {
    // Only creates an instance; nothing is written.
    BungeEpfWrite bungeEpfWrite = new BungeEpfWrite();
  } // -------------------------------------------------------- main

} // ================================= END BungeEpfWrite
