/*
 * Computes a normalisation factor for a grid of ODF values. It integrates the grid with a sine
 * weight on the row angle and divides that by a reference volume. main loads one grid from a text
 * file and runs the method once as a check.
 */
package stdlib;

public class  ODFNorm {
  public ODFNorm(){
  }

  /**
   * Only reads the caller's array and works on a copy with the rows reversed. The grid must be
   * rectangular, with at least one row and one column.
   */
  public final double computeNormalizedOdf(double startX,double stepX,double od[][]){
   //phiからalphaに変換するので、足し算と引き算は逆になる
   int imax = od.length;
   int jmax = od[0].length;
   double od2[][] = new double[imax][jmax];   //新しい配列を作成
   for (int i=0; i< imax; i++){
     for (int j= 0; j< jmax; j++){
        od2[imax -i-1][j] = od[i][j];
     }
     //phiが0及び360°の入力を0°と90°に変更する
     //極点図の場合は0，360，900，1800も同じ値だから
     //新しいODFはそれを反映
     double newval = (od[i][0] + od[i][jmax-1]) /2.0;
     od2[imax-i-1][0] = newval;   //0度と90度に代入
     od2[imax-i-1][jmax-1] = newval ;   //0度と90度に代入
   }
   od = od2;
   imax = od.length;
   double sinfactor[] = new double[od[0].length- 1];

   // For example, startX 0, stepX 5 and 19 rows give startalpha 0 and endalpha 90. The angle used
   // in odm, startalpha + stepX*(imax-1), always equals endalpha.
   double startalpha = 90 - (startX + stepX * (imax-1));
   double endalpha = 90 - startX;
   double convert = 0.017453293;

   int division = 10;
   double stepAlpha = stepX / (double)division;
   //ODFの全体の体積をもとめる
    double odm = 12.56637 *(1.0 - Math.cos((startalpha + stepX*(imax-1))*convert));   //ODFの体積を決める

   // Each row interval is split into division sub-steps, so 19 rows with stepX 5 give 18*10+1 =
   // 181 entries and a stepAlpha of 0.5. alpha counts from 0 whatever startX is. Values are
   // interpolated between neighbouring rows, and the column sums skip the last column because
   // sinfactor has jmax-1 slots.
   double sinfactorInt[] = new double[(imax - 1)*division + 1];   //phi1の積分値
   sinfactorInt[0] = 0;
   //int(f(phi)*sin(phi))面積を計算
   for (int k=1; k< imax; k++){
    for (int p=0; p< division; p++){
     double alpha = (double)((k-1)*division + p)*stepAlpha ;
     double factor2 =  Math.sin(alpha*convert); //sin(0)=0
       for (int l=0; l< sinfactor.length; l++){
        //線形補間
        sinfactor[l] = (od[k-1][l] + (od[k][l]-od[k-1][l])*(double)p/(double)division) * factor2;
          }
          double sum = 0;
          for (int l=0; l<sinfactor.length; l++) {
           sum += sinfactor[l];
          }
          //stepY * sum はphi2積分値（Y軸数値の積分値）
          sinfactorInt[(k-1)*division + p] = sum;
        }
      }
    sinfactorInt[sinfactorInt.length - 1] = 0;

    for (int k=0; k< sinfactor.length; k++){
       sinfactor[k] = od[imax -1][k]*Math.sin(endalpha*convert);
       }
     double sum = 0;
     for (int l=0; l<sinfactor.length; l++){
      sum +=sinfactor[l];
       }
       // Replaces the 0 set above with half of the last row's weighted column sum.
       sinfactorInt[sinfactorInt.length -1] = sum * 0.5; // これは四角形の補正みたいな感じ

    //ここまでで面積分布が求まる


   //alpha1積分値が求まる
   // the first entry is counted twice: once as the start value and once in the loop
   double sumA1 = sinfactorInt[0];

   for (int l=0; l<sinfactorInt.length; l++){
      sumA1 += sinfactorInt[l];
   }
       // The result is odmv2/odm: the weighted sum, scaled by both step widths and the squared
       // conversion factor, divided by the reference volume.
       double odmv2 = sumA1*2.0* stepAlpha * stepX *convert*convert;
       return 1.0/(odm / odmv2);
  }

 public static void main(String[] args){
   Home home = new Home();
   String rootPath = Home.readHomeDirectory();
   TXT2Read txt2 = new TXT2Read();
   String txt2path ="";
   txt2path = rootPath + "\\CTR\\DATA" + "\\ODFPoleFigure" +"\\200-OSC_chB00S_2.TXT";
   System.out.println(txt2.load(txt2path));
   String name = txt2.parseFileLabel();
   System.out.println(name);
   ODFNorm odf = new ODFNorm();
   // The returned factor is discarded.
   odf.computeNormalizedOdf(txt2.xMin, txt2.getBounds()[5], txt2.grid);
 }
}
