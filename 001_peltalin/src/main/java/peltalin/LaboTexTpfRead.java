/*
 * Reads pole-figure blocks from a LaboTex TPF text file into per-section arrays of labels, row
 * angles and row sums, and offers normalization, angle lookup and a difference demo. Callers must
 * call open to allocate the label tables, then setStepAngle to size and zero the data arrays, then
 * loadAll before any getter or normalize. Sections 0, 1 and 2 hold experimental, recalculated and
 * additional figures, each up to labelmax figures of up to datmax rows. labelNum counts the filled
 * figures per section, and maxLength keeps the longest block seen by any load.
 */
package peltalin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 *
 * LaboTexのTPFファイルを読み込むクラス
 *
 */
public class LaboTexTpfRead {
  private String filePath = "";
  private File poleFile;
  private String strbuf = null;
  private String [][]labelbuf;
  private int []labelNum;
  /**
   * Indexed [section][figure][row]: each datbuf cell is the sum of every intensity field on that
   * row, and angbuf holds that row's leading angle.
   */
  private double [][][]datbuf;
  private double [][][]angbuf;
  private int maxLength = 0;
  private double angstep = 1.0;
  private int labelmax = 8;
  private int datmax = 91;

/**
 * 入力ファイルのオープン
 * @param filePath
 * @return 読み込み成功/失敗
 */
  public final boolean open(String filePath){
    this.filePath = filePath;
    this.poleFile = new File(this.filePath);

    if(this.poleFile != null){
      // Three sections by labelmax labels; loadSection stores labels here, so this must exist
      // first.
      this.labelbuf = new String[3][this.labelmax];
      this.labelNum = new int [3];
      return true;
    }else{
      return false;
    }
  }

  public final double [][][]normalize(){
    // The step comes from the second angle of the first section-0 figure, which equals the step
    // only when that figure starts at 0. norm = maxLength / points² where points = 90/step+1, e.g.
    // step 5 and maxLength 19 give 19/19/19 = 1/19, so each value is multiplied by 19.
    double step = this.angbuf[0][0][1];
    double norm = (double)this.maxLength / (90.0/step + 1.0) / (90.0/step + 1.0);
    int l = this.datbuf.length;
    int m = this.datbuf[0].length;
    int n = this.datbuf[0][0].length;
    for(int i=0; i<l; i++){
      for(int j=0; j<m; j++){
        for(int k=0; k<n; k++){
          // Scales in place, so a second call divides again; the returned array is datbuf itself.
          this.datbuf[i][j][k] =  this.datbuf[i][j][k] / norm;
        }
      }
    }
    return this.datbuf;
  }

  public final String []getFirstLabels(){
    // Copies only the filled labels of section 0; getSecondLabels does the same for section 1.
    String []label = new String [this.labelNum[0]];
    for(int i=0; i<this.labelNum[0]; i++){
      label[i] = labelbuf[0][i];
    }
    return label;
  }

  public final String []getSecondLabels(){
    String []label = new String [this.labelNum[1]];
    for(int i=0; i<this.labelNum[1]; i++){
      label[i] = labelbuf[1][i];
    }
    return label;
  }

/**
 * ステップ角度の設定
 */
  public final void setStepAngle(double angstep){
    this.angstep = angstep;
    // The 1.001 guards against a quotient landing just under a whole number; step 5.0 gives
    // (int)19.001 = 19 rows covering 0 to 90.
    this.datmax = (int)(90/angstep + 1.001);
    // Reallocating discards anything loaded earlier, so this must come before loadAll.
    this.datbuf = new double [3][this.labelmax][this.datmax];
    this.angbuf = new double [3][this.labelmax][this.datmax];
    for(int i=0; i<this.labelmax; i++){
      for(int j=0; j<this.datmax; j++){
        datbuf[0][i][j] = 0.0;
        datbuf[1][i][j] = 0.0;
        datbuf[2][i][j] = 0.0;
      }
    }
  }

  /**
   * これを読み出すと
   * this.datbuf,this.angbufに全てのデータが入る
   */
  public final void loadAll(){
    // A missing EXPERIMENTAL or RECALCULATED block falls back to ADDITIONAL blocks, which
    // loadSection stores into section 0 or 1.
    if(! this.loadSection(0) ) this.loadSection(3);
    if(! this.loadSection(1) ) this.loadSection(4);
  }

  public final double []getAngles(String label,int section) {
/*
 * datbufの要素ごとの角度を返す
 */
    int n = 0;
    // An unknown label leaves n at 0, so the first figure's angles are returned.
    for(int i=0; i<this.labelNum[section]; i++){
      if(label.equals(this.labelbuf[section][i])){
        n = i;
        break;
      }
    }
    int c = 0;
    boolean flug = false;

    c = this.datmax;
    // Slot 0 is always counted even when its angle is 0; after that, the first angle at or below
    // 0.001 marks an unfilled slot. With datmax 19 and a 16-row block starting at 15, slots 16 to
    // 18 stay zero and c becomes 16.
    for(int i=0; i<this.datmax; i++){
      if( flug && this.angbuf[section][n][i] <= 0.001){
        c = i;
        break;
      }
      flug = true;
    }

    double []d = new double[c];
    for(int i=0; i<c; i++){
      d[i] = this.angbuf[section][n][i];
    }
    return d;
  }

/**
 * 特定のラベルについてのPoleFigureを出力する
 * @param args
 */
  public static void main(String[] args) {
    LaboTexTpfRead labo = new LaboTexTpfRead();
    labo.open("C:\\CTR\\DATA\\ODFPoleFigure\\CTRODF\\Pole.TPF");
    labo.setStepAngle(5.0);
    labo.loadAll();
    System.out.println("");

    labo.getAngles("100",0);
    System.out.println("100");
    String label = "100";
    int n = 0;
    for(int i=0; i<labo.labelNum[0]; i++){
      if(label.equals(labo.labelbuf[0][i])){
        n = i;
        break;
      }
    }
    int c = 19;
    if(labo.datmax > 20) c = labo.datmax;
    boolean flug = false;
    for(int i=0; i<labo.datmax; i++){
      if( flug && labo.angbuf[0][n][i] <= 0.001){
        c = i;
        break;
      }
      flug = true;
    }
    double sigma = 0.0;
    double s_sigma = 0.0;

    double angle = 0.0;
    for(int i=0; i<c; i++){
      sigma = sigma + labo.datbuf[0][n][i];
      // p aligns section-1 rows with section 0 by the first section-0 angle; a first angle of 15
      // at step 5 gives an offset of 3.
      int p = (int)(labo.angbuf[0][n][0]/labo.angstep + 0.0001) + i;
      s_sigma = s_sigma + labo.datbuf[1][n][p];
    }
    double []x = new double [c];
    double []y = new double [c];

    for(int i=0; i<c; i++){
      int p = (int)(labo.angbuf[0][n][0]/labo.angstep + 0.0001) + i;
      x[i] = labo.datbuf[0][n][i];
      y[i] = labo.datbuf[1][n][p];
    }
    double []numerical = interpolate(x, labo.angbuf[0][n][0], labo.angstep);
    double []experimental = interpolate(y, labo.angbuf[0][n][0], labo.angstep);
    x = new double [numerical.length];

    for(int i=0; i<numerical.length; i++){
      angle = labo.angbuf[0][n][0] + (double)i * (labo.angstep) / 2.0;
      // Each half-step point is the section-0 value minus the section-1 value rescaled to the same
      // total, as a percentage of the section-0 total, weighted by the sine of its angle.
      x[i] = (numerical[i] - (experimental[i]) * sigma / s_sigma) / sigma* 100.0 * Math.sin(angle*Math.PI/180.0);
    }
    y = x;

    for(int i=0; i<y.length; i++) System.out.print("[" + y[i] + "] ");
    System.out.println("");
  }

/**
 * 線形補間を使って細かい個数に変換する
 */
  private static double []interpolate(double []x, double angbase, double angstep) {
    // Doubles resolution: f has 2n-1 points, with even ones copying x and odd ones averaging
    // neighbours. A point at 0 (only when it is the first and angbase is 0) or at exactly 90 is
    // halved. For example, x={2,4,6} with angbase 80 and step 5 gives {2,3,4,5,3}. An empty x
    // throws on the negative array size.
    int n = x.length;
    double []f = new double [n*2-1];
    for(int i=0; i<f.length; i++) {
      if(i%2 == 0) {
        f[i] = x[i / 2];
        if( (angbase == 0.0 && i == 0) || angbase + angstep * (i / 2) == 90.0){
          f[i] = f[i] / 2.0;
        }
      }
      else {
        f[i] = (x[i / 2] + x[i / 2 + 1]) / 2.0;
      }
    }
    return f;
  }

/**
 * 指定された種類のPoleFigureデータを読み込む
 * @param section
 * 0:実験値(正規化済)
 * 1:再計算値
 * 2,3,4:ADDITIONAL (3は0へ、4は1へ格納)
 */
  private boolean loadSection(int section){
    boolean isok = false;
    int number = 0;
    String str = "";
    // A header must match the whole line exactly, trailing spaces included.
    if(section == 0)str = "          EXPERIMENTAL - NORMALIZED  POLE  FIGURE                               ";
    if(section == 1)str = "          RECALCULATED  POLE  FIGURE                                            ";
    if(section == 2)str = "          ADDITIONAL  POLE  FIGURE                                              ";
    if(section == 2)section = 2;
    // Codes 3 and 4 search for ADDITIONAL headers but store into sections 0 and 1.
    if(section == 3){
      str = "          ADDITIONAL  POLE  FIGURE                                              ";
      section = 0;
    }
    if(section == 4){
      str = "          ADDITIONAL  POLE  FIGURE                                              ";
      section = 1;
    }

    FileInputStream fis = null;
    try{
      fis = new FileInputStream(this.filePath);
      BufferedReader bfr = new BufferedReader( new InputStreamReader(fis) );

      while( (this.strbuf = bfr.readLine()) != null){
        if( this.strbuf.equals(str) ){
          isok = true;
          // The line after the header is skipped; the next one holds the label before its first
          // period, with spaces removed.
          this.strbuf = bfr.readLine();
          this.strbuf = bfr.readLine();
          StringTokenizer st = new StringTokenizer(this.strbuf,".");
          String line = st.nextToken();
          this.labelbuf[section][number] = stripSpaces(line);
          int l = 0;
          int n = 0;
          int c = 0;        /* 列位置 */
          while((strbuf = bfr.readLine()) != null) {
            st = new StringTokenizer(strbuf, " ");
            if(strbuf.length()<10){    /* 行末記号が出現したら break */
              break;
            }
            c = 0;
            // Rows are fixed 6-character fields: the first is the angle and the rest are summed
            // into one value. For example, a 24-character row gives the angle plus fields at 6, 12
            // and 18; a trailing partial field is ignored.
            this.angbuf[section][number][n++]=parseNumber(strbuf,c,6);
            for(c=6; c<=strbuf.length()-6; c=c+6) {
              // Adding relies on the zeros from setStepAngle, so loading the same section twice
              // doubles its values.
              this.datbuf[section][number][l] = this.datbuf[section][number][l] + parseNumber(strbuf,c,6);
            }
            l++;
          }
          if(l > this.maxLength) this.maxLength = l;
          number++;
          if(this.labelNum[section] < number) this.labelNum[section] = number;
        }
      }
      bfr.close();
      fis.close();
    }catch(Exception e){
      System.out.println("LaboTexdatacheck() 1 error " + this.filePath + " " + (number < this.labelmax ? this.labelbuf[section][number] : "") );
    }finally{
      try{ if(fis != null) fis.close(); }catch(Exception e){}
    }

    return isok;
  }

  private static double parseNumber(String str,int start,int size){
    String s = "";
    // The size argument is ignored and exactly six characters are read; Double.valueOf trims
    // surrounding whitespace before parsing.
    for(int i=0; i<6; i++){
      s = s + str.charAt(start+i);
    }
    return Double.valueOf(s).doubleValue();
  }

  private static String stripSpaces(String s){
    String t = "";
    for(int i=0; i<s.length(); i++) {
      if(s.charAt(i) != ' ') t = t + s.charAt(i);
    }
    return t;
  }

}
