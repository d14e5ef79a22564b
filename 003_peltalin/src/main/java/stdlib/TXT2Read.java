/*
 * Loads a delimited three-column text grid into a 2-D array and reports its axis ranges and its
 * largest value. load first checks that the file exists and that its first line splits into
 * exactly three tokens. parseHeader then derives the start, step and end of both axes from the
 * line layout. parseData must run after it, because it sizes the array from those fields. Lines
 * are expected to list every second-column value for one first-column value before the first
 * column steps up.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/** Reads a three-column text grid (x, y, value). */
public class TXT2Read{

    double[][] data = null;
    private double maxValue = 0.0d;
    double startX = 0.0d;
    double endX = 0.0d;
    double stepX = 0.0d;
    private double startY = 0.0d;
    private double endY = 0.0d;
    double stepY = 0.0d;

    private boolean headerParsed = false;
    private String fileName = null;
    private String delimiter = null;

    public final double getMaxValue(){
	return(this.maxValue);
    }

    public final double getStepX(){
	return(this.stepX);
    }

    public final double getStartX(){
	return( this.startX );
    }

    public final double getEndX(){
	return( this.endX );
    }

    public final double[][] getData(){
	return(this.data);
    }

    public final boolean load(String fullPath){
	File ff = new File(fullPath);
	if(ff.exists()==false){
 	    return(false);
	}
	this.fileName = ff.getName();
	FileRead fr = new FileRead(fullPath);
	String[] lines = fr.readLines();
	// checkColumns also stores the detected delimiter that both parse steps reuse, so it must run
	// first.
	if(this.checkColumns(lines[0]) == false){
	    return(false);
	}		
	this.parseHeader(lines);
	this.parseData(lines);
	return(true);
    }

    private boolean checkColumns(String header){
	this.delimiter = DelmCheck.detectDelimiter(header);
	String readStr = null;
	int ii = 0;
	StringTokenizer sTok = new StringTokenizer(header,this.delimiter);
	while(sTok.hasMoreTokens()){
	    readStr = sTok.nextToken();
	    ii++;
	}
	if(ii==3){
	    return(true);
	}
	return(false);
    }

    private void parseHeader( String[] lines ){
	String readStr = null;
	StringTokenizer sTok = new StringTokenizer( lines[0] , this.delimiter );
	this.startX = Double.valueOf( sTok.nextToken() ).doubleValue();
	this.startY = Double.valueOf( sTok.nextToken() ).doubleValue();
	sTok = new StringTokenizer( lines[1] , this.delimiter );
	readStr = sTok.nextToken();
	// The second-column step is the difference between the first two lines' second tokens, e.g. 0
	// then 5 gives stepY 5.
	this.stepY = Double.valueOf( sTok.nextToken() ).doubleValue() - this.startY;

	boolean cont = true;
	int next = 0;
	// Scans while X stays at startX, so endY is the last Y before X changes. If X never rises
	// above startX, the scan stops at the last line or a blank line.
	while(cont==true && next < lines.length && lines[next].length() > 0){
	    sTok = new StringTokenizer(lines[next++],this.delimiter);
	    double xx = Double.valueOf( sTok.nextToken() ).doubleValue();
	    double yy = Double.valueOf( sTok.nextToken() ).doubleValue();
	    // The first line whose first column exceeds startX fixes stepX, e.g. startX 0 followed by
	    // 5 gives 5.
	    if(xx > this.startX){
		this.stepX = xx - this.startX;
		cont = false;
	    }
	    if(cont == true){
		this.endY = yy;
	    }
	}
	boolean lineEnable = false;
	int minus = 1;
	// Walks back from the end past empty lines, so trailing blank lines do not hide the last data
	// line; endX is that line's first token.
	while(lineEnable==false){
	    String lastLine = lines[lines.length-(minus++)];
	    int ii = lastLine.length();
	    if(ii>0){
		lineEnable = true;
	    }
	}
	sTok = new StringTokenizer( lines[lines.length-(minus-1)] , this.delimiter );
	this.endX = Double.valueOf(sTok.nextToken()).doubleValue();
	return;
    }

    private void parseData( String[] lines ){
	String readStr = null;
	// Adding 1.005 before truncating turns the span into a point count while absorbing
	// floating-point shortfall, e.g. span 90 with step 5 gives (int)19.005 = 19.
	int numX = (int)((this.endX - this.startX) / this.stepX + 1.005 );
	int numY = (int)((this.endY - this.startY) / this.stepY + 1.005 );
	this.data = new double[numX][numY];
	int ll = 0;
	for(int i=0;i<numX;i++){
		for(int j=0;j<numY;j++){
		    // Running out of lines stops the fill early and leaves the remaining cells at 0.
		    if( ll >= lines.length ) {break;}
			StringTokenizer sTok = new StringTokenizer(lines[ll++],this.delimiter);
			readStr = sTok.nextToken();
			readStr = sTok.nextToken();
			readStr = sTok.nextToken();
			this.data[i][j] = Double.valueOf(readStr).doubleValue();
			// maxValue starts at 0, so data with no positive value leaves it at 0.
			if(this.data[i][j]>this.maxValue){
			    this.maxValue = this.data[i][j];
			}
	    }	    
	    // Ends the outer loop once at most one line remains unread.
	    if( ll >= (lines.length)-1 ) {break;}
	}		
    }

    /**
     * Takes the first run of '-' and '0'..'9' characters from the file name and drops a trailing
     * '-'. "111_chA35_2.TXT" gives "111". If there is no such run, it gives "".
     */
    public final String getBaseName(){
	String bname = "";
	boolean mark = false;
	// fileName is set by load only after the file is found to exist; before that it is null and
	// this loop throws NullPointerException.
	for(int i=0;i<this.fileName.length();i++){
	    char cc = this.fileName.charAt(i);
	    boolean isNumeric = false;
	    if(cc=='-'||cc=='0'||cc=='1'||cc=='2'||cc=='3'||cc=='4'||cc=='5'||cc=='6'||cc=='7'||cc=='8'||cc=='9'){
		isNumeric = true;
	    }
	    if (isNumeric == true){
		mark = true;
		bname = bname + this.fileName.charAt(i);
	    }else{
		if(mark==true){
		    break;
		}
	    }
	}
	if(bname.length()==0) return bname;
	char ch = bname.charAt(bname.length()-1);
	if(ch=='-'){
	    String bname2 = "";
	    for(int i=0;i<bname.length()-1;i++){
		bname2 = bname2 + bname.charAt(i);
	    }
	    bname = bname2;
	}
	return(bname);
    }

    /**
     * Manual check: loads a sample file under the home path, then prints its base name and the
     * first 2×10 cells.
     */
    public static void main(String[] args){
	
	Home home = new Home();
	String path = home.getHomePath();
	TXT2Read txt = new TXT2Read();
	String cctest = path+"\\CTR\\tmp\\111_chA35_2.TXT";
	System.out.println(txt.load(cctest));
	System.out.println(txt.getBaseName());
	double[][] dd = txt.data;
	for(int i=0;i<2;i++){
	    for(int j=0;j<10;j++){
		System.out.println(i+" "+j+" "+dd[i][j]);
	    }
	}
    }
    
}
