/*
 * Subtracts one measured pole-figure data set from another, for the pair of entries chosen by an
 * overlap-condition file, and writes the results as new files beside the inputs. processFiles
 * reads the condition and stores the pair indices, ratio and mode in fields. It then handles up to
 * three file pairs in turn (.asc, _S.TXT and _2.TXT), each only when both files exist and their
 * grids share a shape. Modes 0 and 1 correct only the first member, by a fixed percentage or by a
 * peak-ratio fit; mode 2 separates both members of the text pairs through correctBoth, whose
 * results reach the writers through the correctedA and correctedB fields. The names array passed
 * in is kept and edited in place as _2 outputs replace its entries.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.FileLineWriter;
import stdlib.FileDataAllRead;
import stdlib.FileRead;
import stdlib.Home;
import stdlib.PoleAscFile;
import stdlib.PoleAscWrite;
import stdlib.PoleSmooth;
import stdlib.StdNorm;
import stdlib.TXT2Read;

final class FileProcessor
{
    private Home home = new Home();
    /**
     * Root directory for the condition files written by correctWithFit and correctBoth.
     */
    private String workDir = Home.readHomeDirectory();
    private String[] fileNames = null;
    /**
     * Positions in fileNames of the pair: A is the member whose corrected copy is written in modes
     * 0 and 1, and B is subtracted from it.
     */
    private int indexA = 0;
    private int indexB = 0;
    /**
     * Percentage of B removed from A by correctWithRatio; 50 removes half of B's baseline-free
     * counts.
     */
    private double ratio = 0.;
    /**
     * True selects correctWithFit and false selects correctWithRatio; skipCorrection overrides
     * both and sends the text pairs to correctBoth instead.
     */
    private boolean ratioMode = false;
    private boolean skipCorrection = false;
    /**
     * Default 0; handed unchanged to each normalizeGrid call.
     */
    double angleStep = 0.;
    double angleOffset = 0.;
    /**
     * When true, minima come from a copy smoothed ten times and correctWithRatio leaves its result
     * baseline-free; when false, raw minima are used and that result is clamped at zero and
     * shifted back up.
     */
    boolean smoothEnabled = true;
    private String baseNameA = null;
    private String baseNameB = null;
    /**
     * Mode 2 results of correctBoth, read back by writeSmoothOutput and writeSecondOutput.
     */
    private double[][] correctedA = null;
    private double[][] correctedB = null;
    /**
     * Set by correctBoth; after that, processSmoothFiles no longer calls correctBoth on this
     * instance.
     */
    private boolean conditionDone = false;

    public FileProcessor()
    {
    }

    /**
     * Returns the names array unchanged when the condition cannot be loaded, indexB is out of
     * range or fewer than two names are given; otherwise returns the same array after any _2
     * outputs have replaced entries.
     */
    public final String[] processFiles(String[] names)
    {
        OverlapConditionReader reader = new OverlapConditionReader();
        if (!reader.loadCondition())
        {
            return names;
        }

        int[] indices = reader.getIndices();
        indexA = indices[0];
        indexB = indices[1];
        if (indexB >= names.length)
        {
            return names;
        }

        ratio = reader.threshold;
        if (names.length <= 1)
        {
            return names;
        }

        // The caller's array itself is kept, so later assignments to fileNames entries also change
        // the caller's array.
        fileNames = names;

        // Any other option value leaves both flags as the previous call or the field defaults set
        // them.
        switch (reader.option)
        {
        case 0:
            ratioMode = false;
            skipCorrection = false;
            break;
        case 1:
            ratioMode = true;
            skipCorrection = false;
            break;
        case 2:
            ratioMode = false;
            skipCorrection = true;
            break;
        }

        // Both names must contain "_2."; without it, stripSuffix returns an empty base and every
        // derived path starts with the suffix alone.
        baseNameA = stripSuffix(fileNames[indexA]);
        baseNameB = stripSuffix(fileNames[indexB]);

        String pathA = new StringBuffer().append(baseNameA).append(".asc").toString();
        String pathB = new StringBuffer().append(baseNameB).append(".asc").toString();
        File fileA = new File(pathA);
        File fileB = new File(pathB);

        // Without both .asc files, only the text pairs are handled.
        if (!fileA.exists() || !fileB.exists())
        {
            processSmoothFiles();
            processSecondFiles();
            return fileNames;
        }

        double[][] gridA = readAscGrid(pathA);
        double[][] gridB = readAscGrid(pathB);
        double[][] corrected = null;

        // Grids must match in rows and columns, and gridA needs at least one row; mode 2 never
        // writes a DED.asc file.
        if (gridA.length == gridB.length &&
            gridA[0].length == gridB[0].length &&
            !skipCorrection)
        {
            // Option 1 uses the peak-ratio fit and option 0 the fixed percentage.
            if (ratioMode)
            {
                corrected = correctWithFit(gridA, gridB);
            }
            else
            {
                corrected = correctWithRatio(gridA, gridB);
            }

            // A's file is parsed a second time only to copy its header: the three getSlitParams
            // values, the slit specs, two-theta, and the scan starts and steps.
            FileDataAllRead fileRead = new FileDataAllRead(pathA);
            String[] lines = fileRead.readLines();
            PoleAscFile ascFile = new PoleAscFile();
            ascFile.parseLines(lines);
            String[] triplet = ascFile.getSlitParams();
            String[] slitSpecs = ascFile.getSlitSpecs();
            double twoTheta = ascFile.getTwoTheta();

            // Joins the three values with commas; for example, 1, 1 and 0 give "1,1,0".
            String indexStr = new StringBuffer()
                .append(triplet[0]).append(",")
                .append(triplet[1]).append(",")
                .append(triplet[2]).toString();

            String outName = new StringBuffer()
                .append(baseNameA).append("DED.asc").toString();

            PoleAscWrite ascWriter = new PoleAscWrite();
            ascWriter.setIndex(indexStr);
            ascWriter.setSlitSpecs(slitSpecs);
            ascWriter.setTwoThetaAngle(twoTheta);
            // Counts come from the corrected grid and starts and steps from A's header, so the
            // output keeps A's angular layout.
            ascWriter.setScanParams(
                corrected.length, ascFile.getAstart(), ascFile.getAstep(),
                corrected[0].length, ascFile.getBstart(), ascFile.getBstep());
            ascWriter.writeFile(outName, corrected);
        }

        // The _S pair runs first, then the _2 pair; in mode 2 each pair is separated from its own
        // grids.
        processSmoothFiles();
        // In mode 2 this pass replaces fileNames entries; if it ran before processSmoothFiles,
        // writeSmoothOutput would strip "sampleDED_2.TXT" to "sampleDED" and open
        // "sampleDED_S.TXT".
        processSecondFiles();
        return fileNames;
    }

    /**
     * Returns the characters before the last "_2.", so "sample_2.TXT" gives "sample"; a name
     * without "_2." gives an empty string because lastIndexOf returns -1.
     */
    private static String stripSuffix(String name)
    {
        int cutIndex = name.lastIndexOf("_2.");
        String result = "";
        for (int i = 0; i < cutIndex; ++i)
        {
            result = new StringBuffer().append(result).append(name.charAt(i)).toString();
        }
        return result;
    }

    /**
     * Removes a fixed percentage of B from A after taking each grid's smoothed minimum as its
     * baseline. Example with ratio 50: A 50 and B 30 with both minima 10 give 40 - 20 * 0.5 = 30,
     * and with smoothing off that becomes 30 + 10 = 40. Sizes come from gridB, so both grids must
     * have the same shape.
     */
    private double[][] correctWithRatio(double[][] gridA, double[][] gridB)
    {
        double minA = minOfSmoothed(gridA);
        double minB = minOfSmoothed(gridB);

        int rows = gridB.length;
        int cols = gridB[0].length;
        double[][] baselineA = new double[rows][cols];
        double[][] baselineB = new double[rows][cols];

        int i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                baselineA[i][j] = gridA[i][j] - minA;
                baselineB[i][j] = gridB[i][j] - minB;
                ++j;
            }
            ++i;
        }

        for (i = 0; i < rows; ++i)
        {
            for (int j = 0; j < cols; ++j)
            {
                baselineA[i][j] = baselineA[i][j] - (baselineB[i][j] * ratio) / 100.;
                // Only without smoothing is the result clamped at zero and the baseline restored;
                // with smoothing it stays baseline-free and may be negative.
                if (!smoothEnabled)
                {
                    if (baselineA[i][j] < 0.)
                    {
                        baselineA[i][j] = 0.;
                    }
                    if (baselineB[i][j] < 0.)
                    {
                        baselineB[i][j] = 0.;
                    }
                    baselineA[i][j] = baselineA[i][j] + minA;
                    baselineB[i][j] = baselineB[i][j] + minB;
                }
            }
        }

        return baselineA;
    }

    /**
     * Scales B by the ratio of the two smoothed peaks before subtracting it from A. Example: peaks
     * of 200 and 50 give a seed of 4, so a cell with A 100 and B 20 becomes 100 - 80 = 20. A's
     * minimum is added back during normalization, and the seed is written to singlecondition.txt
     * on every call.
     */
    private double[][] correctWithFit(double[][] gridA, double[][] gridB)
    {
        double minA = minOfSmoothed(gridA);
        double minB = minOfSmoothed(gridB);

        int rows = gridB.length;
        int cols = gridB[0].length;
        double[][] baselineA = new double[rows][cols];
        double[][] baselineB = new double[rows][cols];
        double ratioSlopeA = 0.;
        double ratioSlopeB = 0.;

        int i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                baselineA[i][j] = gridA[i][j] - minA;
                baselineB[i][j] = gridB[i][j] - minB;
                ++j;
            }
            ++i;
        }

        double maxA = maxOfSmoothed(baselineA, ratioSlopeA);
        double maxB = maxOfSmoothed(baselineB, ratioSlopeB);
        // A zero smoothed peak in B makes the seed infinite or NaN.
        double ratioSeed = maxA / maxB;

        for (i = 0; i < rows; ++i)
        {
            for (int j = 0; j < cols; ++j)
            {
                baselineA[i][j] = baselineA[i][j] - ratioSeed * baselineB[i][j];
            }
        }

        double[][] normalizedA = normalizeGrid(angleStep, angleOffset, baselineA, minA);

        String path = new StringBuffer()
            .append(workDir)
            .append("/CTR/work/ODFPoleFigure2/singlecondition.txt")
            .toString();
        FileLineWriter writer = new FileLineWriter(path);
        String[] lines = new String[1];
        lines[0] = String.valueOf(ratioSeed);
        writer.writeLines(lines);

        return normalizedA;
    }

    /**
     * Inverts the mixing A = A' + r B' and B = B' + s A', where r is the ratio of the smoothed
     * peaks and s is B over A at the cell with the largest baseline-free A. This gives A' = (A - r
     * B) / (1 - r s) and B' = (B - s A) / (1 - r s). Example: r 0.5, s 0.2, A 100 and B 40 give A'
     * = 80 / 0.9 ≈ 88.9 and B' = 20 / 0.9 ≈ 22.2.
     */
    private void correctBoth(double[][] gridA, double[][] gridB)
    {
        double minA = minOfSmoothed(gridA);
        double minB = minOfSmoothed(gridB);

        int rows = gridB.length;
        int cols = gridB[0].length;
        double[][] baselineA = new double[rows][cols];
        double[][] baselineB = new double[rows][cols];
        double ratioSlopeA = 0.;
        double ratioSlopeB = 0.;
        double maxA = 0.;
        double maxB = 0.;

        int i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                baselineA[i][j] = gridA[i][j] - minA;
                baselineB[i][j] = gridB[i][j] - minB;
                ++j;
            }
            ++i;
        }

        double maxAScaled = maxOfSmoothed(baselineA, ratioSlopeA);
        double maxBScaled = maxOfSmoothed(baselineB, ratioSlopeB);
        double maxRatio = maxAScaled / maxBScaled;

        for (i = 0; i < rows; ++i)
        {
            for (int j = 0; j < cols; ++j)
            {
                baselineA[i][j] = gridA[i][j] - minA;
                baselineB[i][j] = gridB[i][j] - minB;

                // The strict comparison keeps the first cell holding the largest value; if no cell
                // is above 0, both stay 0 and ratioScale becomes NaN.
                if (baselineA[i][j] > maxA)
                {
                    maxA = baselineA[i][j];
                    maxB = baselineB[i][j];
                }
            }
        }

        double ratioScale = maxB / maxA;
        correctedA = new double[rows][cols];
        correctedB = new double[rows][cols];

        for (i = 0; i < rows; ++i)
        {
            for (int j = 0; j < cols; ++j)
            {
                // When r times s equals 1, the denominator is zero and the results are infinite or
                // NaN.
                correctedA[i][j] = (baselineA[i][j] - maxRatio * baselineB[i][j]) /
                    (1.0 - maxRatio * ratioScale);
                correctedB[i][j] = (baselineB[i][j] - ratioScale * baselineA[i][j]) /
                    (1.0 - maxRatio * ratioScale);
            }
        }

        // Each grid gets its own minimum back during normalization.
        correctedA = normalizeGrid(angleStep, angleOffset, correctedA, minA);
        correctedB = normalizeGrid(angleStep, angleOffset, correctedB, minB);

        // Records r and s, tab-separated, in bothcondition.txt.
        String path = new StringBuffer()
            .append(workDir)
            .append("/CTR/work/ODFPoleFigure2/bothcondition.txt")
            .toString();
        FileLineWriter writer = new FileLineWriter(path);
        String[] lines = new String[1];
        lines[0] = String.valueOf(new StringBuffer()
            .append(maxRatio).append("\t")
            .append(ratioScale).toString());
        writer.writeLines(lines);

        // Later _S pairs see this flag and skip recomputation for the life of this processor.
        conditionDone = true;
    }

    /**
     * Runs StdNorm.normalizeRint, adds base to every cell, then returns normalizeCtr of that grid;
     * the loop takes its bounds from src, so normalizeRint must return a grid at least that large.
     */
    private static double[][] normalizeGrid(double step, double offset,
                                            double[][] src, double base)
    {
        StdNorm stdNorm = new StdNorm();
        double[][] normalized = stdNorm.normalizeRint(step, offset, src);

        int rows = src.length;
        int cols = src[0].length;
        for (int i = 0; i < rows; ++i)
        {
            for (int j = 0; j < cols; ++j)
            {
                normalized[i][j] = normalized[i][j] + base;
            }
        }

        return stdNorm.normalizeCtr(step, offset, normalized);
    }

    /**
     * Returns the largest cell of a copy smoothed by PoleSmooth.smooth(3, ...), so src itself is
     * never passed to the smoother; because the search starts at 0, the result is never negative.
     */
    private static double maxOfSmoothed(double[][] src, double unused)
    {
        PoleSmooth smoother = new PoleSmooth();
        int rows = src.length;
        int cols = src[0].length;
        double[][] copy = new double[rows][cols];

        int i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                copy[i][j] = src[i][j];
                ++j;
            }
            ++i;
        }

        double[][] smoothed = smoother.smooth(3, copy);
        double maxValue = 0.;

        i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                if (maxValue < smoothed[i][j])
                {
                    maxValue = smoothed[i][j];
                }
                ++j;
            }
            ++i;
        }

        return maxValue;
    }

    /**
     * Returns the smallest cell of a copy of src, which is smoothed ten times with
     * PoleSmooth.smooth(11, ...) when smoothEnabled is true and left raw otherwise.
     */
    private double minOfSmoothed(double[][] src)
    {
        PoleSmooth smoother = new PoleSmooth();
        int rows = src.length;
        int cols = src[0].length;
        double[][] copy = new double[rows][cols];

        int i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                copy[i][j] = src[i][j];
                ++j;
            }
            ++i;
        }

        // The search starts at 10000, so a grid whose cells all exceed 10000 yields 10000.
        double minValue = 10000.;

        if (smoothEnabled)
        {
            i = 0;
            while (i < 10)
            {
                copy = smoother.smooth(11, copy);
                ++i;
            }
        }

        i = 0;
        while (i < rows)
        {
            int j = 0;
            while (j < cols)
            {
                if (minValue > copy[i][j])
                {
                    minValue = copy[i][j];
                }
                ++j;
            }
            ++i;
        }

        return minValue;
    }

    /**
     * Both _S.TXT files must exist. In modes 0 and 1 only A's corrected file is written, and
     * fileNames is unchanged. On a shape mismatch nothing is written here.
     */
    private void processSmoothFiles()
    {
        double[][] gridA;
        double[][] corrected;

        String pathA = new StringBuffer().append(baseNameA).append("_S.TXT").toString();
        String pathB = new StringBuffer().append(baseNameB).append("_S.TXT").toString();
        File fileA = new File(pathA);
        File fileB = new File(pathB);

        if (!fileA.exists() || !fileB.exists())
        {
            return;
        }

        // Txt1Read exposes its grid through the table field.
        gridA = readTxt1Grid(pathA);
        double[][] gridB = readTxt1Grid(pathB);
        corrected = null;

        if (gridA.length == gridB.length &&
            gridA[0].length == gridB[0].length)
        {
            if (!skipCorrection)
            {
                if (ratioMode)
                {
                    corrected = correctWithFit(gridA, gridB);
                }
                else
                {
                    corrected = correctWithRatio(gridA, gridB);
                }

                // A's original lines supply the first token of each output line, and the delimiter
                // is detected from its first line.
                FileRead fileRead = new FileRead(pathA);
                String[] origLines = fileRead.readLines();
                String delimiter = DelmCheck.getDelimiter(origLines[0]);
                String[] writeLines = new String[origLines.length];

                int index = 0;
                int i = 0;
                while (i < corrected.length)
                {
                    int j = 0;
                    while (j < corrected[0].length)
                    {
                        StringTokenizer tokenizer = new StringTokenizer(origLines[index], delimiter);
                        String token = tokenizer.nextToken();

                        writeLines[index] = new StringBuffer()
                            .append(token).append(delimiter)
                            .append(String.valueOf(corrected[i][j]))
                            .toString();
                        ++index;
                        ++j;
                    }
                    ++i;
                }

                String outName = new StringBuffer()
                    .append(baseNameA).append("DED_S.TXT").toString();
                FileLineWriter writer = new FileLineWriter(outName);
                writer.writeLines(writeLines);
            }
            else
            {
                // writeSmoothOutput reads correctedA and correctedB, so correctBoth must already
                // have filled them on this instance.
                if (!conditionDone)
                {
                    correctBoth(gridA, gridB);
                }
                writeSmoothOutput(indexA);
                writeSmoothOutput(indexB);
            }
            return;
        }
    }

    /**
     * Handles the _2.TXT pair like processSmoothFiles, with three differences: output lines keep
     * the first two tokens, the corrected grid is normalized with base 0, and the written name
     * replaces fileNames[indexA]. In mode 2, correctBoth always runs here, even when conditionDone
     * is set.
     */
    private void processSecondFiles()
    {
        double[][] gridA;
        double[][] corrected;

        String pathA = new StringBuffer().append(baseNameA).append("_2.TXT").toString();
        String pathB = new StringBuffer().append(baseNameB).append("_2.TXT").toString();
        File fileA = new File(pathA);
        File fileB = new File(pathB);

        if (!fileA.exists() || !fileB.exists())
        {
            return;
        }

        // TXT2Read supplies the grid through getGrid.
        gridA = readTxt2Grid(pathA);
        double[][] gridB = readTxt2Grid(pathB);
        corrected = null;

        if (gridA.length == gridB.length &&
            gridA[0].length == gridB[0].length)
        {
            if (!skipCorrection)
            {
                if (ratioMode)
                {
                    corrected = correctWithFit(gridA, gridB);
                }
                else
                {
                    corrected = correctWithRatio(gridA, gridB);
                }

                // Fit-mode grids are already normalized inside correctWithFit, and they pass
                // through normalizeGrid again here.
                double[][] normalized = normalizeGrid(angleStep, angleOffset, corrected, 0.);

                FileRead fileRead = new FileRead(pathA);
                String[] origLines = fileRead.readLines();
                String delimiter = DelmCheck.getDelimiter(origLines[0]);
                String[] writeLines = new String[origLines.length];

                int index = 0;
                int i = 0;
                while (i < normalized.length)
                {
                    int j = 0;
                    while (j < normalized[0].length)
                    {
                        StringTokenizer tokenizer = new StringTokenizer(origLines[index], delimiter);
                        String token0 = tokenizer.nextToken();
                        String token1 = tokenizer.nextToken();

                        writeLines[index] = new StringBuffer()
                            .append(token0).append(delimiter)
                            .append(token1).append(delimiter)
                            .append(String.valueOf(normalized[i][j]))
                            .toString();
                        ++index;
                        ++j;
                    }
                    ++i;
                }

                String outName = new StringBuffer()
                    .append(baseNameA).append("DED_2.TXT").toString();
                FileLineWriter writer = new FileLineWriter(outName);
                writer.writeLines(writeLines);
                // The caller's array now names the new file, so anything reading fileNames
                // afterwards sees the DED_2.TXT name.
                fileNames[indexA] = outName;
            }
            else
            {
                correctBoth(gridA, gridB);
                writeSecondOutput(indexA);
                writeSecondOutput(indexB);
            }
        }
    }

    /**
     * Rewrites one member's _S.TXT file with its correctBoth result, using the base from
     * fileNames[id]; if indexA equals indexB, the second test wins and correctedB is used.
     */
    private void writeSmoothOutput(int id)
    {
        String base = stripSuffix(fileNames[id]);
        double[][] updated = null;
        if (id == indexA)
        {
            updated = correctedA;
        }
        if (id == indexB)
        {
            updated = correctedB;
        }

        String path = new StringBuffer().append(base).append("_S.TXT").toString();
        FileRead fileRead = new FileRead(path);
        String[] origLines = fileRead.readLines();
        String delimiter = DelmCheck.getDelimiter(origLines[0]);
        String[] writeLines = new String[origLines.length];

        int index = 0;
        int i = 0;
        while (i < updated.length)
        {
            int j = 0;
            while (j < updated[0].length)
            {
                StringTokenizer tokenizer = new StringTokenizer(origLines[index], delimiter);
                String token = tokenizer.nextToken();

                writeLines[index] = new StringBuffer()
                    .append(token).append(delimiter)
                    .append(String.valueOf(updated[i][j]))
                    .toString();
                ++index;
                ++j;
            }
            ++i;
        }

        String outName = new StringBuffer().append(base).append("DED_S.TXT").toString();
        FileLineWriter writer = new FileLineWriter(outName);
        writer.writeLines(writeLines);
    }

    /**
     * Works like writeSmoothOutput on the _2.TXT file, keeping two leading tokens per line, and
     * then puts the new name into fileNames[id].
     */
    private void writeSecondOutput(int id)
    {
        String base = stripSuffix(fileNames[id]);
        double[][] updated = null;
        if (id == indexA)
        {
            updated = correctedA;
        }
        if (id == indexB)
        {
            updated = correctedB;
        }

        String path = new StringBuffer().append(base).append("_2.TXT").toString();
        FileRead fileRead = new FileRead(path);
        String[] origLines = fileRead.readLines();
        String delimiter = DelmCheck.getDelimiter(origLines[0]);
        String[] writeLines = new String[origLines.length];

        int index = 0;
        int i = 0;
        while (i < updated.length)
        {
            int j = 0;
            while (j < updated[0].length)
            {
                StringTokenizer tokenizer = new StringTokenizer(origLines[index], delimiter);
                String token0 = tokenizer.nextToken();
                String token1 = tokenizer.nextToken();

                writeLines[index] = new StringBuffer()
                    .append(token0).append(delimiter)
                    .append(token1).append(delimiter)
                    .append(String.valueOf(updated[i][j]))
                    .toString();
                ++index;
                ++j;
            }
            ++i;
        }

        String outName = new StringBuffer().append(base).append("DED_2.TXT").toString();
        FileLineWriter writer = new FileLineWriter(outName);
        writer.writeLines(writeLines);
        fileNames[id] = outName;
    }

    /**
     * Parses the whole .asc file with PoleAscFile and returns its data grid.
     */
    private static double[][] readAscGrid(String path)
    {
        FileDataAllRead fileRead = new FileDataAllRead(path);
        String[] lines = fileRead.readLines();
        PoleAscFile ascFile = new PoleAscFile();
        ascFile.parseLines(lines);
        return ascFile.getData();
    }

    private static double[][] readTxt2Grid(String path)
    {
        TXT2Read reader = new TXT2Read();
        reader.load(path);
        return reader.getGrid();
    }

    private static double[][] readTxt1Grid(String path)
    {
        Txt1Read reader = new Txt1Read();
        reader.loadTxt(path);
        return reader.table;
    }
}
