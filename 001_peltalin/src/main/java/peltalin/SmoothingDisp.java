/*
 * Reads a pole ASC file, picks the alfa row holding the highest count, smooths it, and writes raw
 * and smoothed beta profiles for the display program, which is then launched. Mode 2 smooths the
 * whole alfa–beta grid over several cycles before taking that row, mode 0 takes an arithmetic mean
 * along the row, and other modes use Savitzky-Golay. The two fields tune modes 2 and
 * Savitzky-Golay and must be set before runSmoothing.
 */
package peltalin;

import stdlib.FileDataAllRead;
import stdlib.Home;
import stdlib.MultiDisplayExec;
import stdlib.PoleAscFile;
import stdlib.PoleCubeSmooth;
import stdlib.PoleSmooth;

public class SmoothingDisp{
    
    /**
     * Weight passed to PoleCubeSmooth on each cycle and named in the mode 2 comment.
     */
    int saventhWeight;
    boolean smoothColumns;
    
    public SmoothingDisp(){
        // The returned directory is not used.
        Home.getHomeDir();
        saventhWeight=1;
        smoothColumns=false;
    }
    
    public Process runSmoothing(String ascFile,
                              int mode,
                              int points,
                              String displayData){
        FileDataAllRead fda=new FileDataAllRead(ascFile); 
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
        /*
        *  3600点　→3601点に展開
        */
        int nline=dat.length;
        int ncol=dat[0].length;
        int gno=0;
        // Compares stop/step, without the start, against one more than the stored column count; on
        // a match a copy of column 0 closes the circle.
        if((int)(gf2/sm2+1.005)==ncol+1){
            double[][] int1=dat;
            double[][] ip=new double[int1.length][int1[0].length+1];  
            for(int i=0;i<int1.length;i++){
                for(int j=0;j<int1[0].length;j++)
                    ip[i][j]=int1[i][j];
                ip[i][int1[0].length]=ip[i][0];
            }
            dat=ip;
        }
        double Max=0;
        int ip1=0;
        /*
         * ピーク探索
         */
        for(int i=0;i< nline;i++){
            // nline and ncol were taken before widening, so the added column is not searched.
            for(int j=0;j< ncol;j++){
                if(Max<dat[i][j]){
                    ip1=i;
                    Max=dat[i][j];
                }
            }
        }
        // Peak row divided by the beta speed, kept in a 1×n array as the smoothers expect.
        double[][] d=new double[1][dat[0].length];
        for(int j=0;j<dat[0].length;j++)
            d[0][j]=dat[ip1][j]/gk2;
        /*
         * 平滑化
         */
        if(mode==2){
            PoleCubeSmooth pcs=new PoleCubeSmooth();
	    double[][] int2=new double[dat.length][dat[0].length];
	    for(int i=0;i<dat.length;i++){
                for(int j=0;j< dat[0].length;j++)
                    int2[i][j]=dat[i][j];
	    }
	    // points is the number of smoothing cycles here; 0 leaves the copy unsmoothed.
	    for(int i=0;i<points;i++)
		int2=pcs.smoothPole(s1,st1,int2,saventhWeight);
	    for(int i=0;i< dat[0].length;i++)
                d[0][i]=int2[ip1][i]/gk2;
	                    
        }else{
            PoleSmooth ps=new PoleSmooth();
            boolean savsmooth=true;    /* Savitzky-Golay算法を使う */
            // Only mode 0 uses the arithmetic mean; 1, or any other value, uses Savitzky-Golay.
            if(mode==0) savsmooth=false;
            if(smoothColumns) ps.setSmoothColumns(true);
            if(savsmooth){
		d=ps.smoothSavitzky(points,savsmooth,d);
            }else{
		d=ps.smooth(points,d);
            }
        }
        double[][] data1=new double[3][d[0].length];
        
        for(int i=0;i<d[0].length;i++){
            data1[0][i]=gm2+i*sm2;
            // The raw curve uses the same speed scaling as the smoothed one so the two compare
            // directly.
            data1[1][i]=dat[ip1][i]/gk2;
            data1[2][i]=d[0][i];
        }
        
        MultiFileWrite mfw=new MultiFileWrite();
        mfw.setAngles(gs2,gf2,sm2);   
        String[] headline={"beta","raw","smoothing"};
        String comment="alfa:"+String.valueOf(s1+st1*ip1)+"deg.";
        if(mode==1) comment=comment+
                        " Savitzky-Golay mean sm:"+String.valueOf(points)+"point";
        if(mode==0) comment=comment+
                        " Arithmetic mean smpoint="+String.valueOf(points)+"point";
        if(mode==2) {
            String cyc="cycle",wei="weight";
            // Plural forms for the cycle and weight counts in the comment.
            if(points>1) cyc="cycles";
            if(saventhWeight>1) wei="weights";
            comment=comment+
                        " Plane mean SM="+String.valueOf(points)+cyc+" "+String.valueOf(saventhWeight)+wei;
        }
                    
        mfw.setData(comment,"",headline,data1);
        mfw.writeToPath(displayData);
	
	// The display is always launched, so a Process is always returned.
	MultiDisplayExec mde=new MultiDisplayExec();
	return mde.launchDisplay(displayData,null);        
    }
    
  public static void main(String args[]){
      String homePath=Home.getHomeDir();
      SmoothingDisp sd=new SmoothingDisp();
      
      String out=homePath+"\\CTR\\work\\ODFPoleFigure\\multidisp.txt";
      
      sd.runSmoothing(homePath+"\\temp\\NO001\\ASC\\200-7mm.asc",
             1,
             5,
             out);
      
  }
}
