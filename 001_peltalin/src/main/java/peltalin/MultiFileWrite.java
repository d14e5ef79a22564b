/*
 * Writes several equal-length data columns as one tab-separated text file, preceded by an 11-line
 * header holding the angle range, object file, comment, axis names and point count. writeFile
 * reads the fields set by setAngles and setData, so both should be called before writeToPath or
 * writeFile.
 */
package peltalin;

import stdlib.TextFileWriter;

/**
 * 複数軸のデータをまとめてファイルに出力する。
 *
 */
public class MultiFileWrite {
  private double startangle = 0.0;
  private double stopangle = 0.0;
  private double stepangle = 0.0;
  private String objFile = "";
  private String comment = "";
  private String []axis = null;
  private double [][]data = null;
  /**
   * 角度情報を設定
   */
  public final void setAngles(double start,double stop,double step) {
    this.startangle = start;
    this.stopangle = stop;
    this.stepangle = step;
  }

  /**
   * 出力データを設定
   */
  public final void setData(String ObjFile,String comment,String []axis,double [][]data){
    this.objFile = ObjFile;
    this.comment = comment;
    this.axis = axis;
    this.data = data;
  }
/**
 * 完全なパスを与えてファイル書き込み
 */
  public final void writeToPath(String fullpath) {

    int c = fullpath.lastIndexOf("\\");
    String path = "";
    String fname = "";

    for(int i=0; i<c; i++) {
      path = path + fullpath.charAt(i);
    }
    // With no backslash, lastIndexOf gives -1: path stays empty and the whole string becomes the
    // file name.
    if(c < 0) c = 0;
    while(c<fullpath.length()) {
      fname = fname + fullpath.charAt(c);
      c++;
    }

    this.writeFile(path,fname);
  }

  public final void writeFile(String path,String fname){
    int size = this.data[0].length;
    int number = this.axis.length;

    // The first entry holds the total line count; 2 axes of 19 points give 30 lines, the first
    // being 30.
    String []str = new String[size + 11];
    str[0] = String.valueOf(size + 11);
    str[1] = "";
    str[2] = "";
    str[3] = "STARTANGLE=" + String.valueOf(this.startangle);
    str[4] = "STOPANGLE=" + String.valueOf(this.stopangle);
    str[5] = "STEPANGLE=" + String.valueOf(this.stepangle);
    str[6] = "";
    str[7] = "OBJFILE=" + this.objFile;
    str[8] = "COMMENT=" + this.comment;
    str[9] = "AXIS=";
    // Columns come from data[0] to data[number-1], so data needs a row per axis, each with at
    // least size values.
    for(int i=0; i<number; i++){
      str[9] = str[9] + "\t" + this.axis[i];
    }
    str[10] = "DATA-NUMBER=" + size;
    for(int i=0; i<size; i++){
      str[i+11] = String.valueOf( this.data[0][i] );
      for(int j=1; j<number; j++){
        str[i+11] = str[i+11] + "\t" + String.valueOf( this.data[j][i] );
      }
    }
    // An empty path selects TextFileWriter's single-argument form.
    if (path.length() == 0) {
      TextFileWriter tfw = new TextFileWriter(fname);
      tfw.writeLines(str);
    }
    else {
      TextFileWriter tfw = new TextFileWriter(path,fname);
      tfw.writeLines(str);

    }
  }

  public static void main(String[] args) {
    new MultiFileWrite();
  }
}
