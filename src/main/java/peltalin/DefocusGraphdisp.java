/*
 * Produces defocus graph files for display in two ways. writeMultiFile reads a folder of profile
 * files whose names give their angles, has DefocusSession compute defocus values, and writes the
 * angle, defocus and level table with MultiFileMake. launchDisplay checks that the hkl appears in
 * a defocus listing file, copies this object's range and level settings into the static
 * DefocusGraph settings, and builds DefocusMulti.txt. It then starts MultiDisp.jar on that file
 * and returns the process. The package-private angle, level and label fields must be set before
 * either method is called.
 */
package peltalin;

import java.io.File;

import stdlib.AppsExecList;
import stdlib.DefocusSession;
import stdlib.Home;
import stdlib.MultiFileMake;

/**
 * Class DefocusGraphdisp is used to display defocus when user wants to measure
 */
/*
 * 測定時にDefocusを表示させたい場合に使用するクラス
 */

public class DefocusGraphdisp{

	private Home			home;
	private String			homeDir;
	
	//折線設定
	double minAngle			= 0;
	double maxAngle			= 0;
	double angleStep		= 0;
	boolean inverseLevels	= true;
	/**
	 * A percentage; for example, 50 gives a level of 0.5, or 2 in inverse mode, and zero or less
	 * draws no level.
	 */
	double levelPercent	= 0;

	private boolean enabled		= false;
	private double extraValueK	= 0;
	private double extraValueL	= 0;
	
	int modeNumber		= 0;
	String sampleName	= "";

	public DefocusGraphdisp(){
    	home 	= new Home();
		homeDir = Home.readHomeDirectory(); 
	}

	/**
	 * Returns the text after the last platform separator, or the whole string when there is none.
	 */
	private static String lastPathSegment(String path){
		int lastFolderIndexp = path.lastIndexOf(java.io.File.separator);
		String filename = "";
		for( int i = lastFolderIndexp + 1; i < path.length(); i ++ ){
			filename += path.charAt( i );
		}
		return filename;
	}

	/**
	 * For example, "1,1,1" becomes "111".
	 */
	private static String stripCommas(String s){
		String result = "";
		int length = s.length();
		for( int i = 0; i < length; i ++ ){
			char c = s.charAt( i );
			if( c != ',' ){
				result += c;
			}
		}
		return result;
	}

	public final void writeMultiFile( String profiles,  
								 		double twoTheta,
								 		double beamHeightRatio,
								 		String outputdir ){
		
		DefocusSession session = new DefocusSession();
		session.setBackgroundDir(profiles);
		
		File directory = new File(profiles);
		String[] fileList = session.listFiles();

		if(fileList != null){
			double[] angles = new double[fileList.length];
			for(int i = 0; i < fileList.length; i++){
				// The name before its last dot is parsed as the angle, so "35.5.txt" gives 35.5. A
				// name that is not a number throws NumberFormatException.
				int pointIndex = fileList[i].lastIndexOf(".");
				String num = "";
				for( int k = 0; k < pointIndex; k ++ ){
					num += fileList[i].charAt( k );
				}
				angles[i] = Double.valueOf(num).doubleValue();
				// The full path replaces the bare name only after the angle has been read from it.
				fileList[i] = profiles + "/" + fileList[i];
			}
			session.setInputs(fileList, angles);
			
			// Example: min 20, max 90, step 5 gives (70 / 5 + 1.005), truncated to 15 points. The
			// 0.005 guards against rounding down.
			int countLength= (int)( (maxAngle - minAngle)/angleStep + 1.005 );
			
			double[] defocusValues = session.computeDefocus( 
									twoTheta, 
									beamHeightRatio,
									90 - maxAngle,
									angleStep,
									countLength );
			
			double[][] graphData = new double[3][defocusValues.length];
			for( int j = 0; j < defocusValues.length; j ++ ){
				// A non-positive value after the first becomes half the previous one, so the inverse stays finite.
				if( j > 0 && defocusValues[j] <= 0 ) defocusValues[j] = defocusValues[j-1]/2;
				if( inverseLevels ){
					graphData[1][j] = 1/ defocusValues[j];
				}else{
					graphData[1][j] = defocusValues[j];
				}
				if( levelPercent > 0.0){
					graphData[2][j] = (levelPercent/100.0);
					if( inverseLevels )	graphData[2][j] = 1/(levelPercent/100.0);
				}
				// The angle row descends from maxAngle: 90, 85, 80 and so on.
				double alfa = maxAngle - j * angleStep;
				graphData[0][j] = alfa;
			}
			
			String description = "alfa"+ "\t"+ 
								"defocus"+ "\t"+ 
								"Level";
			
			String headline = " Mode=" + (modeNumber) +
					"  Slit:" + String.valueOf( beamHeightRatio ) + "mm" +
					"   2Theta:" + String.valueOf( twoTheta ) + "°";
							
			MultiFileMake.writeDataFile( graphData, "CalcDefocus(" + sampleName + ")", headline, "", description, outputdir);
			
		}
	}
  
	/**
	 * Builds the defocus multi file for the hkl and starts MultiDisp with it
	 *
	 */
	public final Process launchDisplay( 	String mapfile,
									String targethkl,
									String outputdir ){

		Process result = null;
		
		String pathName = mapfile;

		// The folder is the text before the last separator, or empty when the path has none.
		int lastFolderIndexp = pathName.lastIndexOf(java.io.File.separator);
				
		String folderName = "";
			
		for( int i = 0; i < lastFolderIndexp; i ++ ){
			folderName += pathName.charAt( i );
		}
			
		String dir = folderName;
		String fileName = lastPathSegment( mapfile );
		
		String hkl	= stripCommas( targethkl );
		// Requires a line in the file that begins with the hkl, plus a non-empty hkl and file
		// name.
		boolean hklisincontent = DefocusfileHKLsearch.containsHkl( dir, fileName, hkl );
		boolean hklisvalid = ( hkl.length() > 0 ) && ( fileName.length() > 0 );
		
		if( hklisincontent && hklisvalid ){

			DefocusGraph graphWindow = new DefocusGraph();
			graphWindow.setRange( 	minAngle, maxAngle, 
									angleStep, 
									inverseLevels );
			// The level is static in DefocusGraph, so it is explicitly reset to 0 here; otherwise
			// a previous call's level would carry over.
			if(levelPercent > 0 ){
				if( inverseLevels ){
					DefocusGraph.setForcedLevel( 1/(levelPercent/100.0) );
				}else{
					DefocusGraph.setForcedLevel(levelPercent/100.0);
				}
			}else{
				DefocusGraph.setForcedLevel( 0 );
			}
			
			DefocusGraph.setOutputNames( 	"Defocus(" + sampleName + ")",  
									   		outputdir,
									   		"DefocusMulti.txt" );
			
			graphWindow.buildGraph( dir, fileName, hkl );
		
			// This must be the same name passed to setOutputNames above.
			String filep = outputdir + "/" + "DefocusMulti.txt";
				
			String[] c = {	"java","-jar",
							homeDir + "/CTR/bin/MultiDisp.jar",
							filep
						};

			AppsExecList exec = new AppsExecList( c );
			// Null is returned when the hkl checks fail and nothing is launched.
			result = exec.getProcess();
		}
		return result;
	}
   
	public static void main(String a[]){
		new DefocusGraphdisp();
	}

}
