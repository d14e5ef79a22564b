/*
 * Computes a normalization factor for a 2-D intensity grid and divides every cell by it. Rows step
 * in angle from khi by cycle degrees, and columns span a full turn. Each public call first runs
 * loadMode, which reads a mode name from a file under the home directory and sets the flags that
 * choose the weighting normalizeCtr uses. The factor is kept in normFactor for the getters. Both
 * normalizers clamp or average entries of the caller's array in place before building a new output
 * array.
 */
package stdlib;

import java.io.File;

public class StdNorm {

    /**
     * Resolved once per instance, so a home-directory change after construction is not seen.
     */
    private String basePath = Home.readHomeDirectory();
    private boolean rintMode = false;
    private boolean defaultMode = true;
    private boolean ctr2Mode = false;
    private boolean odfMode = false;
    private boolean odf2Mode = false;
    private double normFactor = 0.0;
    private int odfIterations = 5; // number of grid doublings in ODF mode


    public final double getRoundedNormFactor(){
	return( Marume.roundTo(getNormFactor()+0.05, 1) );
    }  
    public final double getNormFactor(){
	return( normFactor );
    }

    /**
     * The mode flags persist on the instance between calls. A missing file sets defaultMode alone,
     * and an unknown name changes nothing. When a second token exists, it wins over the first.
     */
    private void loadMode(){
	File selectF = new File(basePath+"/CTR/work/stdNORM/stdNORM.txt");
	if(selectF.exists()){
	    FileRead fr = new FileRead(basePath+"/CTR/work/stdNORM/stdNORM.txt");
	    String[] lines = fr.readTokens();
	    String myName = lines[0];
	    if(lines.length>1){
		myName = lines[1];
	    }
	    if(myName.equals("CTR")){
		rintMode = false;
		defaultMode = true;
		ctr2Mode = false;
		odfMode = false;
		odf2Mode = false;
	    }
	    if(myName.equals("RINT")){
		rintMode = true;
		defaultMode = false;
		ctr2Mode = false;
		odfMode = false;
		odf2Mode = false;
	    }
	    if(myName.equals("CTR2")){
		rintMode = false;
		defaultMode = false;
		ctr2Mode = true;
		odfMode = false;
		odf2Mode = false;
	    }
	    if(myName.equals("ODF")){
		rintMode = false;
		defaultMode = false;
		ctr2Mode = false;
		odfMode = true;
		odf2Mode = false;
	    }
	    if(myName.equals("ODF2")){
		rintMode = false;
		defaultMode = false;
		ctr2Mode = false;
		odfMode = false;
		odf2Mode = true;
	    }
	}else{
	    rintMode = false;
	    defaultMode = true;
	    ctr2Mode = false;
	    odfMode = false;
	    odf2Mode = false;
	}
    }

    /**
     Normalizes the intensities by a weighted mean chosen by the mode file.
*/
    public final double[][] normalizeCtr(double khi, double cycle, double[][] intVal){
	// The mode is reread on every call, so editing the mode file changes the next result.
	loadMode();
	int lin = intVal.length;
	int row = intVal[0].length;
	double[][] intOut = new double[lin][row];
	double top=0.0;
	double bottom=0.0;
	double scroll = 0.0;

	boolean cycleMode = false;
	// 73, 145 and 361 are 360° split into 5°, 2.5° and 1° steps with both ends included, which is
	// why the seam columns are merged.
	if(row==73||row==145||row==361){
            cycleMode = true; // first and last columns are the same angle
	}
	for(int i=0;i<lin;i++){
	    scroll=khi+cycle*i;
	    if(cycleMode==true){
		// The seam becomes the mean of both ends, clamped at 0, and this writes into the caller's
		// array.
		intVal[i][0]=Math.max(0.0,(intVal[i][0]+intVal[i][row-1])/2.0);
		intVal[i][row-1]=intVal[i][0];
	    }
	    // Stops before the last column so the merged seam is counted once per row.
	    for(int j=0;j<row-1;j++){
		if(intVal[i][j]<0.0){
		    intVal[i][j]=0.0;
		}
		if(rintMode==true){
		    // At 90° the row is averaged with the previous row (i-1) and weighted by half the
		    // cosine at the half-step below 90°.
		    if(scroll==90.0){
			top+=(intVal[i][j]+intVal[i-1][j])/2.0*Math.cos((scroll-(cycle/2.0))*Math.PI/180.0)/2.0;
			bottom+=Math.cos((scroll-(cycle/2.0))*Math.PI/180.0)/2.0;
		    }else{
			top+=intVal[i][j]*Math.cos(scroll*Math.PI/180.0);
			bottom+=Math.cos(scroll*Math.PI/180.0);
		    }
		}
		if(ctr2Mode==true){
		    // In this mode, rows above 1000° add nothing. At 0° the row is averaged with the next
		    // row (i+1) and weighted by half the cosine at the half-step above 0°.
		    if(scroll==0.0||scroll==90.0||scroll>1000.0){
			if(scroll==0.0){
			    top+=(intVal[i][j]+intVal[i+1][j])/2.0*Math.cos((scroll+(cycle/2.0))*Math.PI/180.0)/2.0;
			    bottom+=Math.cos((scroll+(cycle/2.0))*Math.PI/180.0)/2.0;
			}
			if(scroll==90.0){
			    top+=(intVal[i][j]+intVal[i-1][j])/2.0*Math.cos((scroll-(cycle/2.0))*Math.PI/180.0)/2.0;
			    bottom+=Math.cos((scroll-(cycle/2.0))*Math.PI/180.0)/2.0;
			}
		    }else{
			top+=intVal[i][j]*Math.cos(scroll*Math.PI/180.0);
			bottom+=Math.cos(scroll*Math.PI/180.0);
		    }
		}
		// Each weight equals the integral of cos over the row's band [scroll-cycle/2,
		// scroll+cycle/2], e.g. scroll 45 and cycle 5 give |sin 47.5° − sin 42.5°| ≈ 0.0617.
		if(defaultMode==true){
		    if(scroll==0.0||scroll==90.0||scroll>1000.0){
			if(scroll==0.0){
			    // At 0° only the upper half band exists, so the weight is sin(cycle/2), e.g. sin
			    // 2.5° ≈ 0.0436 for cycle 5.
			    double w = Math.abs( Math.sin((scroll+(cycle/2.0))*(Math.PI/180.0)));
                            top+= intVal[i][j] * w;
                            bottom+= w;

			}
			if(scroll==90.0){
			    // At 90° only the lower half band exists, giving 1 − sin(90° − cycle/2), e.g. 1 −
			    // cos 2.5° ≈ 0.00095 for cycle 5.
			    double w = Math.abs( 1.0 - Math.sin((scroll-(cycle/2.0))*(Math.PI/180.0)) );
			    top+= intVal[i][j] * w;
			    bottom += w;
			}
		    }else{
			double w = Math.abs(Math.sin((scroll+(cycle/2.0))*(Math.PI/180.0))-Math.sin((scroll-(cycle/2.0))*(Math.PI/180.0)));
			top+= intVal[i][j] * w;
			bottom += w;	
		    }
		}
	    }
	}
	// In ODF and ODF2 modes this value is replaced below; if no cell added any weight, bottom is 0
	// and the quotient is not finite.
	normFactor= (top/bottom);

	// Refines the grid by repeated doubling with linear interpolation, then takes the
	// cosine-weighted mean on the finer grid.
	if(odfMode==true){
	    // ODF NORM v1 version
	    double odftop=0.0;
	    double odfbottom=0.0;
	    
	    // 0) copy input image to prevent modify
	    double[][] copyIntVal = new double[intVal.length][intVal[0].length];
	    for(int i=0;i<intVal.length;i++){
		for(int j=0;j<intVal[0].length;j++){
		    copyIntVal[i][j] = intVal[i][j];
		}
		// Seam merged on the copy without the clamp used above; by this point the caller's grid
		// already carries the clamped seam.
		copyIntVal[i][0]=( copyIntVal[i][0] + copyIntVal[i][copyIntVal[0].length-1] )/2.0;
		copyIntVal[i][copyIntVal[0].length-1] = copyIntVal[i][0];
	    }

	    // Each pass maps n points to 2n−1 per axis, so five passes turn 19×73 into 577×2305.
	    for(int k=0;k<odfIterations;k++){		
		// 1) Expand copyIntVal as twice size
		double[][] expIntVal = new double[((copyIntVal.length-1)<<1)+1][((copyIntVal[0].length-1)<<1)+1];
		int le = expIntVal[0].length;
		
		// 2) Linear interpolation
		for(int i=0;i<expIntVal.length;i++){
		    for(int j=0;j<le-1;j++){
			if(j%2==0){
			    // j = even numbers
			    if( i%2==0 ){// i = even numbers
				// Even/even cells copy an original point, mixed-parity cells average two
				// neighbours, and odd/odd cells average four.
				expIntVal[i][j] = copyIntVal[i/2][j/2];
			    }else{ // i = odd numebrs
				expIntVal[i][j] = (copyIntVal[i/2][j/2] + copyIntVal[(i/2)+1][j/2])/2.0;
			    }
			}else{
			    // j = odd numbers
			    if( i%2==0 ){ // i = even numbers
				expIntVal[i][j] = (copyIntVal[i/2][j/2] + copyIntVal[i/2][(j/2)+1] )/2.0;
			    }else{ // i = odd numbers
				expIntVal[i][j] = (copyIntVal[i/2][j/2] + copyIntVal[i/2][(j/2)+1] + copyIntVal[(i/2)+1][j/2] + copyIntVal[(i/2)+1][(j/2)+1])/4.0;
			    }
			}
			// for cycle mode
			if(j==le-2){
			    if(i%2==0){
				expIntVal[i][le-1] = (copyIntVal[i/2][j/2] + copyIntVal[i/2][0])/2.0;
			    }else{
				expIntVal[i][le-1] = (copyIntVal[i/2][j/2] + copyIntVal[i/2][0] + copyIntVal[(i/2)+1][j/2] + copyIntVal[(i/2)+1][0])/4.0;
			    }
			}
		    }
		    // for cycle mode
		    expIntVal[i][le-1] = expIntVal[i][0];
		}
		copyIntVal = expIntVal;
	    }
	    double[][] odfIntVal = copyIntVal;
	    int mag = 1;
	    for(int k=0;k<odfIterations;k++){
		// mag ends as 2^odfIterations, 32 for five passes, so a cycle of 5 becomes 5/32 = 0.15625°
		// per refined row.
		mag = mag << 1;
	    }
	    double odfCycle = cycle / mag;

	    for(int i=0;i<odfIntVal.length;i++){
		scroll=khi+odfCycle*i;
		for(int j=0;j<odfIntVal[0].length-1;j++){

		    // Same cosine weighting as CTR2 mode, applied on the refined grid with its finer row
		    // step.
		    if(scroll==0.0||scroll==90.0||scroll>1000.0){
			if(scroll==0.0){
			    odftop += (odfIntVal[i][j]+odfIntVal[i+1][j])/2.0 * Math.cos((scroll+(odfCycle/2.0))*Math.PI/180.0)/2.0;
			    odfbottom += Math.cos((scroll+(odfCycle/2.0))*Math.PI/180.0)/2.0;
			}
			if(scroll==90.0){
			    odftop += (odfIntVal[i][j]+odfIntVal[i-1][j])/2.0 * Math.cos((scroll-(odfCycle/2.0))*Math.PI/180.0)/2.0;
			    odfbottom += Math.cos((scroll-(odfCycle/2.0))*Math.PI/180.0)/2.0;
			}

		    }else{
			odftop += odfIntVal[i][j] * Math.cos( scroll * Math.PI / 180.0 ); 
			odfbottom += Math.cos( scroll * Math.PI / 180.0 ); 
		    }
		}	    
	    }
	    normFactor = odftop / odfbottom;
	}
	if(odf2Mode==true){
	    // ODF2 delegates to ODFNorm using intVal as already clamped and seam-merged above.
	    ODFNorm oddf = new ODFNorm();
	    normFactor = oddf.computeNormalization(khi,cycle,intVal);
	}

	for(int i=0;i<lin;i++){
	    // In cycle mode the loop stops before the last column, which is then set from the seam.
	    for(int j=0;j<row-(1*(cycleMode==true?1:0));j++){
		intOut[i][j]= intVal[i][j]/normFactor;
	    }
	    if(cycleMode==true){
		intOut[i][0]= (intVal[i][0]+intVal[i][row-1])/2.0/normFactor;
		intOut[i][row-1]=intOut[i][0]; 
	    }	    	
	}	
	return(intOut);
    }

    /**
     Normalizes the intensities by a sin-weighted mean.
*/ 
    public final double[][] normalizeRint(double khi, double cycle, double[][] intVal){
	// Of the flags loadMode sets, only rintMode is read here.
	loadMode();
	int lin = intVal.length;
	int row = intVal[0].length;
	double[][] intOut = new double[lin][row];
	double top=0.0;
	double bottom=0.0;
	double scroll = 0.0;
	boolean cycleMode = false;
	if(row==73 || row==145 || row==361){
	    cycleMode = true;
	}
	// The seam is averaged without clamping, unlike normalizeCtr.
	if(cycleMode==true){
	    for(int i=0;i<lin;i++){
		intVal[i][0]=(intVal[i][0]+intVal[i][row-1])/2.0;
		intVal[i][row-1]=intVal[i][0];
	    }
	}	
	for(int i=0;i<lin;i++){
	    for(int j=0;j<row-(cycleMode==true?1:0);j++){
		scroll=khi+cycle*i;
		// Outside RINT mode only positive cells count, and the 0° and 90° rows use sin at the
		// half-step inward.
		if(rintMode==false){
		    if(intVal[i][j]>0.0){
			if(scroll==0.0||scroll==90.0){
			    if(scroll==0.0){
				top+=intVal[i][j]*Math.sin((scroll+cycle/2.0)*Math.PI/180.0);
				bottom+=Math.sin((scroll+cycle/2.0)*Math.PI/180.0);
			    }
			    if(scroll==90.0){
				top+=intVal[i][j]*Math.sin((scroll-cycle/2.0)*Math.PI/180.0);
				bottom+=Math.sin((scroll-cycle/2.0)*Math.PI/180.0);
			    }
			}else{
			    top+=intVal[i][j]*Math.sin(scroll*Math.PI/180.0);
			    bottom+=Math.sin(scroll*Math.PI/180.0);
			}
		    }
		}else{
		    // In RINT mode every cell counts, including negatives, and a row at 0° has weight sin
		    // 0 = 0.
		    top+=intVal[i][j]*Math.sin(scroll*Math.PI/180.0);
		    bottom+=Math.sin(scroll*Math.PI/180.0);
		}
	    }
	}
	normFactor = top/bottom;
	for(int i=0;i<lin;i++){
	    for(int j=0;j<row;j++){
		// top/bottom equals normFactor, and the last column is divided too because it already
		// equals column 0.
		intOut[i][j]= intVal[i][j]/(top/bottom);
	    }
	}	

	return(intOut);
    }

    /**
     * Runs each mode on one 19×73 grid with four peaks in row 0; later runs see intVal as modified
     * in place by earlier runs.
     */
    public static void main(String[] args){
	StdNorm stdNorm = new StdNorm();
	double cycle=5.0;
	double[][] intVal = new double[19][73];
	for(int i=0;i<19;i++){
	    for(int j=0;j<73;j++){
		intVal[i][j]=0.0;
	    }
	}
	intVal[0][9]=20.0;
	intVal[0][27]=20.0;
	intVal[0][45]=20.0;
	intVal[0][63]=20.0;

	String testName = "CTR";
	writeModeFile(testName);
	double[][] outVal2 = stdNorm.normalizeCtr(0.0,cycle,intVal);
	System.out.println(testName+"cycls2 "+"\t"+intVal[0][9]+" -> "+outVal2[0][9]);


	testName = "CTR2";
	writeModeFile(testName);
	double[][] outVal05 = stdNorm.normalizeCtr(0.0,cycle,intVal);
	System.out.println(testName+"\t"+intVal[0][9]+" -> "+outVal05[0][9]);

	testName = "RINT";
	writeModeFile(testName);
	double[][] outVal1 = stdNorm.normalizeCtr(0.0,cycle,intVal);
	System.out.println(testName+"cycle1"+"\t"+intVal[0][9]+" -> "+outVal1[0][9]);
	System.out.println("RINTでは終端処理がされていないでｆ０＝０；ｆ１＝０");

	testName = "ODF";
	writeModeFile(testName);
	double[][] outVal3 = stdNorm.normalizeCtr(0.0,cycle,intVal);
	System.out.println(testName+" cycle=32"+"\t"+intVal[0][9]+" -> "+outVal3[0][9]);

	testName = "ODF2";
	writeModeFile(testName);
	double[][] outVal4 = stdNorm.normalizeCtr(0.0,cycle,intVal);
	System.out.println(testName+" cycle=10"+"\t"+intVal[0][9]+" -> "+outVal4[0][9]);
	
    }

    /**
     * Writes the single-token mode file that loadMode reads.
     */
    private static void writeModeFile(String modelName){
	String homePath = Home.readHomeDirectory();
	String filename = homePath+"\\CTR\\work\\stdNORM\\stdNORM.txt";
	FileLineWriter fCreater = new FileLineWriter(filename);
	String[] lines = new String[1];
	lines[0] = modelName;
	fCreater.writeLines(lines);
    }
}
