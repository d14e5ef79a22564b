/*
 * Summarises a loaded pole structure into a tab-separated text file, one line per alfa angle,
 * holding the minimum, maximum and mean intensity over beta and the two background values for that
 * row. The three writers share the same eleven-line header, whose first line is the total line
 * count. They differ in the optional last column: none, the overall minimum of the data, or a
 * scale value derived from the row averages. Each expects rectangular data and two background rows
 * at least as long as the alfa count.
 */
package peltalin;

import stdlib.FileLineWriter;

public class PoleStructuretoMulti15{
 
  /**
   * Writes the plain six-column summary without an extra column.
   */
  public static void writePoleData(RintPoleFile rpf,
		                                String objFile,
		                                String outFile){
	double[][] data=rpf.data;
	double[][] coord=rpf.backgrounds;
	double s=rpf.startAngle;
	double f=rpf.stopAngle;
	double step=rpf.angleStep;
	
	int alfaNumber=data.length;
	int betaNumber=data[0].length;
	double maxP=0;
	// Starting values bound the results: a row above 1e9 reports 1e9, and an all-negative row
	// reports 0 as maximum.
	double minP=1e9;
	double aveP=0;
	// Eleven header lines plus one per alfa row, e.g. 19 alfa rows give 30.
	int nlines=11+alfaNumber;
	String header[]=new String[nlines];
	header[0]=String.valueOf(nlines);
	header[1]="";
	header[2]="";
	header[3]="STARTANGLE="+String.valueOf(s);
	header[4]="STOPANGLE="+String.valueOf(f);
	header[5]="STEPANGLE="+String.valueOf(step);
	header[6]="\t";
	header[7]="OBJFILE="+objFile; 
	header[8]="COMMENT=";
	header[9]="AXIS=alfa\tminiP\tmaxP\taveP\tbg1\tbg2";
	header[10]="DATA-NUMBER="+String.valueOf(alfaNumber);
	int j=11;
	for(int i=0;i<alfaNumber;i++){
	aveP=0;		
	maxP=0;
	minP=1e9;
	for(int k=0;k<betaNumber;k++){
		aveP+=data[i][k];
		if(maxP<data[i][k]) maxP=data[i][k];
		if(minP>data[i][k]) minP=data[i][k];
	}
	// The doubled tab leaves an empty field between the angle and minP.
	header[j++]=String.valueOf(s+i*step)+
	            "\t"+"\t"+
	            String.valueOf(minP)+"\t"+
	            String.valueOf(maxP)+"\t"+
	            String.valueOf(aveP/betaNumber)+"\t"+
	            String.valueOf(coord[0][i])+"\t"+
	            String.valueOf(coord[1][i]);
	 }
	  FileLineWriter out=new FileLineWriter(outFile);
	  out.writeLines(header);
  }
  
  /**
   * With nominus false, each line gets a seventh column with the smallest value of the whole data
   * set; with nominus true the output equals writePoleData.
   */
  public static void writePoleDataOption(RintPoleFile rpf,
                                        String objFile,
                                        String outFile,
                                        boolean nominus){
    double[][] data=rpf.data;
    double[][] coord=rpf.backgrounds;
    double s=rpf.startAngle;
    double f=rpf.stopAngle;
    double step=rpf.angleStep;
    
    int alfaNumber=data.length;
    int betaNumber=data[0].length;
    double maxP=0;
    double minP=1e9;
    double aveP=0;
    // Search starts at 10000, so data entirely above it reports 10000.
    double minimum=10000;
    int nlines=11+alfaNumber;
    String header[]=new String[nlines];
    header[0]=String.valueOf(nlines);
    header[1]="";
    header[2]="";
    header[3]="STARTANGLE="+String.valueOf(s);
    header[4]="STOPANGLE="+String.valueOf(f);
    header[5]="STEPANGLE="+String.valueOf(step);
    header[6]="\t";
    header[7]="OBJFILE="+objFile; 
    header[8]="COMMENT=";
    header[9]="AXIS=alfa\tminiP\tmaxP\taveP\tbg1\tbg2";
    
    if(!nominus){
      header[9]="AXIS=alfa\tminiP\tmaxP\taveP\tbg1\tbg2\tminimum";
      for(int i=0;i<alfaNumber;i++)
	for(int k=0;k<betaNumber;k++)
	  if(minimum>data[i][k]) minimum=data[i][k];
    }
	
    header[10]="DATA-NUMBER="+String.valueOf(alfaNumber);
    int j=11;
    for(int i=0;i<alfaNumber;i++){
      aveP=0;		
      maxP=0;
      minP=1e9;
      for(int k=0;k<betaNumber;k++){
	aveP+=data[i][k];
	if(maxP<data[i][k]) maxP=data[i][k];
	if(minP>data[i][k]) minP=data[i][k];
      }
      aveP=aveP/betaNumber;		
      double angle=s+i*step;
      if(nominus){
	header[j++]=String.valueOf(angle)+
		    "\t"+"\t"+
		    String.valueOf(minP)+"\t"+
		    String.valueOf(maxP)+"\t"+
		    String.valueOf(aveP)+"\t"+
		    String.valueOf(coord[0][i])+"\t"+
		    String.valueOf(coord[1][i]);
      }else{
	header[j++]=String.valueOf(angle)+
	            "\t"+"\t"+
	            String.valueOf(minP)+"\t"+
	            String.valueOf(maxP)+"\t"+
	            String.valueOf(aveP)+"\t"+
	            String.valueOf(coord[0][i])+"\t"+
	            String.valueOf(coord[1][i])+"\t"+
	            String.valueOf(minimum);
      }
      
    }
	FileLineWriter out=new FileLineWriter(outFile);
	out.writeLines(header);
}
  
  
/**
 * Adds a seventh column with one shared value: the smallest row average times rpf.scale, or
 * rpf.scale itself when it exceeds 1.
 */
public static void writeAveragedData(RintPoleFile rpf,
		                         String objFile,
		                         String outFile){

	double[][] data=rpf.data;
	double[][] coord=rpf.backgrounds;
	double s=rpf.startAngle;
	double f=rpf.stopAngle;
	double step=rpf.angleStep;
	
	int alfaNumber=data.length;
	int betaNumber=data[0].length;
	double maxP=0;
	double minP=1e9;
	double aveP=0;
	int nlines=11+alfaNumber;
	String header[]=new String[nlines];
	header[0]=String.valueOf(nlines);
	header[1]="";
	header[2]="";
	header[3]="STARTANGLE="+String.valueOf(s);
	header[4]="STOPANGLE="+String.valueOf(f);
	header[5]="STEPANGLE="+String.valueOf(step);
	header[6]="\t";
	header[7]="OBJFILE="+objFile; 
	header[8]="COMMENT=";
	header[9]="AXIS=alfa\tminiP\tmaxP\taveP\tbg1\tbg2\tminiave*N";
	header[10]="DATA-NUMBER="+String.valueOf(alfaNumber);
	
	int j=11;
	double minave=1.0e6;
	double ave[]=new double[alfaNumber];
	// Averages over beta for every alfa row, before choosing the smallest.
	for(int i=0;i<alfaNumber;i++){
	    ave[i]=0.0;
	    for(int k=0;k<betaNumber;k++)
		ave[i]+=data[i][k];
	    ave[i]/=betaNumber;
	}
	
	for(int i=0;i<alfaNumber;i++)
	    if(minave>ave[i]) minave=ave[i];
	
	double scaleValue=minave*rpf.scale;
	// e.g. row averages 40, 25, 30 and scale 0.5 give 12.5; scale 2 gives 2 regardless of the
	// averages.
	if(rpf.scale>1) scaleValue=rpf.scale;
	
	for(int i=0;i<alfaNumber;i++){
		maxP=0;
		minP=1e9;
		aveP=0;
		for(int k=0;k<betaNumber;k++){
			aveP+=data[i][k];
			if(maxP<data[i][k]) maxP=data[i][k];
			if(minP>data[i][k]) minP=data[i][k];
		}
		
		
		header[j++]=String.valueOf(s+i*step)+
		            "\t"+"\t"+
		            String.valueOf(minP)+"\t"+
		            String.valueOf(maxP)+"\t"+
		            String.valueOf(aveP/betaNumber)+"\t"+
		            String.valueOf(coord[0][i])+"\t"+
		            String.valueOf(coord[1][i])+"\t"+
		            String.valueOf(scaleValue);
	 }
	  FileLineWriter out=new FileLineWriter(outFile);
	  out.writeLines(header);
    }
  
  public static void main(String[] args){
  }
  
}
