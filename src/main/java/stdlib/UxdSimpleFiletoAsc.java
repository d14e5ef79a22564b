/*
 * Reads a UXD-style text scan into a grid and writes it as an ASC file through PoleAscWrite. In
 * the input, key=value header lines give 2θ, khi and the step size, and each _COUNTS or _CPS block
 * holds one khi row. readUxd must run before writeAsc, because it fills the header fields, the
 * grid and the grid's sizes. On output the grid is flipped on both axes, each row is rotated by a
 * quarter of its length, and every value is scaled by 1/100.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class UxdSimpleFiletoAsc{
    
    // SETTING VALUES
    private boolean repeatedTheta = false;
    private double stepSize = 0.0;
    private boolean firstStep = true;
    private double startKhi = 0.0;
    private double endKhi = 0.0;
    private double twoThetaStart = 0.0;
    
    private double[][] grid = null;
    private int rowCount = 0;
    private int colCount = 0;
    
    private String stepSizeKey = "_STEPSIZE";
    private String khiKey = "_KHI";
    private boolean firstKhi = true;
    private String twoThetaKey = "_2THETA";
    private boolean firstTwoTheta = true;
    private String countsKey = "_COUNTS";
    private String cpsKey = "_CPS";
    
    /**
     * True only if there are at least two _2THETA lines and each later one starts with the first
     * one's text; the first mismatch returns false at once.
     */
    public static boolean hasRepeatedTheta(String path){
	boolean repeated = false;
	FileRead fr = new FileRead(path);
	String[] lines = fr.readLines();
	String prevLine = null;
	int i=0;
	while(i<lines.length){
 	    if(lines[i].startsWith("_2THETA")){
		if(prevLine==null){
		    prevLine = lines[i];
		}else{
		    if(lines[i].startsWith(prevLine)){
			repeated = true;
		    }else{
			return(false);
		    }
		}
	    }
	    i++;
	}
	// repeated = trueであれば繰り返しあり
	return(repeated);
    }

    public final void writeAsc( String outPath ){
	PoleAscWrite asc = new PoleAscWrite();
	int rCount = rowCount;
	// The row start is 90 minus the last khi read, matching the row reversal below.
	double khiStart = 90.0 - endKhi;
	double stepRow = stepSize;
	int cCount = colCount;
	double stepCol = stepSize;

	// round 2theta to 3 decimals
	double twoTheta = Marume.roundTo(twoThetaStart,3);

	// reverse the grid in both rows and columns
	double[][] copy = new double[rowCount][colCount];
	for(int i=0;i<rowCount;i++){
	    for(int j=0;j<colCount;j++){
		// Reversing both axes puts grid's last row and last column at copy[0][0].
		copy[i][colCount-1-j] = grid[rowCount-1-i][j];
	    }
	    ShiftData shift = new ShiftData();
	    double[] ori = new double[colCount];
	    for(int j=0;j<colCount;j++){
		ori[j] = copy[i][j];
	    }
	}
       
	double[][] workIntVal = copy;

	// rotate each row by a quarter of its length and scale by 1/100
	int lin = workIntVal.length;
	int row = workIntVal[0].length;
	// With 73 columns shiftPoint is 18: columns 0–17 go to 54–71 and columns 18–71 go to 0–53,
	// while the last input column is dropped and output column 72 copies column 0.
	int shiftPoint = row / 4;
	double[][] intVal = new double[lin][row];
	for(int i=0;i<lin;i++){
	    for(int j=0;j<row-1;j++){
		if(j<shiftPoint){
		    intVal[i][shiftPoint*3+j]=workIntVal[i][j]/100.0;
		}else{
		    intVal[i][j-shiftPoint]=workIntVal[i][j]/100.0;
		}
	    }
	    intVal[i][row-1]=intVal[i][0];
	}

	asc.setTwoThetaAngle(twoTheta);
	asc.setScanParams(rCount,
			  khiStart,
			  stepRow,
			  cCount,
			  0.0,
			  stepCol
			  );
	asc.writeFile(outPath,intVal);
    }

    public final boolean readUxd( String targetPath ){
	File ff = new File(targetPath);
	if(ff.exists()==false){
	    return(false);
	}
	FileRead fr = new FileRead(targetPath);
	String[] lines = fr.readLines();
	this.parseHeaders(lines);
	// Adding 1.05 absorbs floating-point shortfall; e.g. khi 0 to 90 with step 5 gives 19 rows,
	// and 360/5 gives 73 columns including the repeated seam.
	this.rowCount = (int)((this.endKhi-this.startKhi)/this.stepSize + 1.05 ); // number of khi rows
	this.colCount = (int)(360.0 / this.stepSize + 1.05);
	this.grid = new double[this.rowCount][this.colCount];
	this.readCounts(lines);
	return(true);
    }

    private void readCounts(String[] lines){
	boolean countFound = true;
	int col = 0;
	int chi = 0;
	int checkCol = 0;
	int line = 0;
	while(countFound==true){
	    if(lines[line].startsWith(this.countsKey)||lines[line].startsWith(this.cpsKey)){
		boolean countFound2 = true;		
		col = 0;
		while(countFound2==true){
		    StringTokenizer sTok = new StringTokenizer(lines[++line]," ");
		    double aVal = 0.0;
		    while(sTok.hasMoreTokens()){
			aVal = Double.valueOf(sTok.nextToken()).doubleValue();
			this.grid[chi][col] = aVal;
			col++;
		    }
		    // A row is complete when col reaches colCount-1; the seam cell is then filled from
		    // column 0.
		    if(col==this.colCount-1){
			this.grid[chi][col] = this.grid[chi][0];
			chi++;
			col = 0;
			countFound2 = false;
		    }
		}
	    }
	    // Scanning stops after rowCount blocks, so lines past that are never read.
	    if(chi==this.rowCount){
		countFound = false;
	    }
	    line++;
	}
    }

    private void parseHeaders(String[] lines){
	for(int i=0;i<lines.length;i++){
	    if(lines[i].startsWith(this.twoThetaKey)){
		// Only the first _2THETA line sets twoThetaStart.
		if(this.firstTwoTheta==true){
		    this.firstTwoTheta = false;
		    this.twoThetaStart = parseValue(lines[i]);
		}
	    }
	    if(lines[i].startsWith(this.khiKey)){
		if(this.firstKhi==true){
		    this.startKhi = parseValue(lines[i]);
		    this.firstKhi = false;
		}
	    }
	    // firstKhi is already false here, so the first _KHI line and every later one overwrite
	    // endKhi, which ends as the last _KHI value.
	    if(lines[i].startsWith(this.khiKey)){
		if(this.firstKhi==false){
		    this.endKhi = parseValue(lines[i]);
		}
	    }
	    if(lines[i].startsWith(this.stepSizeKey)){
		if(this.firstStep==true){
		    this.stepSize = parseValue(lines[i]);
		    this.firstStep = false;
		}
	    }
	}
    }


    private static double parseValue(String line){
	// The value is the second '='-separated token, e.g. "_KHI=35" gives 35.
	StringTokenizer sTok = new StringTokenizer(line,"=");
	String tmp = sTok.nextToken();
	double valueD = Double.valueOf(sTok.nextToken()).doubleValue();
	return( valueD );
    }


    /**
     * Manual run: converts one fixed file and writes the result beside it with ".ASC" appended.
     */
    public static void main( String[] arg){
	UxdSimpleFiletoAsc aa = new UxdSimpleFiletoAsc ();
	String head = "C:\\Temp";
	String fname = "110.uxd";
	boolean okay = aa.readUxd( head + "\\" + fname );
	aa.writeAsc( head + "\\" + fname + ".ASC");	
    }

}
