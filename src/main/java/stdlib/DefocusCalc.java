/*
 * Estimates a normalised profile of n values at a parameter x from m CSV tables listed in
 * filename, each paired with a value in odfValue. The caller must set filename, odfValue, m and n
 * before calling fitDefocus. Each table is evaluated by cubic fits at a level taken from ratio,
 * then scaled so its larger end value is 1. fit then fits a cubic across the m tables for each
 * column and evaluates it at x.
 */
package stdlib;

public class DefocusCalc {

  //フィールド
  private boolean flag=false;
  String []filename=null;
  double []odfValue=null;
  int  n=0;
  int  m=0;
  int   smpl=16;
  /**
   * When true, each reader is told setFixedIndex(16) before reading its table.
   */
  boolean bsmplOrg=false;//true:読込み時にサンプル数16を指定する
  double widFrom,widTo;

  public static void main(String args[]){
    new DefocusCalc();
  }

  public final double[] fitDefocus(double x,double ratio){
  	double result[]=null;
    double []xdata;
    double []ydata;
    CubicFitter cub;
    CsvTableDataread dr;
    double [][]odf;
    double [][]tmp;

    odf=new double[m][n];

    for (int j=0;j<m;j++){
      dr=new CsvTableDataread(filename[j]);
      if(bsmplOrg)
    	  dr.setFixedIndex(16);
      tmp=dr.readTable();
      // Overwritten for every table, so after the loop these hold the values from the last file.
      this.widFrom=dr.initialValue;
      this.widTo=dr.deltaValue;
      xdata=dr.levels;
      ydata=new double[xdata.length];
      for(int k=0;k<ydata.length;k++){
        // Maps each level to a 1-based index, so the cubic fitted next turns a ratio into a
        // fractional row position in the table.
        ydata[k]=k+1;
      }
      double cff[]=new double[4];
      LstSq.polyFit(xdata.length,xdata,ydata,3,cff);
      //比率からレベル位置を三次式で求める
      double level=ratio*ratio*ratio*cff[3]+ratio*ratio*cff[2]+ratio*cff[1]+cff[0];
      cub=new CubicFitter();
      cub.samples=tmp;
      cub.fitColumns();
      result=cub.evaluate(level);
      for(int i=0;i<n;i++){
        odf[j][i]=result[i];
      }
    }

    double powMax;
    for(int i=0;i<m;i++){
      // The divisor is the larger of the first and last columns. For a row 0.4, 0.9, 0.8, it is
      // 0.8, giving 0.5, 1.125 → 1, 1.
      powMax=(odf[i][0]>odf[i][n-1])?odf[i][0]:odf[i][n-1];
      for(int k=0;k<n;k++){
      	odf[i][k]=odf[i][k]/powMax;
        if(odf[i][k]>1)
        	odf[i][k]=1;
      }
    }

    result=null;
    result=fit(odf,this.odfValue,x);
    // For a descending result, scanning from the right replaces each value with the running
    // maximum so far. For example, 1, 0.5, 0.7, 0.3 becomes 1, 0.7, 0.7, 0.3; index 0 is never
    // changed.
    if(result[0]>result[n-1]){
     double tmpMax=0;
     for(int i=n-1;i>0;i--){
        if(tmpMax<result[i]){
          tmpMax=result[i];
        }
        if(result[i]<tmpMax){
          result[i]=tmpMax;
        }
     }

     return result;
    }

    return result;
  }

  
  private double[] fit(double [][]tmp,double []y,double x){

    double []a=new double[n];
    double []wdata=y;
    double []xdata;
    double []ydata;
    double cff[]=new double[4];
    xdata=new double[m];

    for(int i=0;i<n;i++){
      for(int k=0;k<m;k++){
    	  xdata[k]=tmp[k][i];
      }
      // Each column is fitted as a cubic of the table values in odfValue against that column's m
      // normalised values, and then evaluated at x.
      LstSq.polyFit(m,wdata,xdata,3,cff);
      a[i]=cff[3]*x*x*x+cff[2]*x*x+cff[1]*x+cff[0];
      if(a[i]>1)
    	  a[i]=1;
    }
    
    return a;
  }
  


}
