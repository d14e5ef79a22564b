/*
 * Reads the lines of the file named at construction through FileRead.
 */
package stdlib;

import java.io.File;

public class GraphicsSize {
 private String picPath = null;
 public GraphicsSize(String picPath){
  this.picPath = picPath;
 }

public final String[] readLines(){
  //プレインファイルの読み込み
  //ファイルがない場合はnullを返す
  String lines[] = null;
  // A null path and a missing file both give null.
  if (picPath ==null) return lines;

   File file = new File(picPath);
  //ファイルの存在チェック
  if (! file.exists()){
    return lines;
  }
  else{
   FileRead fr = new FileRead(picPath);
   lines = fr.readLines();
   return lines;
  }
}
public static void main(String[] args){
 // Constructs with null only; no read happens.
 GraphicsSize gs = new GraphicsSize(null);
}
}
