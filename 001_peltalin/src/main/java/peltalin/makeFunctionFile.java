/*
 * Fits each named data file with an Allcalc instance, writes the fit as an index-named file under
 * a defocus subfolder, and then merges those files into one table. For each file, buildFunctions
 * looks up slit values in SLITTTHETAFILE, reads the grid, derives the angle range and point count,
 * configures and runs the fitter, and collects the output names. writeDefocusTable stacks the
 * first file's header and every file's second line into DEFOCUS_F.TXT, or into
 * DEFOCUS_NOTNORM_F.TXT when normalization is off and some grid value exceeded 100. The allNormal
 * flag that checkIntensity clears is shared by every file and every call on one instance.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.Allcalc;
import stdlib.FileRead;
import stdlib.TextFileWriter;
import stdlib.TXT2Read;


public class makeFunctionFile{


/**
 * Passed unchanged to Allcalc.setFitting for every file.
 */
boolean    useFlagA = false;
/**
 * Passed to Allcalc.setNormalize; when false and allNormal is also false, the table gets the
 * NOTNORM name.
 */
boolean  normalized = true;
/**
 * Starts true and is only ever set false, so one grid above the threshold marks the instance for
 * the rest of its life.
 */
private boolean     allNormal = true;
/**
 * Upper limit on the points passed to fitFormulas; grids with fewer rows use their row count.
 */
int              maxPoints = 5;

private  String  slitThetaA= null;
private String 	 slitThetaB= null;
private String	   outputPath = null;



	/**
	 * Values strictly above 100 clear allNormal, so exactly 100 still counts as normal. Row 0 is
	 * read for the column count, so the grid must have at least one row.
	 */
	private void checkIntensity(double grid[][]){
		final double THRESHOLD = 100;
		int r = grid.length ,c = grid[0].length;
		for(int i = 0; i < r; ++i){
			for(int q=0;q<c;q++) if(grid[i][q]> THRESHOLD) allNormal=false;
		}
	}

public final String buildFunctions(String selectedPath, String[] FunctionFiles) {

	StringTokenizer st;
	File slit = null;
	String line[] = null;
	TXT2Read tfile = new TXT2Read();
	String fileNumber;
  String defocusFiles="";
	for (int i = 0; i < FunctionFiles.length; i++){
		slitThetaA = null;
		slitThetaB = null;
		// The slit file is looked up and read again for each file, and both values are reset first
		// so nothing carries over.
		String slitPath = selectedPath + "\\" + "SLITTTHETAFILE";
		slit = new File(slitPath);
		st = null;
		if (slit.exists()) {
			line = (new FileRead(slitPath)).readAllLines();
			for (int n = 0; n < line.length; n++) {
				st = new StringTokenizer(line[n], ",");
				// Lines with anything other than exactly three comma-separated fields are skipped.
				if (st.countTokens() == 3) {
					fileNumber = st.nextToken();
					// The whole token must equal the file name literally.
					if (fileNumber.equals(FunctionFiles[i])) {
						slitThetaA = st.nextToken();
						slitThetaB = st.nextToken();
						// The first matching line wins; later lines for the same name are not
						// read.
						break;
					}
				}
			}
		}else {
			// These defaults apply only when SLITTTHETAFILE is absent; if it exists but no line
			// matches, both values stay null and setOverrides is skipped.
			slitThetaA = "7";
			slitThetaB = "0";
		}

		String Key = selectedPath + "\\" + FunctionFiles[i];
		tfile.readFile(Key);
		final double grid[][] = tfile.getGrid();

    checkIntensity(grid);

		double beginPoint, final_point, step;
		beginPoint = 0.0;
		// The start angle is 90 minus the grid's end X: with end X 90, step 0.5 and 21 rows, the
		// range runs from 0.0 to 10.0.
		beginPoint = 90.0 - tfile.getEndX();
		step = tfile.getStepX();

		final_point = beginPoint + (grid.length - 1) * step;

		int points = maxPoints;
		if (grid.length < maxPoints) points = grid.length;

		String range = "alfastart " + beginPoint + " Alfastop " + final_point;



		File[] file = new File[1];
		file[0] = new File(selectedPath + "\\" + FunctionFiles[i]);

		Allcalc fitControl = new Allcalc(file);
		fitControl.setFitting(useFlagA);
		fitControl.enableHeaderFlag();
    fitControl.setNormalize(normalized);
		fitControl.clearPending();
		fitControl.setNames(new String[]{FunctionFiles[i]});
		fitControl.setTitle("3.10");

      fitControl.parseDefaults("1,2,3,4,5,6,7");
		if (slitThetaA != null && slitThetaB != null) {
			fitControl.setOverrides(slitThetaA, slitThetaB);
    }


		// The grid is set up with the row count, start angle and step before loadData and
		// fitFormulas run.
		fitControl.initGrid(grid.length, beginPoint, step);
    fitControl.resetComputed();
		fitControl.resetMode(0);

    fitControl.loadData();
		fitControl.fitFormulas(points);

    // The output is named by loop position, not by input name: the first file gives "0_1F.TXT".
    String description = String.valueOf(i)+ "_"
                       		+ "1F.TXT";

      fitControl.writeResults(selectedPath+"\\defocus",description);
    defocusFiles += String.valueOf(i)+"_1F.TXT"+",";
	}
    // The list carries a trailing comma, e.g. "0_1F.TXT,1_1F.TXT,", which StringTokenizer skips.
    return writeDefocusTable(selectedPath, defocusFiles);

  }

 // joins the header of the first file and the second line of every file into one table
 private String writeDefocusTable(String selectedPath,String fileList){

    // The name check runs at the end, so a grid above 100 anywhere in the run picks the NOTNORM
    // name.
    outputPath = selectedPath+"\\defocus\\DEFOCUS_F.TXT";
    if (!normalized&&!allNormal) outputPath = selectedPath+"\\defocus\\DEFOCUS_NOTNORM_F.TXT";
    StringTokenizer st1 = new StringTokenizer(fileList,",");
    int nTokens= st1.countTokens(),j=0;
    // One slot for the header plus one per file: with three files, slot 0 is file 0's header and
    // slots 1 to 3 hold the second lines of files 0, 1 and 2. With no files, the single slot stays
    // null.
    String[] tempTable = new String[nTokens+1];

    for(int k = 0; k < nTokens; k++,j++) {
      String tableFile = selectedPath+"\\defocus\\"+st1.nextToken();
      FileRead tableReader = new FileRead(tableFile);
      String[] defocusTable= tableReader.readFirstTwoLines(2);

      // On the first pass j advances twice, once here and once in the loop update, so data lines
      // start at slot 1.
      if(k==0) tempTable[j++]=defocusTable[0];

      tempTable[j] = defocusTable[1];
    }

    TextFileWriter defocusWriter = new TextFileWriter(outputPath);
    defocusWriter.writeLines(tempTable);
    return outputPath;

  }



  /**
   * Fits every file listed in a fixed folder the same way, without slit values, and writes the
   * table; only when that folder's listing is non-null does it then run buildFunctions on one
   * named file and print the table path.
   */
  public static void main(String[] argv) {
  makeFunctionFile p = new makeFunctionFile();

  String selectedPath ="C:\\CTR\\DATA\\Al-powder-random";
  String [] FunctionFiles = {"111_90.0deg_7.0mm_1.0mm_1.575_Fit_2.TXT"};
  String outer=null;

  FilesDispList list = new FilesDispList();
  String[] graphlistFiles = null;
  graphlistFiles = list.listFiles(selectedPath);
  TXT2Read tfile = new TXT2Read();
  double[][] grid;
  String output = "";

  double beginPoint,final_point,step;

  if (graphlistFiles !=null){
  for(int m = 0; m < graphlistFiles.length; m++){

  tfile.readFile(selectedPath+"\\"+graphlistFiles[m]);
  grid = tfile.getGrid();
  double trimSigmaRight2 = 0.0;
  p.checkIntensity(grid);
  beginPoint = 90.0 - tfile.getEndX();
  step = tfile.getStepX();
  int points = p.maxPoints;
  if (grid.length < points) points = grid.length;
  final_point = beginPoint + (grid.length-1) * step;

  String range = "alfastart " + beginPoint + " Alfastop " + final_point;

  File[] file = new File[1];
  file[0] = new File(selectedPath+"\\"+graphlistFiles[m]);

  Allcalc fitControl = new Allcalc(file);
  fitControl.setFitting(p.useFlagA);
  fitControl.enableHeaderFlag();
  fitControl.clearPending();
	fitControl.setNormalize(p.normalized);
  fitControl.setNames(new String[]{graphlistFiles[m]});
  fitControl.setTitle("3.10");

  fitControl.parseDefaults("1,2,3,4,5,6,7");
  fitControl.initGrid(grid.length,beginPoint,step);
  fitControl.resetComputed();
  fitControl.resetMode(0);
  fitControl.loadData();

  fitControl.fitFormulas(points);

  fitControl.writeResults(selectedPath+"\\defocus",
                          String.valueOf(m)+"_1F.TXT");
  output = output+String.valueOf(m)+"_1F.TXT"+",";

  }
  outer = p.writeDefocusTable(selectedPath, output);

  }

  if (outer != null) {
    String result = p.buildFunctions(selectedPath, FunctionFiles);
    System.out.println(result+" filename succes!!");
  }
  }




}
