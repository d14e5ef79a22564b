/*
 * Turns every *_2.TXT grid in a directory into a fitted function file and then merges them into
 * one table. For each file, processFiles reads an optional start/end override from SLITTTHETAFILE,
 * loads the grid, and runs it through Allcalc with this object's fit, normalize and mode settings.
 * It exports the result as <index>_1F.TXT under defocus. writeDefocusTable then takes the header
 * from the first export and the second line of each export into DEFOCUS_F.TXT, or into
 * DEFOCUS_NOTNORM_F.TXT when normalization is off and some grid value exceeded 100.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.Allcalc;
import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.TXT2Read;

public class makeFunctionFile20
{
    /**
     * Caps the number of coefficient strings per file: a 3-row grid builds 3, and a 10-row grid
     * builds 5.
     */
    int maxCount;
    private int mode;
    boolean flagB;
    boolean enabled;
    /**
     * Cleared by checkRange and never set back to true, so one value above 100 in any file
     * processed by this object keeps it false for all later calls.
     */
    private boolean withinLimit;
    private String startValue;
    private String endValue;
    private String outputPath;
    
    public makeFunctionFile20() {
        this.maxCount = 5;
        this.mode = 0;
        this.flagB = false;
        this.enabled = true;
        this.withinLimit = true;
        this.startValue = null;
        this.endValue = null;
        this.outputPath = null;
    }
    
    /**
     * true selects fit mode 0 and false selects 1; the value reaches Allcalc through setFitMode.
     */
    public final void setMode(final boolean zeroMode) {
        if (zeroMode) {
            this.mode = 0;
        }
        else {
            this.mode = 1;
        }
    }
    
    private void checkRange(final double[][] data) {
        for (int i = 0; i < data.length; ++i) {
            // Every row is scanned to the width of row 0, so the grid is taken to be rectangular.
            for (int j = 0; j < data[0].length; ++j) {
                if (data[i][j] > 100.0) {
                    this.withinLimit = false;
                }
            }
        }
    }
    
    public final String processDirectory(final String directory) {
        final File file = new File(directory);
        // File.list returns null when the path is not a readable directory, and the length check
        // below then fails.
        final String[] list = file.list();
        int count = 0;
        // Two passes, one to count and one to fill, size the array exactly. The suffix match is
        // case-sensitive, so _2.txt files are skipped.
        for (int i = 0; i < list.length; ++i) {
            if (list[i].endsWith("_2.TXT")) {
                ++count;
            }
        }
        final String[] matches = new String[count];
        int index = 0;
        for (int j = 0; j < list.length; ++j) {
            if (list[j].endsWith("_2.TXT")) {
                matches[index++] = list[j];
            }
        }
        return this.processFiles(directory, matches);
    }
    
    public final String processFiles(final String directory, final String[] fileNames) {
        final Object noValue = null;
        final TXT2Read reader = new TXT2Read();
        final int length = fileNames.length;
        String resultNames = "";
        for (int i = 0; i < length; ++i) {
            final String fileName = fileNames[i];
            // Reset for each file so that an override found for one file does not carry over to
            // the next.
            this.startValue = null;
            this.endValue = null;
            final String slitFilePath = directory + "/" + "SLITTTHETAFILE";
            final File slitFile = new File(slitFilePath);
            if (slitFile.exists()) {
                final String[] lines = new FileRead(slitFilePath).readLines();
                // The expected line format is name,start,end. The first line with exactly three
                // tokens whose name equals the file name wins.
                for (int j = 0; j < lines.length; ++j) {
                    final StringTokenizer tokenizer = new StringTokenizer(lines[j], ",");
                    // Because of the short-circuit, the name token is consumed only on lines with
                    // exactly three tokens. The name must match the file name exactly, case
                    // included.
                    if (tokenizer.countTokens() == 3 && tokenizer.nextToken().equals(fileName)) {
                        this.startValue = tokenizer.nextToken();
                        this.endValue = tokenizer.nextToken();
                        break;
                    }
                }
            }
            reader.load(directory + "/" + fileNames[i]);
            final double[][] data = reader.getGrid();
            this.checkRange(data);
            final double zero = 0.0;
            // Bounds index 1 is turned into the alpha start: a value of 75 gives 15. Index 2 is
            // the angle step.
            final double startAngle = 90.0 - reader.getBounds()[1];
            final double stepX = reader.getBounds()[2];
            int count = this.maxCount;
            if (data.length < this.maxCount) {
                count = data.length;
            }
            final double alfaStart = startAngle;
            final double alfaStop = startAngle + (data.length - 1) * stepX;
            final String baseDirectory = directory;
            final String rangeText = "alfastart " + String.valueOf(alfaStart) + " Alfastop " + alfaStop;
            final File[] files = { new File(directory + "/" + fileNames[i]) };
            final Allcalc allcalc = new Allcalc(files);
            allcalc.setFitEnabled(this.flagB);
            allcalc.enableAutoBaseline(true);
            allcalc.setNormalize(this.enabled);
            allcalc.disableSmoothing(false);
            final String[] names = { fileNames[i] };
            allcalc.setNames(names);
            allcalc.setLabel("3.10");
            allcalc.setWeights("1,2,3,4,5,6,7");
            if (this.startValue != null && this.endValue != null) {
                allcalc.setOverrideValues(this.startValue, this.endValue);
            }
            allcalc.setGrid(data.length, startAngle, stepX);
            allcalc.disableClipping(false);
            allcalc.setFitMode(this.mode);
            allcalc.processFiles();
            allcalc.buildCoeffStrings(count);
            final String exportDirectory = directory + "/" + "defocus";
            // The export is named by loop position, not by source name, so the third match becomes
            // 2_1F.TXT. The order follows File.list, which is unspecified.
            final String exportName = i + "_1F.TXT";
            allcalc.exportResults(exportDirectory, exportName);
            // The trailing comma is harmless because StringTokenizer skips empty tokens.
            resultNames = resultNames + i + "_1F.TXT" + ",";
        }
        return this.writeDefocusTable(directory, resultNames);
    }
    
    private String writeDefocusTable(final String directory, final String fileList) {
        final String separator = "/";
        final String folder = "defocus";
        final String tableName = "DEFOCUS_F.TXT";
        this.outputPath = directory + separator + folder + separator + tableName;
        // The NOTNORM name is used only when normalization is off and checkRange has seen a value
        // over 100.
        if (!this.enabled && !this.withinLimit) {
            this.outputPath = directory + "/" + "defocus" + "/" + "DEFOCUS_NOTNORM_F.TXT";
        }
        final StringTokenizer tokenizer = new StringTokenizer(fileList, ",");
        final String[] rows = new String[tokenizer.countTokens() + 1];
        final String base = directory;
        final String folderPrefix = "/defocus/";
        int index = 0;
        // the header line is taken from the first file only
        for (int i = 0; i < rows.length - 1; ++i) {
            final String functionPath = base + folderPrefix + tokenizer.nextToken();
            final String[] firstTwoLines = new FileRead(functionPath).readFirstTwoLines(2);
            if (i == 0) {
                rows[index++] = firstTwoLines[0];
            }
            rows[index++] = firstTwoLines[1];
        }
        new FileLineWriter(this.outputPath).writeLines(rows);
        return this.outputPath;
    }
    
    public static void main(final String[] args) {
        final makeFunctionFile20 maker = new makeFunctionFile20();
        String path = "C:\\CTR\\DATA\\Al-powder-random";
        final Object noValue = null;
        // On any run that completes, processDirectory returns the table path, which is always set,
        // so the message prints.
        if ((path = maker.processDirectory(path)) != null) {
            System.out.println(path + " filename succes!!");
        }
    }
}
