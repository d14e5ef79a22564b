/*
 * Loads one comma-separated polynomial record for an hkl from the file at filePath and can refit
 * it. loadFromFile finds the first line starting with the hkl and hands it to parseLine. parseLine
 * fills the sampling grid, parameters and coefficients, then writes the record back out under a
 * NEWDEF folder beside the source file. computeDefocusCurve may then sample that polynomial, pass
 * the samples to FittingCalc and tenckoffCalc, and fit a new fifth-degree polynomial to the
 * result. Callers set filePath first, then call loadFromFile, and only then call
 * computeDefocusCurve; DefocusGraph uses that order.
 */
package peltalin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import stdlib.FileLineWriter;
import stdlib.FittingCalc;
import stdlib.LstSq;
import stdlib.PolynomialEvaluator;
import stdlib.tenckoffCalc;

/**
 * Class DefocusFunc is used by DefocusGraph
 * An hkl name of the file is specified and computes an equation
 */
/*
 * DefocusGraphから使用するクラス
 * ファイル名を指定して読み込み、hklを指定して計算式を計算する
 */

public class DefocusFunc{

	private boolean initialized	= false;
	
	private boolean computed = false;
	
	/**
	 * Stays null until a line parses, so computeDefocusCurve called before a successful load
	 * returns null.
	 */
	private double[] coefficients			= null;//多項式の係数
	
	/**
	 * The three grid fields define the sample points start, start+step and so on, pointCount of
	 * them in all.
	 */
	private int pointCount = 0;//サンプリングポイントの点数
	private double startValue = 0;//サンプリングポイントの始点
	private double stepValue = 0;//サンプリングポイントの間隔
 
	boolean useOffset = false;
	/**
	 * Set by a caller in this package; the refit in computeDefocusCurve runs only when this and
	 * scaleValue are positive.
	 */
	double referenceValue = 0;
	double scaleValue = 0;

	/**
	 * Parsed from the sixth field of the record.
	 */
	private double baseParam = 0;//mm
	/**
	 * Parsed from the token after the coefficients; it stays 0 when that token is absent, which
	 * blocks the refit.
	 */
	private double extraParam = 0;//calcdef

	/**
	 * Must be set before loadFromFile; its parent folder also decides where writeResultFile puts
	 * NEWDEF.
	 */
	String filePath 		= "";
	
	private String fileBaseName = "";
	
	private String functionName = "";
	
	/**
	 * The declared degree plus one, so a line with degree 2 carries three coefficients.
	 */
	private int coefficientCount = 0;//f(x)の係数の数
	/**
	 * Kept as text so writeResultFile can copy the values back unchanged.
	 */
	private String paramText = "0"; 	//mm
	private String extraText = "0"; 	//calcdef
	

	public DefocusFunc(){
	}
	

	public final double[] computeDefocusCurve(){
		// With both values at their default of 0 this returns the loaded coefficients at once.
		if( baseParam == referenceValue ) return coefficients;
		
		// If any of the four values is zero or negative, the loaded coefficients are returned
		// unchanged.
		if(	baseParam > 0 && 
			extraParam > 0 && 
			referenceValue > 0 && 
			scaleValue > 0 ){
			PolynomialEvaluator poly = new PolynomialEvaluator();
			poly.setCoefficients(	coefficients.length - 1, coefficients );
			// This is the last grid point: for example, 19 points from 0 in steps of 5 end at 90.
			double toValue = startValue + stepValue * ( pointCount - 1);
			double[] ODF	=	poly.evaluate(	stepValue, startValue, toValue );
			
			FittingCalc fitcalc = new FittingCalc();
			double bestparam = fitcalc.findBestParam(	ODF, 
														startValue, 	toValue, 
														stepValue, 		extraParam, 
														baseParam, 		185 ,
														1 ,				1.03);
			
			tenckoffCalc tencalc = new tenckoffCalc();
			double[] defocusGraph = tencalc.calculate(	1,
												185,
												extraParam,
												referenceValue,
												bestparam,
												startValue, 
												toValue, stepValue );
			
			// One x value per tenckoffCalc output point, on the same start and step, so both
			// arrays passed to polyFit have the same length.
			double X0 = startValue;
			double XL = stepValue;
			double X[] = new double[defocusGraph.length];
			for( int i = 0; i < X.length; i ++ ){
				X[i] = X0 + XL * i;
			}
			
	    	// Six slots give a degree-5 fit, whatever degree the loaded line declared.
	    	double[] newcoefficients = new double[6];//f(x)の係数の数
			
			LstSq.polyFit(	X.length, 
							X, defocusGraph, 
							newcoefficients.length-1, 
							newcoefficients);
			// This replaces the loaded polynomial, so a later call samples the refitted curve
			// rather than the one from the file.
			this.coefficients = newcoefficients;
		}
		return coefficients;
	}
	
	
	/**
	 * Reads the line of filePath that starts with the given hkl
	 *
	 */
    public final boolean loadFromFile( String hkl ){
    	// Remembered so the NEWDEF output file is named after the hkl.
    	fileBaseName 	= hkl;
        String 			eachline = null;
        boolean 		linefinded = true;
        
    	try{
 			FileInputStream fis			= new FileInputStream(filePath);
 			BufferedReader	r	 		= new BufferedReader(new InputStreamReader(fis));
 			
 			// Stops at the first line that starts with the hkl. This is a prefix test, so "11"
 			// also matches a line beginning "111".
 			while( linefinded ){
 				String line = r.readLine();
 				if( line == null ) break;
 				if( line.startsWith( hkl ) ){
 					eachline = line;
 					linefinded = false;
 				}
 			}
 			r.close();
 			fis.close();
 			
 		}catch(Exception dataFileReadException){
 		}
    	
    	// A missing or unreadable file leaves eachline null, and the read exception is swallowed
    	// above.
    	if( eachline == null ) return false;
    	
    	return parseLine( eachline );
    }
    
    /**
     * Analysis of the specified line
     *
     */
    private boolean parseLine( String line ){
        StringTokenizer st = new StringTokenizer(line, ",");
        int tokenCount = st.countTokens();
        boolean loadOK = false;

        // The expected layout is name, point count, start, step, degree, mm, then degree+1
        // coefficients and an optional calcdef value. For example, "111,19,0,5,2,10,a,b,c,7" holds
        // three coefficients and a calcdef of 7. A field that does not parse as a number throws
        // out of loadFromFile.
        if( tokenCount > 6 ){
        	functionName = st.nextToken();
        	String count 	= st.nextToken();
        	pointCount 		= Integer.valueOf( count );
        	String nstart	= st.nextToken();
        	startValue		= Double.valueOf( nstart );
        	String nstep	= st.nextToken();
        	stepValue 		= Double.valueOf( nstep );
        	String ncount 	= st.nextToken();
        	coefficientCount 	= Integer.valueOf( ncount ) + 1;
        	coefficients 	= new double[coefficientCount];
        	paramText 		= st.nextToken();
        	baseParam 		= Double.valueOf( paramText );
        	for( int i = 0; i < coefficientCount; i++ ){
        		String coe = st.nextToken();
        		coefficients[i] = Double.valueOf( coe );
        	}
        	
        	if( st.hasMoreTokens() ){
	        	extraText 		= st.nextToken();
	        	extraParam 		= Double.valueOf( extraText );
        	}
        	
        	loadOK = true;
        }
        
        // The NEWDEF copy is written only after a complete parse.
        if( loadOK ) writeResultFile( coefficients );
	
    	return loadOK;
	}

    /**
     * Writes a header row and the record, rebuilt in the field order parseLine reads, to
     * NEWDEF/<hkl>_1F.TXT. Nothing is written if the source file no longer exists.
     */
    private void writeResultFile( double[] coe ){
    	File ole = new File( filePath );
    	if( ole.exists() ){
	        String home_Dir = ole.getParent();
	        File ddef = new File( home_Dir + "/NEWDEF" );
	        if( !ddef.exists() ) ddef.mkdir(); 
	        
	        // This local variable hides the filePath field, so the source path stays unchanged.
	        String filePath = home_Dir + "/NEWDEF/" + fileBaseName + "_1F.TXT";
	        String[] a = new String[2];
	        
	        a[0] = "filename" + "," +
			"alfanumber" + "," +
			"alfastartangle" + "," +
			"alfastep" + "," +
			"function-n" + "," + 
			"mm" + "," +
			"calcdef";
	        
	        a[1] = 	functionName + "," + 
        			String.valueOf( pointCount ) + "," + 
        			String.valueOf( startValue ) + "," + 
        			String.valueOf( stepValue ) + "," + 
        			String.valueOf( coefficientCount-1 ) + "," + 
        			String.valueOf( paramText );
        			
        	for( int i = 0; i < coe.length; i++ ){
        		a[1] += "," + String.valueOf( coe[i] );
        	}
        	// When the record had no calcdef value, "0" is written.
        	a[1] += "," + extraText;
	    	
	        new FileLineWriter(	filePath ).writeLines( a ); 
    	}
    }
    
	/**
	 * This methods is used for testing.
	 */
	public static void main(String a[]){
		new DefocusFunc();
	}
}
