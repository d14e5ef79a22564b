/*
 * For each listed data file, this looks up optional theta bounds in SLITTTHETAFILE, loads the grid
 * with TXT2Read and configures an Allcalc run. That run fits a polynomial of degree at most 5 and
 * exports it as <index>_1F.TXT under the defocus subfolder. The generated names are joined with
 * commas and passed to writeFunctionIndex. It merges the first file's header line with each file's
 * second line into one summary file. checkIntensityLimit clears noOverflow when any value exceeds
 * 100, and that flag together with normalize picks the summary file name. All paths are joined
 * with backslashes.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.Allcalc;
import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.TXT2Read;

/**
 * Generate per-file defocus polynomials and summarize their values.
 */
public class makeFunctionFile {
  private int counter = 0;
  /** Toggle normalization prior to fitting. */
  boolean normalize = true;
  /**
   * Starts true and is only ever set to false, so one value over 100 in any file handled by this
   * instance changes the summary name for every later run too.
   */
  private boolean noOverflow = true;
  private String thetaStart = null;
  private String thetaEnd = null;
  private String outputPath = null;

  /**
   * Track whether any intensity exceeds the allowed threshold.
   */
  private void checkIntensityLimit(double[][] data) {
    // cols comes from row 0, so all rows are taken to share its length; an empty grid throws
    // ArrayIndexOutOfBoundsException here.
    int rows = data.length;
    int cols = data[0].length;

    for (int row = 0; row < rows; ++row) {
      for (int col = 0; col < cols; ++col) {
        if (data[row][col] > 100.0) {
          this.noOverflow = false;
        }
      }
    }
  }

  /**
   * Create defocus polynomial files and return the generated table.
   */
  public final String generateFunctions(String workingDir, String[] fileList) {
    TXT2Read loader = new TXT2Read();
    String aggregated = "";

    for (int idx = 0; idx < fileList.length; ++idx) {
      String currentFile = fileList[idx];
      String sampleName = currentFile;
      makeFunctionFile self = this;
      // Reset for each file so one file's theta bounds never carry over to the next.
      this.thetaStart = null;
      self.thetaEnd = null;
      String thetaFilePath = workingDir + "\\SLITTTHETAFILE";
      File thetaFile;
      // If the file is missing, the defaults 7 and 0 apply. If it exists but has no matching row,
      // both values stay null and no override is set later.
      if ((thetaFile = new File(thetaFilePath)).exists()) {
        FileRead thetaReader;
        String[] thetaRows = (thetaReader = new FileRead(thetaFilePath)).readLines();

        for (int row = 0; row < thetaRows.length; ++row) {
          StringTokenizer thetaTokens;
          // Only rows with exactly three comma-separated fields count, read as name, start and
          // end.
          if ((thetaTokens = new StringTokenizer(thetaRows[row], ",")).countTokens() == 3) {
            String fileName = thetaTokens.nextToken();
            // equals() compares sampleName literally against the whole name. The first matching
            // row wins.
            if (fileName.equals(sampleName)) {
              self.thetaStart = thetaTokens.nextToken();
              self.thetaEnd = thetaTokens.nextToken();
              break;
            }
          }
        }
      } else {
        self.thetaStart = "7";
        self.thetaEnd = "0";
      }

      loader.load(workingDir + "\\" + fileList[idx]);
      double[][] data = loader.getGrid();
      this.checkIntensityLimit(data);
      double offset = 0.0;
      // alpha is 90 minus the grid's upper bound, and step is the third bound value.
      double alpha = 90.0 - loader.getBounds()[1];
      double step = loader.getBounds()[2];
      int degree = 5;
      // The degree is capped at the row count: a 3-row grid gets degree 3, while five or more rows
      // get 5.
      if (data.length < 5) {
        degree = data.length;
      }

      String outputDir = workingDir;
      new StringBuilder().append("alfastart ").append(String.valueOf(alpha)).append(" Alfastop ")
          .append(alpha + (double)(data.length - 1) * step);

      File[] gridFiles;
      (gridFiles = new File[1])[0] = new File(workingDir + "\\" + fileList[idx]);
      Allcalc engine;
      (engine = new Allcalc(gridFiles)).enableAutoBaseline(true);
      engine.setNormalize(this.normalize);
      engine.disableSmoothing(false);
      String[] names;
      (names = new String[1])[0] = fileList[idx];
      engine.setNames(names);
      engine.setLabel("3.10");
      engine.setWeights("1,2,3,4,5,6,7");
      // The override is applied only when the theta lookup produced both values.
      if (this.thetaStart != null && this.thetaEnd != null) {
        engine.setOverrideValues(this.thetaStart, this.thetaEnd);
      }

      engine.setGrid(data.length, alpha, step);
      engine.disableClipping(false);
      engine.setFitMode(0);
      engine.processFiles();
      engine.fitPolynomial(degree);
      // The output name comes from the list index, not from the data file name: the first file
      // gives 0_1F.TXT. After two files, aggregated is "0_1F.TXT,1_1F.TXT,", and StringTokenizer
      // yields no empty token for the trailing comma.
      engine.exportResults(outputDir + "\\defocus", String.valueOf(idx) + "_1F.TXT");
      aggregated = aggregated + String.valueOf(idx) + "_1F.TXT" + ",";
    }

    return this.writeFunctionIndex(workingDir, aggregated);
  }

  /** Merge individual polynomial files into a summary index. */
  private String writeFunctionIndex(String workingDir, String fileNames) {
    this.outputPath = workingDir + "\\defocus\\DEFOCUS_F.TXT";
    // The NOTNORM name is used only when normalization is off and some value exceeded 100;
    // otherwise the name is DEFOCUS_F.TXT.
    if (!this.normalize && !this.noOverflow) {
      this.outputPath = workingDir + "\\defocus\\DEFOCUS_NOTNORM_F.TXT";
    }

    StringTokenizer tokens;
    int count = (tokens = new StringTokenizer(fileNames, ",")).countTokens();
    // There is one slot per file plus one for the shared header, so three files give four lines.
    String[] lines = new String[count + 1];
    int lineIdx = 0;

    for (int fileIdx = 0; fileIdx < count; ++fileIdx) {
      String functionPath = workingDir + "\\defocus\\" + tokens.nextToken();
      FileRead reader;
      String[] fileLines = (reader = new FileRead(functionPath)).readFirstTwoLines(2);
      // The header line comes from the first file only, while every file contributes its second
      // line.
      if (fileIdx == 0) {
        lines[lineIdx++] = fileLines[0];
      }

      lines[lineIdx++] = fileLines[1];
    }

    FileLineWriter creator;
    (creator = new FileLineWriter(this.outputPath)).writeLines(lines);
    return this.outputPath;
  }

  /**
   * Quick manual test harness; scans a fixed directory and writes outputs.
   */
  public static void main(String[] args) {
    // Repeats the generateFunctions steps for each file that FilesDispList lists in a fixed
    // folder. It skips the SLITTTHETAFILE lookup, so no theta override is applied.
    makeFunctionFile generator = new makeFunctionFile();
    String baseDir = "C:\\CTR\\DATA\\Al-powder-random";
    String workingDir = baseDir;
    makeFunctionFile self = generator;
    String indexPath = null;
    FilesDispList fileLister;
    String[] fileList = (fileLister = new FilesDispList()).listDataFiles(workingDir);
    TXT2Read loader = new TXT2Read();
    String aggregated = "";
    // A null list skips all processing and leaves indexPath null, so nothing is printed.
    if (fileList != null) {
      for (int idx = 0; idx < fileList.length; ++idx) {
        String currentDir = workingDir;
        loader.load(workingDir + "\\" + fileList[idx]);
        double[][] data = loader.getGrid();
        double offset = 0.0;
        self.checkIntensityLimit(data);
        double alpha = 90.0 - loader.getBounds()[1];
        double step = loader.getBounds()[2];
        int degree = 5;
        if (data.length < 5) {
          degree = data.length;
        }

        String outputDir = currentDir;
        new StringBuilder().append("alfastart ").append(String.valueOf(alpha)).append(" Alfastop ")
            .append(alpha + (double)(data.length - 1) * step);

        File[] gridFiles;
        (gridFiles = new File[1])[0] = new File(workingDir + "\\" + fileList[idx]);
        Allcalc engine;
        (engine = new Allcalc(gridFiles)).enableAutoBaseline(true);
        engine.disableSmoothing(false);
        engine.setNormalize(self.normalize);
        String[] names;
        (names = new String[1])[0] = fileList[idx];
        engine.setNames(names);
        engine.setLabel("3.10");
        engine.setWeights("1,2,3,4,5,6,7");
        engine.setGrid(data.length, alpha, step);
        engine.disableClipping(false);
        engine.setFitMode(0);
        engine.processFiles();
        engine.fitPolynomial(degree);
        engine.exportResults(outputDir + "\\defocus", String.valueOf(idx) + "_1F.TXT");
        aggregated = aggregated + String.valueOf(idx) + "_1F.TXT" + ",";
      }

      indexPath = self.writeFunctionIndex(workingDir, aggregated);
    }

    if (indexPath != null) {
      System.out.println(indexPath + " filename succes!!");
    }

  }
}
