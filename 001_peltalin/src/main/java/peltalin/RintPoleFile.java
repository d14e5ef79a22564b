/*
 * Loads a RigakuPC-style pole ASC file into the inherited PoleStructure fields and derives per-row
 * background levels from its angle table. loadFile must run before classifyData, which reads
 * coordinates. interpolateMode and offset have to be set before loading because they steer the
 * parse and the normalisation.
 */
package peltalin;

import stdlib.FileRead;
import stdlib.PoleAscFile;

public class RintPoleFile extends PoleStructure{
    
    /**
     * 0 normalises backgrounds by high speed and beta count, 1 by beta speed alone.
     */
    int interpolateMode=0;
    int counter=0;
    double scale=1.0;
    double offset=0.0;
    
    public RintPoleFile(){
    }
    
    /**
     * Sums each background row: 2 when only the first sums positive, 3 when only the second does,
     * 4 when both are zero; any other mix, such as both positive, gives 0.
     */
    public int classifyData(){
	double[][] f=coordinates;
	double qsum=0;
	double chisum=0;
	for(int i=0;i<f[0].length;i++){
	    qsum+=f[0][i];
	    chisum+=f[1][i];
	}	
	int dataType=0;
	if(qsum>0 && chisum==0) dataType=2;
	if(qsum==0 && chisum>0) dataType=3;
	if(qsum==0 && chisum==0) dataType=4;
	
	return dataType;
    }
    
  public boolean loadFile(String asc){   
    FileRead fr=new FileRead(asc);
    String[] asc1=fr.readAllLines();
    PoleAscFile paf=new PoleAscFile();
    // Applied before parsing so that the angle margin affects the parsed header.
    paf.setAngleMargin(offset);
    paf.parseLines(asc1);
    enabled=paf.isRefraction();
    method=paf.getMethodName();
    mu=paf.getMu();
    thickness=paf.getThickness();
    startAngle=paf.getAstart();
    endAngle=paf.getAstop();
    angleStep=paf.getAstep();
    rangeMin=paf.getBstart();
    rangeMax=paf.getBstop();
    betaStep=paf.getBstep();
    betaSpeed=paf.getSpeed();
    // Both background counting factors come from the same high-speed value.
    b1ft=paf.getHighSpeed();
    b2ft=paf.getHighSpeed();
    peakAngle=paf.getTwoTheta();
    backStart=paf.getLowBack();
    backEnd=paf.getHighBack();
    sampleName=paf.getSlitSpecs();

    
    boolean fixedSlit=paf.isFeet();
    // Beta point count, e.g. 0–360 step 5 gives (int)(72+1.5)=73, and 72 without fixed slits.
    int nBetaData=(int)((rangeMax-rangeMin)/betaStep+1.5);
    if(!fixedSlit) nBetaData--;
    // A missing background angle defaults to one degree beside the peak.
    if((backStart==0.0)) backStart=peakAngle-1.0;
    if((backEnd==0.0)) backEnd=peakAngle+1.0;
    
    peakSlit=paf.getRsSlit();
    b1Slit=paf.getLowSlit();
    b2Slit=paf.getLowSlitSetting();
    
    // Overwriting both slits with the peak slit makes peakSlit/b1Slit equal 1 below.
    b1Slit=peakSlit;
    b2Slit=peakSlit;
    
    samples=paf.getData();   
    rawData=new double[samples.length][samples[0].length];
    
    int bdmLength=2;
    double bdm[][]=paf.getAngleTable();
    // A table with more than two rows is transposed into two background rows from its first two
    // columns; otherwise it is used as is.
    if(bdm.length>bdmLength){
	int xx=bdm[0].length;
	int yy=bdm.length;
	weights=new double[xx][yy];
	for(int i=0;i<yy;i++){
	    weights[0][i]=bdm[i][0];
	    weights[1][i]=bdm[i][1];
	}
    }else{
	weights=bdm;
    }
    
    coordinates=new double[2][weights[0].length];
    
    if(interpolateMode==0){
        for(int j=0;j<weights[0].length;j++){
            // e.g. weight 720, b1ft 2, 72 beta points: 720/2/72*2 = 10.
            coordinates[0][j]=weights[0][j]/b1Slit*peakSlit/b1ft/nBetaData*2.0;
            coordinates[1][j]=weights[1][j]/b2Slit*peakSlit/b2ft/nBetaData*2.0;
            
            for(int i=0;i<samples[0].length;i++){
                // Row j of samples is paired with background column j, so the row counts must
                // agree.
                rawData[j][i]=samples[j][i]/betaSpeed;
            }
        }
    }
    
    if(interpolateMode==1){
	b1ft=betaSpeed;
	b2ft=betaSpeed;
	for(int j=0;j<weights[0].length;j++){
	    coordinates[0][j]=weights[0][j]/b1ft;
	    coordinates[1][j]=weights[1][j]/b2ft;
	    for(int i=0;i<samples[0].length;i++){
        	rawData[j][i]=samples[j][i]/betaSpeed;
	    }
        }
    }
       
    
    hkl=paf.getSlitParams();
    // Stored as "h,k,l".
    unit=hkl[0]+","+hkl[1]+","+hkl[2];
    return true;
  }
  
   
  /**
   * Loads one sample file and prints its header values, backgrounds and a background-corrected
   * intensity at column 20.
   */
  public static void main(String[] args) {
      RintPoleFile rpf=new RintPoleFile();
      rpf.loadFile("c:\\CTR\\DATA\\ODFPoleFigure\\random\\111.ASC");
      System.out.println("Alfa: "+rpf.startAngle+" "+rpf.endAngle+" "+rpf.angleStep);
      System.out.println("Beta: "+rpf.rangeMin+" "+rpf.rangeMax+" "+rpf.betaStep);
      System.out.println("Peak2Theta= "+rpf.peakAngle+" PeakSlit= "+rpf.peakSlit);
      System.out.println("B1Angle= "+rpf.backStart+" B1Slit= PeakSlit: "+rpf.b1Slit);
      System.out.println("B2Angle= "+rpf.backEnd+" B2Slit= PeakSlit: "+rpf.b2Slit);
      System.out.println("h,k,l= "+rpf.unit);
      System.out.println("RintPC ASCファイルでは、バックグランド強度はｃｐｓ単位で登録されているのでＢａｃｋＦＴ＝１");
      System.out.println("FT: Peak="+rpf.betaSpeed+
              " B1FT="+rpf.b1ft+" B2FT="+rpf.b2ft);
      
      System.out.println("BackProfile");
      if(rpf.weights!=null)
	for(int i=0;i<rpf.samples.length;i++){
	      System.out.println(i+":"+rpf.weights[0][i]+" "+rpf.weights[1][i]+
	                            " CALCBACK "+
	                            rpf.coordinates[0][i]+" "+
	                            rpf.coordinates[1][i]+" ");
	      if(rpf.samples!=null){
		for(int j=0;j<rpf.samples[0].length;j++)
		    if(j*5==100) System.out.print(rpf.samples[i][j]
		           +" "+
		           (rpf.rawData[i][j]-(rpf.coordinates[0][i]+rpf.coordinates[1][i])/2.0));
	        System.out.println();
	      }
	}
	
      System.out.println(rpf.samples.length+" "+rpf.samples[0].length);
  }
  
  
}
