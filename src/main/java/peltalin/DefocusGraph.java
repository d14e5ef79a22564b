/*
 * Turns one hkl's defocus polynomial into a three-row table of angle, defocus value or its
 * inverse, and level, and writes it with MultiFileWrite. buildGraph reads the listing file and
 * scans rows until the first empty line. For a row whose first field equals the hkl, DefocusFunc
 * loads and evaluates the polynomial across the alfa range. The range, forced level and output
 * names are static and shared by every instance, so setRange, setForcedLevel and setOutputNames
 * must be called before buildGraph.
 */
package peltalin;

import java.util.StringTokenizer;

import stdlib.FileDataAllRead;
import stdlib.HKLget;
import stdlib.Home;
import stdlib.PolynomialEvaluator;

/**
 * Class DefocusGraph builds the defocus graph data and writes it to a multi file
 */
/*
 * Defocusのグラフデータを作成してmultiファイルに書き出すクラス
 */

public class DefocusGraph{

	private boolean offsetEnabled			= false;
	private boolean scaleEnabled			= false;
	private boolean offsetOverride 			= false;//基準値を上書きする
	private double offsetValue				= 0;
	private double scaleValue				= 0;

	//profile設定
	private static double alfaMax			= 15.0; //単位：度
	/**
	 * alfa values are 90 minus the caller's angles, so alfaMax comes from the smaller input angle.
	 */
	private static double alfaMin 			= 90;
	private static double alfaStep 			= 5.0;

	private boolean inverseMode				= true;

	//折線設定
	private static double forcedLevel			= 0;//0以上で強制置き換え

	/**
	 * The number of entries filled in the angle row.
	 */
	private static int levelCount =  16;
	private static String dirPath			= "";//select file用
	private static String fileName			= "";//select file用

	private static String multiFileName		= "";
	private static String multiFileExt		= "";
	private static String outputDir			= "";
	private static String outputTitle		= "";
	
	private static String targetHkl			= "";
	private String graphLabels[] = null;
	
	private double graphData[][] = null;
	
	
	/**
	 * set the plot range of defocus
	 *
	 */
	public final boolean setRange(		double fromAngle,
									double toAngle,
									double stepAngle,
									boolean showInverse ){
		
		// Example: setRange(20, 90, 5, true) gives alfaMax 70, alfaMin 0, alfaStep 5 and
		// levelCount 15.
		alfaMax		= 90 - fromAngle;
		alfaMin 	= 90 - toAngle;
		alfaStep 	= stepAngle;
		inverseMode = showInverse;
		
		// Counts both end points; the small addend keeps a quotient such as 13.9999999 from being
		// truncated to 13.
		levelCount =  (int)( Math.abs( toAngle - fromAngle )/ stepAngle + 0.00001 ) + 1;
		
		return true;
	}
	
	/**
	 * Specify the defocus level in the range
	 *
	 */
	public static void setForcedLevel( double a ){
		// A value of zero or less leaves the LEVEL row at zero.
		forcedLevel = a;
	}

	
	/**
	 * title, folder and file name to output
	 *
	 */
	public static void setOutputNames( 	String ft, 
										String ma1, 
										String ma2	){
		// Stored statically, so these names apply to the next buildGraph call on any instance.
		outputTitle	= ft;
		outputDir 	= ma1;
		multiFileName = ma2;
	}
	
	
	/**
	 * Computes the defocus curve of the hkl and writes the multi file
	 *
	 */
	public final boolean buildGraph(	String dir,
								String filename,
								String hkl ){
		dirPath		= dir;
		fileName	= filename;
		targetHkl	= hkl;

		boolean result = false;
		
		FileDataAllRead dataRead = new FileDataAllRead( dirPath, fileName );
		String[] a	= dataRead.readLines();
	
		//グラフ作成数値計算
		graphLabels 		= new String[3];
		graphLabels[0] 		= "alfa";
		graphLabels[2] 		= "LEVEL";
		
		PolynomialEvaluator eqs = new PolynomialEvaluator();
		DefocusFunc df = new DefocusFunc();
		
		HKLget hklget = new HKLget();
		
		String path = dirPath + "/" + fileName;
		df.filePath = path;
		
		//空行で読み込みを終了する
		for( int i = 1; i < a.length && a[i].length() >= 1; i ++ ){
				
				// The first comma field, with commas removed, must equal the hkl exactly.
				// loadFromFile then finds its line by prefix.
				StringTokenizer st = new StringTokenizer( a[i], "," );
				String third = st.nextToken();
				third = hklget.stripCommas( third );
				if( third.equals( targetHkl ) ){
					if( df.loadFromFile( targetHkl ) ){
	
						result = true;
						graphLabels[1] = targetHkl;

						if( offsetOverride ){
							boolean offrd 	= offsetOverride;
							double offrf 	= offsetValue;
							double scalef 	= scaleValue;
							
							boolean offrdSE = offrd;
							double offrfSE	= offrf;
							double scalefSE= scalef;
							
							df.useOffset		= offrdSE;
							if( df.useOffset ){
								df.referenceValue	= offrfSE;
								df.scaleValue 		= scalefSE;
							}
						}

						// When referenceValue is left at 0, this returns the coefficients exactly
						// as loaded.
						double[] c = df.computeDefocusCurve();
						
						eqs.setCoefficients(	c.length - 1, c);
						
						// Samples the polynomial between alfaMax and alfaMin at alfaStep.
						double[] graph	= eqs.evaluate(	alfaStep, alfaMax, alfaMin );
					
						//ゼロは予め除外
						if( alfaMin == 0){
							double ave = 0;
							for( int k = 0; k < 3; k ++ ){
								ave += graph[k];
							}
							ave = ave/3;
							for( int l = 0; l < 2; l ++ ){
								graph[l] = ave;
							}
						}
						
						// Sized by the first matching row; any later matching row writes into the
						// same arrays.
						if( graphData == null ) graphData = new double[3][graph.length];				

						for( int j = 0; j < graph.length; j ++ ){
							// A non-positive value after the first point becomes half the previous
							// point, keeping the curve positive and its inverse finite.
							if( graph[j] <= 0 && j > 0 ) graph[j] = graph[j-1]/2;
							// In inverse mode row 1 holds 1/value, relying on the halving above to
							// keep later values positive.
							if( inverseMode ){
								graphData[1][j] = 1/ graph[j];
							}else{
								graphData[1][j] = graph[j];
							}
							if( forcedLevel > 0 ){
								graphData[2][j] = forcedLevel;
							}
						}
					}
				
					
					// Angle row entry m is 90 - (alfaMin + m * alfaStep). With alfaMin 0 and step
					// 5 this gives 90, 85, and so on for levelCount entries.
					for( int m = 0; graphData != null && m < levelCount; m ++ ){
						double alfa = alfaMin + m * alfaStep;
						graphData[0][m] = 90 - alfa;
					}
				}
		}
		
		
		// The file is written only if some row loaded successfully.
		if( result){
			MultiFileWrite mfw = new MultiFileWrite();
			mfw.setAngles( alfaMin, alfaMax, alfaStep );
			mfw.setContent(	outputTitle, multiFileExt, graphLabels, graphData );
			mfw.writeToFolder( outputDir, multiFileName );
		}
		return result;
	}
		
		
	
	/**
	 * Demonstration run for hkl "111", with files in the tmp folder under the home directory.
	 */
	public static void main(String a[]){
		new Home();
		String homeDir = Home.readHomeDirectory();
		DefocusGraph graph = new DefocusGraph();
		graph.setRange( 	20, 90, 
						  	5, true );
		
		setOutputNames( "Defocus",  
				   		homeDir + "\\tmp", "Multi.txt" ); 
		graph.buildGraph(	homeDir + "\\tmp",  
							"Filename.txt",  "111" );
	}     
		
}
