/*
 * Reads a pole ASC file, takes the beta profile of the alfa row holding the highest count, shifts
 * it by an RD angle through ShiftData, and writes raw and shifted curves to a multi-column file.
 * Wrapping closes a full circle by repeating the first beta point. The shifted peak is refined by
 * a seven-point quadratic fit. The display program is launched on the output only for a 0–360
 * degree beta scan; otherwise null is returned. Each call works on its own locals, except that
 * displayEnable, once cleared, stays false for later calls on the same instance.
 */
package peltalin;

import stdlib.FileDataAllRead;
import stdlib.Home;
import stdlib.LstSq;
import stdlib.Marume;
import stdlib.MultiDisplayExec;
import stdlib.PoleAscFile;
import stdlib.ShiftData;

public class RDDisp{
    private boolean displayEnable=true;
    
    public RDDisp(){
        
    }
    
    public Process runDisplay(String fileName,
                              int mode,
                              double rd,
                              String out){
        FileDataAllRead fda=new FileDataAllRead(fileName); 
        double data[][] = null;
        String ascfile[]=fda.readLines();
        PoleAscFile m =new PoleAscFile();
        m.parseLines(ascfile);
        data=m.getData();
        double s1=m.getAstart();
        double st1=m.getAstep();
        double gs2=m.getBstart();
        double gf2=m.getBstop();
        double sm2=m.getBstep();
        double gm2=gs2;
        double gk2=m.getBspeed();
        double[][] dat=data;
        double[][] int2=dat;
       /*
        *  3600点　→3601点に展開
        */
	int nt=int2[0].length;
	// When the beta range implies one more point than stored (e.g. 0–360 step 0.1 gives 3601
	// against 3600), every row gets an extra last column.
	if((int)((gf2-gs2)/sm2+1.005)==nt+1){	    
	  double[][] ip=new double[int2.length][(int)((gf2-gs2)/sm2+1.005)];  
	  for(int i=0;i<int2.length;i++){
	     for(int j=0;j<nt;j++)
	       ip[i][j]=int2[i][j];
	     // The appended point copies beta 0, since 360 degrees is the same direction.
	     ip[i][ip[0].length-1]=ip[i][0];
	  }
	  dat=ip;
	}
	double Max=0;
	double gp2=0;
	int ip1=0;
	/*
	 * ピーク探索
	 */
	for(int i=0;i< dat.length;i++){
	   for(int j=0;j< dat[0].length;j++){
	       // Strict comparison keeps the first row reaching the maximum; ip1 is that alfa row.
	       if(Max<dat[i][j]){
		   ip1=i;
		   Max=dat[i][j];
	       }
	   }
	}
	/*
	 * 全周(0-360度)の測定でなければ表示しない
	 */
	if(gs2!=0 || gf2!=360) displayEnable=false;
	/*
	 * ピークを含むalfaのbetaプロファイル
	 */
	double[] b=new double[dat[0].length];
	for(int j=0;j<dat[0].length;j++)
	  b[j]=dat[ip1][j]/gk2;
	/*
	 * RD分シフト
	 */
	  ShiftData sd=new ShiftData();
	  sd.setMode(mode);
	  // The profile is shifted by -rd; mode selects the ShiftData method, with 1 labelled cubic
	  // spline below.
	  double[] skb=sd.shift(gs2,gf2,sm2,b,-rd);
	  
	  double[][] data1=new double[3][b.length];
	  for(int i=0;i<b.length;i++){
	     data1[0][i]=gm2+i*sm2;
	     data1[1][i]=b[i];
	     data1[2][i]=skb[i];
	  }
	 
	  int ddd=0;
	  for(int j=0;j<dat[0].length;j++)
	     if(gp2<skb[j]){
		 gp2=skb[j];
		 ddd=j;
	     }
	     
	  /*
	   *  原点決定: ピーク周辺7点の2次式近似の頂点
	   */
	  int bpck=skb.length;
	  double a=0;
	  if(gf2>359 && ip1!=dat.length){    
	     // Pads three values on each side from the opposite end, skipping the duplicated wrap
	     // point, so bb[ddd+k] for k=0..6 equals skb[ddd-3+k] even at a border peak.
	     double bb[]=new double[skb.length+6]; 
	     for(int i=0;i<3;i++) {  
		 bb[i]=skb[bpck-1-3+i];
		 bb[bpck+3+i]=skb[i+1];
	     }
	     for(int i=0;i<skb.length;i++)
		 bb[i+3]=skb[i];
		 double[] y=new double[7],x=new double[7];
		 double[] c=new double[3];
	     for(int k=0;k<7;k++){
		 x[k]=(ddd-3+k)*sm2;
		 y[k]=bb[ddd+k];
	     }
	     LstSq.fitPolynomial(7,x,y,2,c);
	     // Vertex of the fitted parabola via -c1/(2*c2), in degrees relative to beta 0.
	     a=-c[1]/(2.0*c[2]);
	  }	  
	  // Offsets below 0.01 degrees, or beyond a full turn, are reported as 0.
	  if(Math.abs(a)<0.01){
	      a=0.0;
	  }
	  if(Math.abs(a)>361){
	      a=0.0;
	  }
	  double xx=Marume.roundHalfUp(a,2);
	  
	  MultiFileWrite mfw=new MultiFileWrite();
	  mfw.setAngles(gs2,gf2,sm2);
	  String[] headline={"beta","raw","rddata"};
	  String comment="alfa:"+String.valueOf(s1+st1*ip1)+"deg.";
 	  comment=comment+" Interporation RD="+String.valueOf(rd)
 	  	       +"deg. Max="+xx+"deg.";
	  // Mode 1 replaces the whole comment, so the alfa label is dropped.
	  if(mode==1) comment=" Cubic spline RD:"+String.valueOf(rd)
	  		       +"deg. Max="+xx+"deg."; 
	  
	  mfw.setData(comment,"",headline,data1);
	  mfw.writeToPath(out);
	  if(displayEnable){
	     MultiDisplayExec mde=new MultiDisplayExec();
	     return mde.launchDisplay(out,null); 
	  }      
	  
    	return null;
    }
    
  public static void main(String args[]){
      String homePath=Home.getHomeDir();
      RDDisp rdd=new RDDisp();
      
      String out=homePath+"\\CTR\\work\\ODFPoleFigure\\multidisp.txt";
      
      rdd.runDisplay(homePath+"\\temp\\NO001\\ASC\\200-7mm.asc",
             0,
             2.5,
             out);
      
  }
}
