/*
 * Converts the flagged entries of a ConditionTable into pole-figure export files, then opens the
 * main result. convert copies the table's header into a ReflectionData. It then loads each flagged
 * entry's CSV grid, optionally smooths, clamps and edge-flattens it, records its angle ranges, and
 * appends its alpha rows to a growing stacked matrix. Afterwards outputMode picks one writer:
 * modes 0, 1 and 100 write the last processed grid, modes 3 and 8 re-read the source files by
 * name, and the other modes write the ReflectionData with the stacked matrix. source and the mode
 * fields must be set before convert is called.
 */
package telronix;

import java.io.File;
import java.io.FileWriter;

import stdlib.CsvFileRead10;
import stdlib.TextDisplayExec;

/**
 * Holds the conversion settings; callers assign source and the mode fields, then call convert once
 * per export.
 */
public class EpfFileMake
{
    private boolean flagOne;
    private boolean flagTwo;
    /**
     * Passed to MakeStdODFfile as its output directory in modes 3 and 8; every other mode writes
     * under source.getNote(0) instead.
     */
    String outputRoot;
    /**
     * Supplies header values, per-entry flags, file names, angles, labels and the output base
     * folder; it must be assigned before convert runs.
     */
    ConditionTable source;
    /**
     * When true, an entry whose start angle is 0 gets its edge row flattened to one mean value; it
     * is also passed on as averageEnds in modes 3 and 8.
     */
    boolean fixZeroEdge;
    /**
     * Chooses the grid orientation (0 and 100 read the reversed grid) and which writer and folder
     * convert uses.
     */
    int outputMode;
    /**
     * Smoothing choice: 2 averages mirrored columns, 4 folds quarter positions, 5 replaces each
     * row by its mean; any other value, including the default 1, leaves the grid as loaded.
     */
    int smoothMode;
    
    /**
     * Defaults to the INSIDE text output, no smoothing and edge flattening on; source stays null
     * until a caller sets it.
     */
    public EpfFileMake() {
        this.flagOne = false;
        this.flagTwo = false;
        this.outputRoot = "c:\\ODF";
        this.fixZeroEdge = true;
        this.outputMode = 1;
        this.smoothMode = 1;
    }
    
    /**
     * Runs the whole conversion in one pass and returns the Process from
     * TextDisplayExec.openDocument for the main output file.
     */
    public final Process convert() {
        final ReflectionData pd = new ReflectionData();
        pd.title = this.source.data.title;
        pd.structureCode = this.source.data.index;
        pd.cellA = this.source.data.scaleX;
        pd.cellB = this.source.data.scaleY;
        pd.cellC = this.source.data.scaleZ;
        pd.cellAlpha = this.source.data.angleX;
        pd.cellBeta = this.source.data.angleY;
        pd.cellGamma = this.source.data.angleZ;
        final int size = this.source.data.count;
        // The first pass counts flagged entries so the per-entry arrays in pd hold only those
        // entries.
        int selectedCount = 0;
        for (int q = 0; q < size; ++q) {
            if (this.source.isFlagged(q)) {
                ++selectedCount;
            }
        }
        pd.allocate(selectedCount);
        CsvFileRead10 csv = null;
        double[][] data = null;
        double[][] dataSum = null;
        // ip2 is pd's slot for the current flagged entry, while q2 stays the table position;
        // dataSum holds the stacked rows of all entries processed so far.
        int ip2 = 0;
        for (int q2 = 0; q2 < size; ++q2) {
            if (this.source.isFlagged(q2)) {
                csv = new CsvFileRead10();
                csv.setFileName(this.source.getName(q2));
                csv.load();
                // This is overwritten for each entry, so the last flagged file decides
                // pd.noCorrection.
                pd.noCorrection = csv.isHeaderPresent();
                // Modes 0 and 100 read the reversed grid, and the edge-flattening branch below
                // treats the last row, not the first, as their alpha-0 edge for that reason.
                if (this.outputMode != 0 && this.outputMode != 100) {
                    data = csv.getGridMatrix();
                }
                else {
                    data = csv.getReversedGridMatrix();
                }
                // average each column with its mirror column
                if (this.smoothMode == 2) {
                    final double[][] arr = data;
                    final int mx1 = data.length;
                    final int my1 = arr[0].length;
                    for (int i2 = 0; i2 < mx1; ++i2) {
                        // Column k pairs with column my1-k. For an odd width the first and last
                        // columns are averaged first. Example with my1=8: the pairs are (1,7),
                        // (2,6) and (3,5), while columns 0 and 4 have no partner and stay as
                        // loaded.
                        if (my1 % 2 != 0) {
                            arr[i2][0] = (arr[i2][0] + arr[i2][my1 - 1]) / 2.0;
                            arr[i2][my1 - 1] = arr[i2][0];
                        }
                        for (int k2 = 1; k2 < my1 / 2; ++k2) {
                            final double[] array = arr[i2];
                            final double[] array2 = arr[i2];
                            final double n = (arr[i2][k2] + arr[i2][my1 - k2]) / 2.0;
                            array2[my1 - k2] = n;
                            array[k2] = n;
                            arr[i2][my1 - k2] = arr[i2][k2];
                        }
                    }
                    data = arr;
                }
                // average the four symmetric quarter positions of each row
                if (this.smoothMode == 4) {
                    final double[][] arr = data;
                    final int mx1 = data.length;
                    final int my1 = arr[0].length;
                    // correctionOne moves the fourth partner one column left for odd widths.
                    int correctionOne = 1;
                    if (my1 % 2 == 0) {
                        correctionOne = 0;
                    }
                    for (int i2 = 0; i2 < mx1; ++i2) {
                        if (my1 % 2 != 0) {
                            arr[i2][0] = (arr[i2][0] + arr[i2][my1 - 1]) / 2.0;
                            arr[i2][my1 - 1] = arr[i2][0];
                        }
                        // With q = my1/4, column 0 is averaged with 2q and column q with 3q. Each
                        // k below q is then averaged with 2q-k, 2q+k and my1-k-correctionOne.
                        // Example with my1=8 (q=2): columns 0 and 4 merge, 2 and 6 merge, and
                        // columns 1, 3, 5 and 7 all take their common mean.
                        arr[i2][0] = (arr[i2][0] + arr[i2][my1 / 4 << 1]) / 2.0;
                        arr[i2][my1 / 4 << 1] = arr[i2][0];
                        arr[i2][my1 / 4] = (arr[i2][my1 / 4] + arr[i2][my1 / 4 * 3]) / 2.0;
                        arr[i2][my1 / 4 * 3] = arr[i2][my1 / 4];
                        for (int k2 = 1; k2 < my1 / 4; ++k2) {
                            arr[i2][k2] = (arr[i2][k2] + arr[i2][(my1 / 4 << 1) - k2] + arr[i2][(my1 / 4 << 1) + k2] + arr[i2][my1 - k2 - correctionOne]) / 4.0;
                            arr[i2][(my1 / 4 << 1) - k2] = arr[i2][k2];
                            arr[i2][(my1 / 4 << 1) + k2] = arr[i2][k2];
                            arr[i2][my1 - k2 - correctionOne] = arr[i2][k2];
                        }
                    }
                    data = arr;
                }
                // replace each row by its mean value
                if (this.smoothMode == 5) {
                    final double[][] arr = data;
                    final int mx1 = data.length;
                    final int my1 = arr[0].length;
                    for (int i2 = 0; i2 < mx1; ++i2) {
                        double sum = 0.0;
                        for (int j2 = 0; j2 < my1; ++j2) {
                            sum += arr[i2][j2];
                        }
                        for (int j2 = 0; j2 < my1; ++j2) {
                            arr[i2][j2] = sum / my1;
                        }
                    }
                    data = arr;
                }
                // When the table's modified flag is set, negative intensities are raised to 0.001
                // so that they stay positive in this grid.
                if (this.source.data.modified) {
                    final double[][] arr = data;
                    final int mx1 = data.length;
                    final int my1 = arr[0].length;
                    for (int i2 = 0; i2 < mx1; ++i2) {
                        for (int k2 = 0; k2 < my1; ++k2) {
                            if (arr[i2][k2] < 0.0) {
                                arr[i2][k2] = 0.001;
                            }
                        }
                    }
                    data = arr;
                }
                // The file's start and end angles are kept per entry; the start angle also serves
                // as the row origin when the grid is sliced below.
                pd.alfCorrectionBase[ip2] = csv.getStartAngle();
                pd.alfCumulativeCorrection[ip2] = csv.getEndAngle();
                // flatten the edge row at alpha 0 to its mean value
                if (pd.alfCorrectionBase[ip2] == 0.0 && this.fixZeroEdge) {
                    if (this.outputMode != 0 && this.outputMode != 100) {
                        final double[][] arr = data;
                        // The first and last columns are averaged first, so the last column
                        // duplicates column 0 and is left out of the mean. Example row [2, 4, 6,
                        // 4]: the ends become 3, the mean of [3, 4, 6] is 13/3, and all four cells
                        // get that value.
                        final double n = (data[0][0] + arr[0][arr[0].length - 1]) / 2.0;
                        arr[0][0] = n;
                        arr[0][arr[0].length - 1] = n;
                        double sumV = 0.0;
                        for (int k3 = 0; k3 < arr[0].length - 1; ++k3) {
                            sumV += arr[0][k3];
                        }
                        sumV /= arr[0].length - 1;
                        for (int k3 = 0; k3 < arr[0].length; ++k3) {
                            arr[0][k3] = sumV;
                        }
                        data = arr;
                    }
                    else {
                        // A reversed grid keeps its alpha-0 edge in the last row, so the same
                        // flattening is applied to that row.
                        final double[][] arr = data;
                        final int last = data.length - 1;
                        final double n = (arr[last][0] + arr[last][arr[0].length - 1]) / 2.0;
                        arr[last][0] = n;
                        arr[last][arr[0].length - 1] = n;
                        double sumV = 0.0;
                        for (int k3 = 0; k3 < arr[0].length - 1; ++k3) {
                            sumV += arr[last][k3];
                        }
                        sumV /= arr[0].length - 1;
                        for (int k3 = 0; k3 < arr[0].length; ++k3) {
                            arr[last][k3] = sumV;
                        }
                        data = arr;
                    }
                }
                // The alpha range comes from the table's weight and offset for this entry; the
                // beta range always starts at 0 and ends at the file's sampling angle.
                pd.alfStart[ip2] = this.source.getWeight(q2);
                pd.alfEnd[ip2] = this.source.getOffset(q2);
                pd.alfStep[ip2] = csv.getBetaStep();
                pd.betStep[ip2] = csv.getStep();
                pd.betStart[ip2] = 0.0;
                pd.betEnd[ip2] = csv.getSamplingAngle();
                pd.betStep[ip2] = csv.getStep();
                pd.peakIndex[ip2] = 0;
                // Labels and two-theta are read from the table's arrays at the original position
                // q2, while pd is written at the compact slot ip2.
                pd.hklLabels[ip2] = this.source.data.formulas[q2];
                pd.pbCodes[ip2] = 1;
                pd.twoTheta[ip2] = this.source.data.baseValues[q2];
                pd.alfCorrection[ip2] = this.source.getWeight(q2);
                final int index = ip2;
                final ReflectionData cData = pd;
                final double[][] aData = data;
                double[][] bData = dataSum;
                // These are the row and column counts of the slice kept for this entry, and the
                // +0.001 keeps a ratio such as 11.9999 from truncating to 11. Example: alfStart
                // 15, alfEnd 75 and alfStep 5 give 60/5 + 1 = 13 rows.
                final int mx2 = (int)((cData.alfEnd[index] - cData.alfStart[index]) / cData.alfStep[index] + 0.001) + 1;
                final int my2 = (int)((cData.betEnd[index] - cData.betStart[index]) / cData.betStep[index] + 0.001) + 1;
                double[][] outData = null;
                // The first entry starts a new matrix. Each later entry copies the previous
                // dataSum and appends its own rows below, so entries are stacked in flagged order.
                if (index == 0) {
                    outData = new double[mx2][my2];
                    // mx3 is the grid row where alfStart falls, counted from the file's start
                    // angle. Example: start angle 0, alfStart 15 and step 5 give mx3 = 3, so grid
                    // rows 3 to 15 fill output rows 0 to 12.
                    final int mx3 = (int)((cData.alfStart[index] - cData.alfCorrectionBase[index]) / cData.alfStep[index] + 0.001);
                    for (int i3 = mx3; i3 < mx3 + mx2; ++i3) {
                        for (int j3 = 0; j3 < my2; ++j3) {
                            double v = aData[i3][j3];
                            // Negative intensities are clipped to 0 only in the stacked copy; the
                            // grid itself keeps them.
                            if (v < 0.0) {
                                v = 0.0;
                            }
                            outData[i3 - mx3][j3] = v;
                        }
                    }
                }
                else {
                    // Old rows are copied at their own width into rows of width my2, so a later
                    // entry needs at least as many beta columns as the earlier ones.
                    outData = new double[bData.length + mx2][my2];
                    for (int i3 = 0; i3 < bData.length; ++i3) {
                        for (int j3 = 0; j3 < bData[0].length; ++j3) {
                            outData[i3][j3] = bData[i3][j3];
                        }
                    }
                    final int mx3 = (int)((cData.alfStart[index] - cData.alfCorrectionBase[index]) / cData.alfStep[index] + 0.001);
                    for (int i3 = mx3; i3 < mx3 + mx2; ++i3) {
                        for (int j3 = 0; j3 < my2; ++j3) {
                            double v = aData[i3][j3];
                            if (v < 0.0) {
                                v = 0.0;
                            }
                            outData[bData.length + i3 - mx3][j3] = v;
                        }
                    }
                }
                dataSum = outData;
                ++ip2;
            }
        }
        // After the loop, data holds only the last flagged entry's grid; values below 0.001 are
        // set to 0 there before modes 0, 1 and 100 write it.
        for (int i3 = 0; i3 < data.length; ++i3) {
            for (int k4 = 0; k4 < data[0].length; ++k4) {
                if (data[i3][k4] < 0.001) {
                    data[i3][k4] = 0.0;
                }
            }
        }
        // Each block below creates a folder under getNote(0) and records run_filename relative to
        // it. File.mkdir creates one level only, which is why nested folders such as LaboTex/CW
        // are created parent first.
        String run_filename = "";
        String filename2 = "";
        if (this.outputMode == 0) {
            final String outName = this.source.label + ".txt";
            final String outDir = this.source.getNote(0) + "/" + "OUTSIDE";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final PoledataWrite pw = new PoledataWrite();
            pw.reverseColumns = false;
            pw.openFile(outDir, outName);
            // OUTSIDE output is passed 90 minus the last file's end angle, while the INSIDE output
            // in mode 1 is passed 0.
            pw.writeData(90.0 - csv.getEndAngle(), data);
            run_filename = "OUTSIDE/" + outName;
        }
        if (this.outputMode == 100) {
            final String outName = this.source.label + ".csv";
            final String outDir = this.source.getNote(0) + "/" + "OUTSIDE";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final PoledataWrite pw = new PoledataWrite();
            pw.reverseColumns = false;
            pw.openFile(outDir, outName);
            // Mode 100 matches mode 0 except that the writer is told to split its output and the
            // file ends in .csv.
            pw.splitOutput = true;
            pw.writeData(90.0 - csv.getEndAngle(), data);
            run_filename = "OUTSIDE/" + outName;
        }
        if (this.outputMode == 1) {
            final String outName = this.source.label + ".txt";
            final String outDir = this.source.getNote(0) + "/" + "INSIDE";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final PoledataWrite pw = new PoledataWrite();
            pw.reverseColumns = false;
            pw.openFile(outDir, outName);
            pw.writeData(0.0, data);
            run_filename = "INSIDE/" + outName;
        }
        if (this.outputMode == 2) {
            // Modes 2 and 14 write the same LaboTex .epf file and differ only in ascendingOrder
            // and the CW or CCW subfolder; modes 15 and 16 pair up the same way for ATEX .PPF
            // files.
            final String outName = this.source.label + ".epf";
            final LaboTexEpfWrite epf = new LaboTexEpfWrite();
            epf.ascendingOrder = true;
            final String outDir = this.source.getNote(0) + "/" + "LaboTex";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final String cwDir = this.source.getNote(0) + "/" + "LaboTex" + "/" + "CW";
            final File cwF = new File(cwDir);
            if (!cwF.exists()) {
                cwF.mkdir();
            }
            epf.open(cwDir, outName);
            epf.write(pd, dataSum);
            run_filename = "LaboTex/CW/" + outName;
        }
        if (this.outputMode == 14) {
            final String outName = this.source.label + ".epf";
            final LaboTexEpfWrite epf = new LaboTexEpfWrite();
            epf.ascendingOrder = false;
            final String outDir = this.source.getNote(0) + "/" + "LaboTex";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final String cwDir = this.source.getNote(0) + "/" + "LaboTex" + "/" + "CCW";
            final File cwF = new File(cwDir);
            if (!cwF.exists()) {
                cwF.mkdir();
            }
            epf.open(cwDir, outName);
            epf.write(pd, dataSum);
            run_filename = "LaboTex/CCW/" + outName;
        }
        if (this.outputMode == 15) {
            final String outName = this.source.label + ".PPF";
            final LaboTexPpfWrite epf2 = new LaboTexPpfWrite();
            epf2.blankHeaderLine = true;
            epf2.ascendingOrder = true;
            final String outDir = this.source.getNote(0) + "/" + "ATEX";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final String cwDir = this.source.getNote(0) + "/" + "ATEX" + "/" + "CW";
            final File cwF = new File(cwDir);
            if (!cwF.exists()) {
                cwF.mkdir();
            }
            epf2.open(cwDir, outName);
            epf2.write(pd, dataSum);
            run_filename = "ATEX/CW/" + outName;
        }
        if (this.outputMode == 16) {
            final String outName = this.source.label + ".PPF";
            final LaboTexPpfWrite epf2 = new LaboTexPpfWrite();
            epf2.blankHeaderLine = true;
            epf2.ascendingOrder = false;
            final String outDir = this.source.getNote(0) + "/" + "ATEX";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            final String cwDir = this.source.getNote(0) + "/" + "ATEX" + "/" + "CCW";
            final File cwF = new File(cwDir);
            if (!cwF.exists()) {
                cwF.mkdir();
            }
            epf2.open(cwDir, outName);
            epf2.write(pd, dataSum);
            run_filename = "ATEX/CCW/" + outName;
        }
        if (this.outputMode == 4) {
            // The file name is fixed, so each run in this mode replaces the previous leuven.txt in
            // the LEUVEN folder.
            final String outName = "leuven.txt";
            final String outDir = this.source.getNote(0) + "/" + "LEUVEN";
            final File leuvenF = new File(outDir);
            if (!leuvenF.exists()) {
                leuvenF.mkdir();
            }
            BaudinDataWriter bd = null;
            bd = new BaudinDataWriter();
            // If the open fails, the exception is reported and writeData is skipped.
            try {
                bd.writer = new FileWriter(outDir + bd.fileSeparator + outName);
                bd.writeData(pd, dataSum);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            run_filename = "LEUVEN/" + outName;
        }
        // Modes 3 and 8 hand each flagged source file name to MakeStdODFfile, which reads it again
        // itself, so the smoothing and stacking above do not reach this output. Instead,
        // smoothMode 5 and fixZeroEdge are passed along as flags, and mode 8 also sets shiftData.
        if (this.outputMode == 3 || this.outputMode == 8) {
            final MakeStdODFfile msodf_OBJ = new MakeStdODFfile();
            msodf_OBJ.averageEnds = this.fixZeroEdge;
            msodf_OBJ.outputDir = this.outputRoot;
            if (this.outputMode == 8) {
                msodf_OBJ.shiftData = true;
            }
            msodf_OBJ.prefix = this.source.getNote(0);
            if (this.smoothMode == 5) {
                msodf_OBJ.averageRows = true;
            }
            // Converts the flagged source entries, passing their file names directly. The first
            // output name is kept for opening afterwards.
            for (int i3 = 0; i3 < size; ++i3) {
                if (!this.source.isFlagged(i3)) {
                    continue;
                }
                run_filename = msodf_OBJ.convertFile(this.source.getName(i3));
                if (filename2.length() == 0) {
                    filename2 = run_filename;
                }
            }
        }
        if (this.outputMode == 5) {
            // Mode 5 writes text files with the textools prefix, and run_filename is built from
            // currentFileName as it stands after the writer has run.
            final TexToolsEpfWrite tt_obj = new TexToolsEpfWrite();
            final String outDir = this.source.getNote(0) + "/" + "TexTools";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            tt_obj.setOutputDir(outDir, "textools");
            tt_obj.writeTxtFiles(pd, dataSum);
            run_filename = "TexTools/textools" + tt_obj.currentFileName;
        }
        // Modes 6, 9, 17 and 18 share one writer without the .txt extension: 9 and 18 mirror the
        // data under the textoolsCW prefix, and 17 and 18 write half pole files instead of full
        // pole files.
        if (this.outputMode == 6 || this.outputMode == 9 || this.outputMode == 17 || this.outputMode == 18) {
            final TexToolsEpfWrite tt_obj = new TexToolsEpfWrite();
            tt_obj.useTxtExtension = false;
            final String outDir = this.source.getNote(0) + "/" + "TexTools";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            if (this.outputMode == 9 || this.outputMode == 18) {
                tt_obj.mirrorData = true;
                tt_obj.setOutputDir(outDir, "textoolsCW");
            }
            else {
                tt_obj.setOutputDir(outDir, "textools");
            }
            if (this.outputMode == 17 || this.outputMode == 18) {
                tt_obj.writeHalfPoleFiles(pd, dataSum);
            }
            else {
                tt_obj.writePolFiles(pd, dataSum);
            }
            if (this.outputMode == 9 || this.outputMode == 18) {
                run_filename = "TexTools/textoolsCW" + tt_obj.currentFileName;
            }
            else {
                run_filename = "TexTools/textools" + tt_obj.currentFileName;
            }
        }
        if (this.outputMode == 7 || this.outputMode == 10) {
            final popLArawwrite fp_obj = new popLArawwrite();
            // Both popLA modes name the file label.RAW; mode 7 mirrors the data and mode 10 does
            // not.
            if (this.outputMode == 7) {
                run_filename = this.source.label + ".RAW";
                fp_obj.mirrorData = true;
            }
            if (this.outputMode == 10) {
                run_filename = this.source.label + ".RAW";
                fp_obj.mirrorData = false;
            }
            final String outDir = this.source.getNote(0) + "/" + "popLA";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            fp_obj.openOutput(outDir, run_filename);
            fp_obj.sampleTitle = this.source.data.title;
            fp_obj.exportPoleFigure(pd, dataSum);
            run_filename = "popLA/" + run_filename;
        }
        if (this.outputMode == 11) {
            final BungeEpfWrite bungeOBJ = new BungeEpfWrite();
            run_filename = "Bunge/" + this.source.label;
            final String outDir = this.source.getNote(0) + "/" + "Bunge";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            // outputFile is a full path made of getNote(0), the writer's separator, then
            // Bunge/label, which carries no extension here.
            bungeOBJ.outputFile = this.source.getNote(0) + bungeOBJ.fileSeparator + run_filename;
            bungeOBJ.writeBungeFile(pd, dataSum);
        }
        // Modes 12 and 13 write TexTools pole files into TXT2 with a .txt extension; 12 mirrors
        // the data under TXT2CW and 13 keeps it under TXT2CCW.
        if (this.outputMode == 12 || this.outputMode == 13) {
            final TexToolsEpfWrite tt_obj = new TexToolsEpfWrite();
            tt_obj.useTxtExtension = true;
            final String outDir = this.source.getNote(0) + "/" + "TXT2";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            if (this.outputMode == 12) {
                tt_obj.mirrorData = true;
                tt_obj.setOutputDir(outDir, "TXT2CW");
            }
            else {
                tt_obj.setOutputDir(outDir, "TXT2CCW");
            }
            tt_obj.writePolFiles(pd, dataSum);
            if (this.outputMode == 12) {
                run_filename = "TXT2/TXT2CW" + tt_obj.currentFileName;
            }
            else {
                run_filename = "TXT2/TXT2CCW" + tt_obj.currentFileName;
            }
        }
        if (this.outputMode == 98) {
            final Txt2Exporter texOBJ = new Txt2Exporter();
            // Mode 98 writes straight into getNote(0) through baseDir, and the exporter's
            // currentName is later opened as a full path.
            final String outDir = this.source.getNote(0);
            String fName = "";
            final File outF = new File(outDir);
            if (!outF.exists()) {
                outF.mkdir();
            }
            fName = outDir + texOBJ.fileSeparator + fName;
            texOBJ.baseDir = outDir;
            texOBJ.exportAll(pd, dataSum);
            run_filename = texOBJ.currentName;
        }
        if (this.outputMode == 99 || this.outputMode == 97) {
            // Modes 97 and 99 write into an MTEX folder, and only 97 sets clockwise; currentFile
            // is opened as is, without the getNote(0) prefix.
            final MTEXEpfWrite mtexOBJ = new MTEXEpfWrite();
            mtexOBJ.setOutputDirectory(this.source.getNote(0) + "/" + "MTEX", "");
            if (this.outputMode == 97) {
                mtexOBJ.clockwise = true;
            }
            mtexOBJ.writeFiles(pd, dataSum);
            run_filename = mtexOBJ.currentFile;
        }
        final TextDisplayExec tde = new TextDisplayExec();
        // The path to open is getNote(0) plus the relative run_filename by default, the writer's
        // own name for modes 97 to 99, and the first converted file for modes 3 and 8.
        String trex = this.source.getNote(0) + "/" + run_filename;
        if (this.outputMode == 99 || this.outputMode == 98 || this.outputMode == 97) {
            trex = run_filename;
        }
        if (this.outputMode == 3 || this.outputMode == 8) {
            trex = filename2;
        }
        // The second argument of openDocument is true for modes 2, 14, 15, 16, 99 and 100, and
        // false for every other mode, including 97 and 98.
        if (this.outputMode == 2 || this.outputMode == 14 || this.outputMode == 99 || this.outputMode == 15 || this.outputMode == 16) {
            if (this.outputMode == 15 || this.outputMode == 16 || this.outputMode == 98 || this.outputMode == 97) {
                return tde.openDocument(trex, true);
            }
            return tde.openDocument(trex, true);
        }
        else if (this.outputMode == 100) {
            return tde.openDocument(trex, true);
        }
        else {
            return tde.openDocument(trex, false);
        }
    }
    
    /**
     * Creates an instance with default settings and does nothing further.
     */
    public static void main(final String[] args) {
        final EpfFileMake oobj = new EpfFileMake();
    }
}
