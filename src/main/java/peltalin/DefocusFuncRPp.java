/*
 * Reads the record for one hkl from the comma-separated file at filePath and can recompute its
 * defocus polynomial. loadFromFile picks the first line beginning with the hkl. parseLine stores
 * the grid, the mm and calcdef values and the coefficients, then rewrites the record to
 * NEWDEF/<hkl>_1F.TXT beside the source file. computeDefocusCurve samples the stored polynomial,
 * gets a best parameter from FittingCalc, builds a curve with tenckoffCalc at referenceValue, and
 * least-squares fits six coefficients to it. filePath must be set and loadFromFile must succeed
 * before computeDefocusCurve has coefficients to return.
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
 * Class DefocusFuncRPp
 * An hkl name of the file is specified and a fitting equation computed
 */
/*
 * ファイル名を指定して読み込み、hklを指定してfitting式をもとに計算する
 */

public class DefocusFuncRPp{

	private boolean initialized		= false;
	
	private boolean computed 		= false;
	
	/**
	 * Null until parseLine succeeds; computeDefocusCurve then returns it either as loaded or
	 * refitted.
	 */
	private double[] coefficients	= null;//多項式の係数
	
	private int pointCount = 0;//サンプリングポイントの点数
	private double startValue = 0;//サンプリングポイントの始点
	private double stepValue = 0;//サンプリングポイントの間隔

	boolean useOffset 		= false;
	/**
	 * Assigned by callers in this package. It has to be positive, and different from baseParam,
	 * for the refit to run.
	 */
	double referenceValue 	= 0;
	double scaleValue 		= 0;
	
	/**
	 * Package-private, unlike DefocusFunc, but parseLine overwrites it with the record's sixth
	 * field on each load.
	 */
	double baseParam 		= 0;	//mm
    /**
     * Read from the token after the coefficients when there is one; otherwise it stays 0, which
     * skips the refit.
     */
    private double extraParam 		= 0;	//calcdef

	/**
	 * Source file path; it must be assigned before loadFromFile, and its parent folder receives
	 * NEWDEF.
	 */
	String filePath 		= "";
	private String fileBaseName 	= "";
	private String functionName 	= "";
	
	private int coefficientCount = 0;//f(x)の係数の数
	
	/**
	 * Text copies of the mm and calcdef fields, echoed back verbatim by writeResultFile.
	 */
	private String paramText 		= "0";
    private String extraText 		= "0";
	
	/**
	 * デフォルトコンストラクタ
	 *
	 */
	public DefocusFuncRPp(){
	}
	
	/**
	 * 装置Parameter 基準Parameterのdefocusを計算する
	 *
	 */
	public final double[] computeDefocusCurve(){
		// Equal values, including the default where both are 0, leave the coefficients as they
		// are.
		if( baseParam == referenceValue ) return coefficients;
		
		// A zero or negative value in any of these four leaves the loaded coefficients in place.
		if(	baseParam > 0 && 
			extraParam > 0 && 
			referenceValue > 0 && 
			scaleValue > 0 ){
			PolynomialEvaluator poly = new PolynomialEvaluator();
			poly.setCoefficients(	coefficients.length - 1, coefficients );
			// The end of the range, start + step * (count - 1); for example, 10 points from 20 in
			// steps of 5 give 65.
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
			
			double X0 = startValue;
			double XL = stepValue;
			// x values are rebuilt from the start and step with one per output sample, so polyFit
			// gets matching array lengths.
			double X[] = new double[defocusGraph.length];
			for( int i = 0; i < X.length; i ++ ){
				X[i] = X0 + XL * i;
			}
			
	    	// Fixed at six coefficients, which means a degree-5 fit.
	    	double[] newcoefficients = new double[6];//f(x)の係数の数
			
			LstSq.polyFit(	X.length, 
							X, defocusGraph, 
							newcoefficients.length-1, 
							newcoefficients);
			// The refit overwrites the loaded polynomial, so calling again refits the refitted
			// curve.
			this.coefficients = newcoefficients;
		}
		return coefficients;
	}
	

	/**
	 * Reads the line of filePath that starts with the given hkl
	 *
	 */
    public final boolean loadFromFile( String hkl ){
    	// Used later as the base name of the NEWDEF output file.
    	fileBaseName 	= hkl;
        String 			eachline = null;
        boolean 		linefinded = true;
        
    	try{
 			FileInputStream fis			= new FileInputStream(filePath);
 			BufferedReader	r	 		= new BufferedReader(new InputStreamReader(fis));
 			
 			// The first line whose text begins with the hkl wins. Prefix matching means "20" would
 			// also match "200".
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
    	
    	// Any exception while opening or reading is ignored, and without a matching line the
    	// result is false.
    	if( eachline == null ) return false;
    	
    	return parseLine( eachline );
    }
    
    private boolean parseLine( String line ){
        StringTokenizer st = new StringTokenizer(line, ",");
        int tokenCount = st.countTokens();
        boolean loadOK = false;

        // At least seven tokens are needed; a shorter line leaves all fields untouched and returns
        // false.
        if( tokenCount > 6)
        {
            functionName = st.nextToken();
            String count = st.nextToken();
            pointCount = Integer.valueOf(count).intValue();
            String nstart = st.nextToken();
            startValue = Double.valueOf(nstart).doubleValue();
            String nstep = st.nextToken();
            stepValue = Double.valueOf(nstep).doubleValue();
            String ncount = st.nextToken();
            // The stored degree is one less than the number of coefficients read, so "3" means
            // four coefficient tokens follow the mm field.
            coefficientCount = Integer.valueOf(ncount).intValue() + 1;
            coefficients = new double[coefficientCount];
            paramText = st.nextToken();
            baseParam = Double.valueOf(paramText).doubleValue();
            for(int i = 0; i < coefficientCount; i++){
                String coe = st.nextToken();
                coefficients[i] = Double.valueOf(coe).doubleValue();
            }

            // The calcdef value is optional and is read only if a token follows the coefficients.
            if(st.hasMoreTokens()){
                extraText = st.nextToken();
                extraParam = Double.valueOf(extraText).doubleValue();
            }
            loadOK = true;
        }
        // Only a fully parsed record is copied to NEWDEF.
        if(loadOK)
            writeResultFile(coefficients);
        return loadOK;
	
    }

    /**
     * Emits a header line plus the record, in the same field order parseLine consumes, provided
     * the source file still exists.
     */
    private void writeResultFile(double coe[]){
    	File ole = new File(filePath);
    	if( ole.exists() ){
	        String home_Dir = ole.getParent();
	        File ddef = new File( home_Dir + "/NEWDEF" );
	        if( !ddef.exists() ) ddef.mkdir(); 
	        
	        // A local variable hides the field, so the source path is not changed.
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
        	// Appends "0" when the record carried no calcdef value.
        	a[1] += "," + extraText;
	    	
	        new FileLineWriter(	filePath ).writeLines( a ); 
    	}
    }
    
	/**
	 * This methods is used for testing.
	 */
	public static void main(String a[]){
		new DefocusFuncRPp();
	}
}
