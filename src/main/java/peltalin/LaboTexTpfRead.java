/*
 * Reads LaboTex TPF text output into per-section tables of angles and summed pole densities, keyed
 * by sample label. Sections 0 to 2 hold the measured, recalculated and additional pole figures.
 * Calls must run in order: open stores the path and allocates the label tables, setAngleStep sizes
 * the angle and intensity tables, and loadAllTables fills them by rescanning the file once per
 * section header. The getters and normalizeIntensities only read or rescale what that load left
 * behind, and each section keeps at most tiltCount labels.
 */
package peltalin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 *  LaboTex結果(TPF)読み込みモジュール<BR>
 */
public class LaboTexTpfRead {
    private boolean hasData;
    private String filePath; // データファイルPATH
    private File dataFile; // データファイル
    /**
     * Line buffer shared by every readSection pass.
     */
    private String currentLine = null; // データバッファー
    private String[][] labels; // 材質名 [0]測定 [1]再計算 [2]追加
    /**
     * Number of labels filled per section; the name getters copy only this many entries.
     */
    private int[] labelCounts;
    private double[][][] intensities; // 行ごとの極密度の総和
    private double[][][] angles; // 行頭の角度
    /**
     * Largest row count seen in any block, kept across all sections.
     */
    private int maxDataCount; // 読み込みデータ数
    private double angleStep; // 角度刻み
    private int tiltCount; // 表示用試料数
    private int angleBins;

    public LaboTexTpfRead() {
      hasData = false;
      filePath = "";
      maxDataCount=0;
      angleStep=1.0d;
      tiltCount = 8; //  表示用試料数

      angleBins=91;
    }

    /*
     * ファイルを開く(前処理) -->開けるならtrue,ダメならfalse
     */
     public final boolean open(String fPath) {
      boolean isStreamOpen = false;
      filePath = fPath;
      dataFile = new File(filePath); // データファイル
      if (! (dataFile==null) ) {
        labels = new String[3][tiltCount];
        labelCounts = new int[3];

        isStreamOpen = true;
      }
      return isStreamOpen;
    }

  /*
   *  最大データ数と角度刻みから求めた値で極密度を規格化
   */
    public final double [][][] normalizeIntensities() {
      // Takes the second angle row of the first measured sample, which is the angle step when rows
      // start at 0. With firstAngle 5 there are 90/5+1 = 19 rows, so maxDataCount 361 gives perRow
      // 19 and divisor 1. The tables are rescaled in place and the same array is returned.
      final double firstAngle = this.angles[0][0][1];
      final double perRow = this.maxDataCount / ( 90.0d / firstAngle + 1.0d);
      final double divisor = perRow / ( 90.0d / firstAngle + 1.0d );

      final int l0 = intensities.length;
      final int l1 = intensities[0].length;
      final int l2 = intensities[0][0].length;
      for (int z=0; z < l0; z++ ) {
        for (int x=0; x<l1; x++ ) {
          for (int y=0; y<l2; y++ ) {
            intensities[z][x][y] = intensities[z][x][y] / divisor; // 極密度の単位変更

          }
        }
      }
      return intensities;
    }

    public final String[] getNormalizedNames(){
      final int c = labelCounts[0];
      final String[] newName = new String[c];
      for (int k=0; k < c; k++ ){
        newName[k] = labels[0][k]; // 試料名転記(その試料順位)
      }
      return newName;
    }


    public final String[] getRecalculatedNames(){
      final int c = labelCounts[1];
      final String[] newName = new String[c];
      for (int k=0; k < c; k++ ){
        newName[k] = labels[1][k];
      }
      return newName;
    }


  /*
   *  角度刻みを設定し、テーブルを初期化
   */
    public final void setAngleStep(double v){
      this.angleStep=v;
      // The extra 0.001 keeps a quotient that lands a hair below a whole number from being
      // truncated. Step 5 gives 19 bins and step 2.5 gives 37. New arrays replace any loaded data,
      // so this must come before loadAllTables.
      this.angleBins = (int)( 90.0d / this.angleStep + 1.001d);
      intensities = new double[3][tiltCount][this.angleBins];
      angles = new double[3][tiltCount][this.angleBins];
      for (int k=0; k < tiltCount; k++) {
        for (int j=0; j < this.angleBins; j++) {
          intensities[0][k][j]=0.0d;
          intensities[1][k][j]=0.0d;
          intensities[2][k][j]=0.0d;
        }
      }
    }


  /*
   *  ファイルから角度とその角度の値をテーブルへ読み込み
   */
    public final void loadAllTables() {
      // If the measured header is missing, the additional block goes into the measured slot (3
      // maps to 0). The recalculated slot falls back the same way (4 maps to 1). Because both
      // fallbacks search for the same header, a file with neither primary header loads the
      // additional blocks into both slots.
      if (this.readSection(0)){// 測定
      }
      else {
        if (this.readSection(3)){// 追加
        }
      }
    
      if (this.readSection(1)){// 再計算
      }
      else {
        this.readSection(4);
      }
    }

  /*
   *  指定試料の角度列を出力
   */
    public final double[] getAngleProfile(String id, int numberOfDataSet){
      double[] v;
      int s=0;
      // An unknown id leaves s at 0, so the first sample's profile comes back.
      for (int k=0; k < labelCounts[numberOfDataSet]; k++) {
        if (id.equals(labels[numberOfDataSet][k])) { // 試料名一致の場合
          s=k;
          break;
        }
      }
      
      int sy = angleBins;
      boolean flag=false;
      // Index 0 is skipped because a start angle of 0 is valid. After that, the first angle at or
      // near zero is an unfilled slot and marks the end of data. Only angles are returned, not
      // densities.
      for (int k=0; k < angleBins; k++) {
        if (flag==true && angles[numberOfDataSet][s][k] <= 0.001d ) {
          sy = k; // データ終端
          break;
        }
        flag=true;
      }

      v = new double[sy];
      for (int k=0; k < sy; k++) {
        v[k] = this.angles[numberOfDataSet][s][k];
      }



      return v;
    }

    private static double[] interpolateHalfSteps(double[] values, double angle1,double anglestep){
      // From n values builds 2n-1: even slots keep the originals and odd slots hold the mean of
      // their neighbours. Values sitting at 0 or 90 degrees are halved. Example: [2,4,6] with
      // start 0 and step 45 gives [1,3,4,5,3].
      double [] newa = new double[2*values.length-1];
      for (int ch=0; ch < newa.length; ch++) {

        if (  ch%2 == 0) {
          newa[ch] = values[ch/2];
          if ((angle1 == 0.0 && ch == 0) || angle1 + anglestep*(ch/2)  == 90.0 ) {
            newa[ch] = newa[ch]/2.0;
          }
        }
        else {
          newa[ch]=((values[ch/2]+values[ch/2+1]))/2.0;
        }
      }
      return (newa);
    }

  /*
   *  指定セクションの極点図をファイルから読み込む
   *  3,4 は追加極点図をそれぞれ測定欄,再計算欄へ格納
   */
    private boolean readSection(int section) {
      boolean success=false;
      StringTokenizer lineTokens;
      String n = "";
      if (section==0) n="          EXPERIMENTAL - NORMALIZED  POLE  FIGURE                               "; // 測定
      if (section==1) n="          RECALCULATED  POLE  FIGURE                                            "; //再計算
      if (section==2) n="          ADDITIONAL  POLE  FIGURE                                              "; //追加
      // Sections 2, 3 and 4 all match the same header line, which must equal the whole line
      // including its trailing spaces.
      if (section==3) n="          ADDITIONAL  POLE  FIGURE                                              "; // 追加(測定欄)
      if (section==4) n="          ADDITIONAL  POLE  FIGURE                                              "; // 追加(再計算欄)
      int label=0;
      if (section==3) {
        section=0;
      }
      if (section==4) {
        section=1;
      }

      FileInputStream input = null;
      BufferedReader br = null;
      try
      {
        input = new FileInputStream( filePath );
        br = new BufferedReader(new InputStreamReader(input));

        // The outer loop keeps scanning after each block, so repeated headers fill consecutive
        // label slots.
        while ((currentLine = br.readLine()) != null)
        {
          if ( (currentLine.equals ( n )) ) // 書式行処理

          {
            success = true;
            // One line after the header is skipped. The next line holds the label, taken as the
            // text before the first '.' with spaces removed.
            currentLine = br.readLine();
            currentLine = br.readLine();
            StringTokenizer st = new StringTokenizer(currentLine, ".");
            String s = st.nextToken();
            labels[section][label] = stripSpaces(s); // 試料名転記(その試料順位)
            int totalCount = 0;
            int valsCount = 0;
            while ((currentLine = br.readLine()) != null) {
              lineTokens = new StringTokenizer(currentLine, " ");
              int tp=0;
              // A line shorter than 10 characters ends the block.
              if(currentLine.length() < 10) break;

              // 行頭6文字は角度
              angles[section][label][totalCount] = parseFixedField(currentLine, 0, 6);
              // Only complete 6-character fields are added into that row's total; a shorter tail
              // is ignored.
              for (int l2 = 6; (l2 <= currentLine.length()-6)  ;l2+=6 ){
                intensities[section][label][valsCount] += parseFixedField(currentLine, l2, 6); // 行データ転記
              }
              totalCount++;
              valsCount++;

            }

            if (totalCount>this.maxDataCount) maxDataCount=totalCount; // データ数最大記録
            label++;
            if (this.labelCounts[section] < label ) this.labelCounts[section] = label;
          }
        }

        br.close();
        input.close();
      }
      catch(Exception ex)
      {
        // A bad number, or a label or row count beyond the table size, stops the pass here.
        // success still reports whether a header was seen.
        System.out.println("LaboTexdatacheck() 1 error " + this.filePath + " " + (label < this.labels[section].length ? this.labels[section][label] : ""));
      }
      finally
      {
        if (input != null) {
          try { input.close(); } catch (IOException e) { }
        }
      }
      return success;
    }

  /*
   * strの指定位置から6文字の固定長文字列を数値化
   */
  private static double parseFixedField(String str,int nFirst, int nLen){
    String target="";
    // Exactly six characters are read whatever nLen is; Double.valueOf trims the padding and
    // throws on a blank field.
    for (int l=0; l < 6; l++ ){
        target = target + str.charAt(nFirst+l);
      }
      final double result = Double.valueOf(target).doubleValue();
      return result;
  }

  /*
   * 半角空白文字除去
   * 全角系は無処理
   */
  private static String stripSpaces(String str){
    String s="";
    // Only ASCII spaces are removed.
    for (int k=0; k<str.length(); k++ ) {
      if (str.charAt(k) != ' ' ) {
        s = s + str.charAt(k) ;
      }
    }
    return s;
  }

    public static void main(String[] args) {
      LaboTexTpfRead ltex = new LaboTexTpfRead();
      ltex.open("C:\\CTR\\DATA\\ODFPoleFigure\\CTRODF\\Pole.TPF");
      ltex.setAngleStep(5.0);
      ltex.loadAllTables();
      System.out.println("");

    
      double[] prof;
      int section=0;
      double sumc=0;
      double sumr=0;
      int bdd;
      double[] prof2;
      double[] prof3;
      double wr;
      String name="100";
      prof = ltex.getAngleProfile(name,0);
      System.out.println(name); // 表示試料ID
      int s=0;
      for (int k=0; k < ltex.labelCounts[section]; k++) {
        if (name.equals(ltex.labels[section][k])) { // 試料名一致の場合
          s=k;
          break;
        }
      }
      // The row count starts at 19, or at angleBins when that exceeds 20, then shrinks to the
      // first unfilled angle slot.
      int ss = 19;
      if (ltex.angleBins > 20) ss=ltex.angleBins;
    
      boolean flag = false;
      for (int k=0; k < ltex.angleBins; k++) {
        if (flag==true && ltex.angles[section][s][k] <= 0.001d ) {
          ss = k; // データ終端処理
          break;
        }
        flag=true;
      }
      for (int k=0; k < ss; k++) {
        sumc= sumc + ltex.intensities[0][s][k];
        // Shifts the recalculated index by the measured start angle in steps. With start 5 and
        // step 5, measured row k pairs with recalculated row k+1.
        bdd = (int)(ltex.angles[0][s][0]/ltex.angleStep + 0.0001d)+k;
        sumr= sumr + ltex.intensities[1][s][bdd];
      }
      prof2 = new double[ss];
      prof3 = new double[ss];
      for (int k=0; k < ss; k++) {
        bdd = (int)(ltex.angles[0][s][0]/ltex.angleStep + 0.0001d)+k;
        prof2[k] = ltex.intensities[0][s][k];
        prof3[k] = ltex.intensities[1][s][bdd];
      }
      prof2 = LaboTexTpfRead.interpolateHalfSteps(prof2,ltex.angles[0][s][0],ltex.angleStep);
      prof3 = LaboTexTpfRead.interpolateHalfSteps(prof3,ltex.angles[0][s][0],ltex.angleStep);
      prof = new double[prof2.length];

      for (int k=0; k < prof2.length; k++) { // 測定と再計算の差をsinで重み付け
        // The recalculated value is scaled by sumc/sumr so both totals match. The difference is
        // taken as a percentage of sumc and weighted by the sine of the half-step angle start +
        // k*step/2, which matches the interpolated grid.
        wr = ((prof2[k]-sumc*prof3[k]/sumr)/sumc)*100.0d*Math.sin((ltex.angles[0][s][0]+ k*ltex.angleStep/2.0)*Math.PI/180.0d);
        prof[k] = wr ;
      }
      
      for (int k=0; k < prof.length; k++) {
        System.out.print("["+prof[k]+"] ");
      }
      System.out.println("");
      
      
    }

}
