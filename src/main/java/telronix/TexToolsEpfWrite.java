package telronix;

import java.io.FileWriter;
import java.math.BigDecimal;

import stdlib.Home;

/// <summary>
/// writes the pole figure files (.txt or .pol) for each reflection
/// of a pole figure set.
/// </summary>
public class TexToolsEpfWrite
{
    /**
     * When set, the pole writers use the .TXT name and the quarter-rotated data, and skip the
     * trailing zero fill.
     */
    boolean useTxtExtension = false;
    private String outputDir;
    // current output file.
    private FileWriter writer;
    private String fileSeparator = System.getProperty("file.separator");
    String currentFileName = "";
    /**
     * When false, which is the default, the pole writers run mirrorColumns on each block.
     */
    boolean mirrorData = false;
    /**
     * writeHalfPoleFiles sets this and nothing clears it. Once set, writePolBodyRange never
     * appends the tail zero lines.
     */
    private boolean fullPoleRange = false;

    // set the output path prefix: root directory + separator + experiment name.
    public final void setOutputDir(String outDir, String expName)
    {
        // No separator follows expName, so outDir "c:\out", expName "exp" and label "110" give
        // "c:\out\exp110_0.txt".
        outputDir = outDir + fileSeparator + expName;
    }

    // writes one tab-delimited .txt file per reflection.
    public final void writeTxtFiles(ReflectionData metaDat, double[][] odfVal)
    {
        double[][] block;

        for (int fiPtr = 0; fiPtr < metaDat.peakCount; fiPtr++)
        {
            // set the currentFileName String to root hkl string.
            currentFileName = metaDat.hklLabels[fiPtr] + "_" + fiPtr + ".txt";

            // Strip all commas, if any, from the hklLabel for the file name.
            currentFileName = stripCommas(currentFileName);

            String outputPath = outputDir + currentFileName;
            // An open failure is raised as an unchecked exception.
            try
            {
                writer = new FileWriter(outputPath);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

            // copy this reflection's part of the global array
            block = extractBlock(metaDat, fiPtr, odfVal);

            // alfStart is passed both as the first alpha and as the lower range limit.
            writeTxtBody(metaDat.alfStart[fiPtr], metaDat.alfStep[fiPtr], metaDat.alfStart[fiPtr],
                metaDat.alfEnd[fiPtr], block);

            try
            {
                writer.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /// <summary>
    /// strips any commas from the peak hkl ID (label).
    /// </summary>
    private static String stripCommas(String oldString)
    {
        String newString = "";
        int sourceSz = oldString.length();
        for (int ptr = 0; ptr < sourceSz; ptr++)
        {
            if (oldString.charAt(ptr) != ',')
            {
                newString = newString + oldString.charAt(ptr);
            }
        }
        return newString;
    }

    /// <summary>
    /// MirrorColumns mirrors the columns (beta values, the second index
    /// of the array) of the data matrix; column 0 stays in place.
    /// </summary>
    private static double[][] mirrorColumns(double[][] sourceArray)
    {
        // The array needs at least one row. Column j takes source column width - j; for width 72,
        // column 1 gets column 71 and column 71 gets column 1.
        int alphaSegmentCt = sourceArray.length;
        int betaSegmentCt = sourceArray[0].length;
        double[][] invertedDat = new double[alphaSegmentCt][betaSegmentCt];
        int invertPtr = 0;

        // alphaSegment iterator
        for (int alphaP = 0; alphaP < alphaSegmentCt; alphaP++)
        {
            for (invertPtr = 1; invertPtr < betaSegmentCt; invertPtr++)
            {
                // extractBlock has already reversed columns 1 and up, so applying this to its
                // output restores the column order of odfVal.
                invertedDat[alphaP][invertPtr] = sourceArray[alphaP][betaSegmentCt - invertPtr];
            }
            // set the zero beta segment position as-is.
            invertedDat[alphaP][0] = sourceArray[alphaP][0];
        }
        return invertedDat;
    }

    /// <summary>
    /// writes one pole file (.pol, or .TXT when useTxtExtension is set)
    /// per reflection.
    /// </summary>
    public final void writePolFiles(ReflectionData metaDat, double[][] odfVal)
    {
        double[][] block;

        for (int fiPtr = 0; fiPtr < metaDat.peakCount; fiPtr++)
        {
            // set the currentFileName String to root hkl string.
            if (useTxtExtension == false)
            {
                currentFileName = metaDat.hklLabels[fiPtr] + "_" + fiPtr + ".pol";
            }
            else
            {
                currentFileName = metaDat.hklLabels[fiPtr] + "_" + fiPtr + ".TXT";
            }

            // Strip all commas, if any, from the hklLabel for the file name.
            currentFileName = stripCommas(currentFileName);

            String outputPath = outputDir + currentFileName;
            try
            {
                writer = new FileWriter(outputPath);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }

            // copy this reflection's part of the global array
            block = extractBlock(metaDat, fiPtr, odfVal);

            // mirror (left / right) the polefigure dataset.
            if (!mirrorData)
            {
                block = mirrorColumns(block);
            }

            writePolBody(metaDat.alfStart[fiPtr], metaDat.alfStep[fiPtr], metaDat.alfStart[fiPtr],
                metaDat.alfEnd[fiPtr], metaDat.betStart[fiPtr],
                metaDat.betStep[fiPtr], block);

            try
            {
                writer.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * writes one pole file per reflection, limited to the alpha range;
     * no zero lines are appended after the data.
     */
    public final void writeHalfPoleFiles(ReflectionData metaDat, double[][] odfVal)
    {
        // This flag stays true for later calls on this instance.
        fullPoleRange = true;
        double[][] block;

        for (int fiPtr = 0; fiPtr < metaDat.peakCount; fiPtr++)
        {
            // set the currentFileName String to root hkl string.
            if (useTxtExtension == false)
            {
                currentFileName = metaDat.hklLabels[fiPtr] + "_" + fiPtr + ".pol";
            }
            else
            {
                currentFileName = metaDat.hklLabels[fiPtr] + "_" + fiPtr + ".TXT";
            }

            // Strip all commas, if any, from the hklLabel for the file name.
            currentFileName = stripCommas(currentFileName);

            String outputPath = outputDir + currentFileName;
            try
            {
                writer = new FileWriter(outputPath);
            }
            catch (Exception e)
            {
            }

            // copy this reflection's part of the global array
            block = extractBlock(metaDat, fiPtr, odfVal);

            if (!mirrorData)
            {
                // mirror the dataset in the beta, or horizontal, direction.
                block = mirrorColumns(block);
            }

            // The upper alpha limit here is alfCumulativeCorrection. extractBlock, called just
            // above, has already added this reflection's correction to it.
            writePolBodyRange(metaDat.alfStart[fiPtr], metaDat.alfStep[fiPtr], metaDat.alfStart[fiPtr],
                metaDat.alfCumulativeCorrection[fiPtr], metaDat.betStart[fiPtr],
                metaDat.betStep[fiPtr], block);
            try
            {
                writer.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    // copies the rows of one pole figure out of the combined array,
    // reversing the beta columns except column 0.
    private double[][] extractBlock(ReflectionData metaDat, int fiPtr, double[][] odfVal)
    {
        // Unless noCorrection is set, every call adds alfCorrectionBase to
        // alfCumulativeCorrection. Writing the same set twice therefore accumulates the
        // correction.
        int fpPtr = 0;         // first row of this pole figure
        // The row count is (end - start) / step + 1. The margin supplies the +1 and absorbs
        // quotients a little below a whole number: 0..70 step 5 gives 14 + 1.005, which is 15 rows.
        final double valBoundary = 1.005; // rounding margin.
        // For example, beta 0..355 step 5 gives 71 + 1.005, which is 72 columns.
        final double valBoundary2 = 1.005; // rounding margin.

        if (!metaDat.noCorrection)
        {
            metaDat.alfCorrection[fiPtr] = metaDat.alfCorrectionBase[fiPtr];
            metaDat.alfCumulativeCorrection[fiPtr] += metaDat.alfCorrection[fiPtr];
        }

        // find the offset
        for (int psColPtr = 0; psColPtr < fiPtr; psColPtr++)
        {
            // odfVal stacks the pole figures by row in peak order, so this figure's first row is
            // the sum of the earlier heights.
            fpPtr = fpPtr + (int) ((metaDat.alfEnd[psColPtr] -
                metaDat.alfStart[psColPtr]) / metaDat.alfStep[psColPtr] + valBoundary);
        }
        final int newBlockHeight = (int) ((metaDat.alfEnd[fiPtr] - metaDat.alfStart[fiPtr]) /
            metaDat.alfStep[fiPtr] + valBoundary2);
        final int newBlockWidth = (int) ((metaDat.betEnd[fiPtr] - metaDat.betStart[fiPtr]) /
            metaDat.betStep[fiPtr] + valBoundary2);

        // odfVal must have at least fpPtr + newBlockHeight rows and newBlockWidth columns.
        double[][] psBlock = new double[newBlockHeight][newBlockWidth];
        for (int alfRowPtr = 0; alfRowPtr < newBlockHeight; alfRowPtr++)
        {
            for (int betDivPtr = 0; betDivPtr < newBlockWidth; betDivPtr++)
            {
                if (betDivPtr == 0)
                {
                    psBlock[alfRowPtr][betDivPtr] = odfVal[fpPtr + alfRowPtr][betDivPtr];
                }
                else
                {
                    // With width 72, column 1 takes column 71, and column 71 takes column 1.
                    psBlock[alfRowPtr][betDivPtr] = odfVal[fpPtr + alfRowPtr][newBlockWidth - betDivPtr];
                }
            }
        }
        return psBlock;
    }

    // writes 73 lines (one per 5 degree step), each holding 19 angle / value
    // pairs for alpha 90 down to 0; alphas outside the range get zero.
    private void writeTxtBody(double alphaBeg, double alphaStep,
        double alphaStart, double alphaEnd, double[][] epfValues)
    {
        // epfValues needs at least 72 columns. Line n holds beta 5n, from 0 to 360, and columns
        // run from alpha 90 down to 0.
        final double strideDegree = 5.0;
        double currentAngle = 0.0;
        int altPointMax = epfValues.length;

        final int numLines = 73;
        final int numBetas = 19;
        String newLineVal = "";
        double datVal = 0.0;

        for (int linePtr = 0; linePtr < numLines; linePtr++)
        {
            newLineVal = "";
            int zPtr = 0;
            for (int betPtr = numBetas - 1; betPtr >= 0; betPtr--)
            {
                currentAngle = betPtr * strideDegree;
                if ((currentAngle < alphaStart) || (currentAngle > alphaEnd))
                {
                    datVal = 0.0;
                    newLineVal = newLineVal + (strideDegree * linePtr) + "\t" + datVal + "\t";
                }
                else
                {
                    // In-range angles are taken from the last row upward. With alpha 0..70 and 15
                    // rows, alpha 70 reads row 14 and alpha 0 reads row 0. There must be at least
                    // as many rows as in-range angles.
                    if (linePtr < numLines - 1)
                    {
                        newLineVal = newLineVal + (strideDegree * linePtr) + "\t" +
                            epfValues[altPointMax - 1 - zPtr][linePtr] + "\t";
                    }
                    else
                    {
                        // the last line repeats column 0.
                        newLineVal = newLineVal + (strideDegree * linePtr) + "\t" +
                            epfValues[altPointMax - 1 - zPtr][0] + "\t";
                    }
                    zPtr++;
                }
            }
            // always write out the last CRLF, even if line is empty.
            writeLine(newLineVal);
        }
        return;
    }
    
    // writes one fixed-width line (alpha, beta, value) per point; zero lines
    // fill alpha from 0 up to the first alpha and after the last up to 90.
    private void writePolBody(double alphaBeg, double alphaStep,
        double alphaStart, double alphaEnd, double betaStart, double betaStep,
        double[][] epfValues)
    {
        // Each line is alpha in 8 characters, beta in 7, and the value in 11 with 5 decimals.
        double currentAngle = 0.0;
        int numberOfLines = epfValues.length;
        int betaSegmentCt = epfValues[0].length;
        // the 360 degree column, if present, is not written.
        if ((betaSegmentCt == 73) || (betaSegmentCt == 72))
        {
            // A 360 degree column would repeat beta 0, so at most 72 columns are written.
            betaSegmentCt = 72;
        }

        // when alpha angles do not start at zero
        // we must backfill the file up to the point where the first value 
        // starts.
        if (alphaBeg > 0.001)
        {
            // This writes zero rows at alpha 0, step, 2*step, and so on, while they stay below
            // alphaBeg. For example, alphaBeg 15 with step 5 gives rows at 0, 5 and 10. The 0.001
            // margin stops float drift from adding an extra row.
            double alphaFake = 0.0;
            do
            {
                for (int linePtr = 0; linePtr < betaSegmentCt; linePtr++)
                {
                    writeLine(padLeft(formatFixed(alphaFake, 2), 8) + 
                        padLeft(formatFixed(betaStart + (linePtr * betaStep), 2),
                        7) + padLeft(padZeros(formatFixed(0.0, 5), 5), 11));
                }
                alphaFake = alphaFake + alphaStep;
            } while (!((alphaFake + 0.001) > alphaBeg));
        }

        // quarter-rotated copy of the data, used for .TXT output.
        double[][] swappedPoleFigure = new double[numberOfLines][betaSegmentCt];
        // This is a quarter of the columns: 72 / 4 = 18. Output column v takes column 54 + v for v
        // < 18, and v - 18 otherwise, which shifts beta by 90 degrees at 5 degree steps.
        int halfSegmentCount = (betaSegmentCt / 4);
        for (int hPtr = 0; hPtr < numberOfLines; hPtr++)
        {
            for (int vPtr = 0; vPtr < betaSegmentCt; vPtr++)
            {
                if (vPtr <= halfSegmentCount - 1)
                {
                    swappedPoleFigure[hPtr][vPtr] = epfValues[hPtr][(halfSegmentCount * 3) + vPtr];
                }
                else
                {
                    swappedPoleFigure[hPtr][vPtr] = epfValues[hPtr][vPtr - halfSegmentCount];
                }
            }
        }

        // now go through the actual main pole figure dataset and add values.
        double pointValue = 0.0;
        for (int linePtr = 0; linePtr < numberOfLines; linePtr++)
        {
            currentAngle = (linePtr * alphaStep) + alphaBeg;
            for (int betPtr = 0; betPtr < betaSegmentCt; betPtr++)
            {
                pointValue = 0;
                // Rows outside alphaStart..alphaEnd are still written, with value 0.
                if ((currentAngle >= alphaStart) && (currentAngle <= alphaEnd))
                {
                    pointValue = epfValues[linePtr][betPtr];
                    if (useTxtExtension)
                    {
                        pointValue = swappedPoleFigure[linePtr][betPtr];
                    }
                }
                writeLine(padLeft(formatFixed(alphaBeg + (linePtr * alphaStep), 2), 8) +
                    padLeft(formatFixed(betaStart + (betPtr * betaStep), 2), 7) +
                    padLeft(padZeros(formatFixed(pointValue, 5), 5), 11));
            }
        }

        // fill the remaining alphas up to 90 with zeros.
        double alphaFake = (alphaBeg + (alphaStep * (numberOfLines - 1)));
        // Zero rows continue after the last data alpha up to and including 90. This is skipped for
        // .TXT output, or when the data already reaches 89.99.
        if (useTxtExtension == false && (alphaFake < 89.99))
        {
            alphaFake = alphaFake + alphaStep;
            while (!(alphaFake > 90.001))
            {
                for (int linePtr = 0; linePtr < betaSegmentCt; linePtr++)
                {
                    writeLine(padLeft(formatFixed(alphaFake, 2), 8) +
                        padLeft(formatFixed(betaStart + (linePtr * betaStep), 2), 7) +
                        padLeft(padZeros(formatFixed(0.0, 5), 5), 11));
                }
                alphaFake = alphaFake + alphaStep;
            }
        }
    }
    
    // like writePolBody, but only lines whose alpha lies within
    // alphaStart..alphaEnd are written.
    private void writePolBodyRange(double alphaBeg, double alphaStep,
        double alphaStart, double alphaEnd, double betaStart, double betaStep,
        double[][] epfValues)
    {
        // Only lines whose alpha lies in alphaStart..alphaEnd are written.
        double currentAngle = 0.0;
        int numberOfLines = epfValues.length;
        int betaSegmentCt = epfValues[0].length;
        // the 360 degree column, if present, is not written.
        if ((betaSegmentCt == 73) || (betaSegmentCt == 72))
        {
            betaSegmentCt = 72;
        }

        // when alpha does not start at zero
        // the file is backfilled up to the point where the first value 
        // starts, within the alpha range.
        if (alphaBeg > 0.001)
        {
            double alphaFake = 0.0;
            do
            {
                for (int linePtr = 0; linePtr < betaSegmentCt; linePtr++)
                {
                    // is element inside range for pole file?
                    if ((alphaFake >= alphaStart) && (alphaFake <= alphaEnd))
                    {
                        writeLine(padLeft(formatFixed(alphaFake, 2), 8) +
                            padLeft(formatFixed(betaStart + (linePtr * betaStep), 2), 7) +
                            padLeft(padZeros(formatFixed(0.0, 5), 5), 11));
                    }
                }
                alphaFake = alphaFake + alphaStep;
            } while (!((alphaFake + 0.001) > alphaBeg));
        }
        // quarter-rotated copy of the data, used for .TXT output.
        double[][] swappedPoleFigure = new double[numberOfLines][betaSegmentCt];
        int halfSegmentCount = (betaSegmentCt / 4);
        for (int hPtr = 0; hPtr < numberOfLines; hPtr++)
        {
            for (int vPtr = 0; vPtr < betaSegmentCt; vPtr++)
            {
                if (vPtr <= halfSegmentCount - 1)
                {
                    swappedPoleFigure[hPtr][vPtr] = epfValues[hPtr][(halfSegmentCount * 3) + vPtr];
                }
                else
                {
                    swappedPoleFigure[hPtr][vPtr] = epfValues[hPtr][vPtr - halfSegmentCount];
                }
            }
        }

        // now go through the actual pole figure and add values.
        double pointValue = 0.0;
        for (int linePtr = 0; linePtr < numberOfLines; linePtr++)
        {
            currentAngle = (linePtr * alphaStep) + alphaBeg;
            for (int betPtr = 0; betPtr < betaSegmentCt; betPtr++)
            {
                pointValue = 0;
                if ((currentAngle >= alphaStart) && (currentAngle <= alphaEnd))
                {
                    pointValue = epfValues[linePtr][betPtr];
                    if (useTxtExtension)
                    {
                        pointValue = swappedPoleFigure[linePtr][betPtr];
                    }
                }
                // is element inside range for pole file alfEnd?
                if ((currentAngle >= alphaStart) && (currentAngle <= alphaEnd))
                {
                    writeLine(padLeft(formatFixed(alphaBeg + (linePtr * alphaStep), 2), 8) +
                        padLeft(formatFixed(betaStart + (betPtr * betaStep), 2), 7) +
                        padLeft(padZeros(formatFixed(pointValue, 5), 5), 11));
                }
            }
        }

        // writeHalfPoleFiles sets fullPoleRange before calling here, so it gets no tail fill.
        if (!fullPoleRange)
        {
            // fill the remaining alphas up to 90 with zeros.
            double alphaFake = (alphaBeg + (alphaStep * (numberOfLines - 1)));
            if (useTxtExtension == false && (alphaFake < 89.99))
            {
                alphaFake = alphaFake + alphaStep;
                while (!(alphaFake > 90.001))
                {
                    for (int linePtr = 0; linePtr < betaSegmentCt; linePtr++)
                    {
                        writeLine(padLeft(formatFixed(alphaFake, 2), 8) +
                            padLeft(formatFixed(betaStart + (linePtr * betaStep), 2), 7) +
                            padLeft(padZeros(formatFixed(0.0, 5), 5), 11));
                    }
                    alphaFake = alphaFake + alphaStep;
                }
            }
        }
    }

    // write one line terminated by CRLF; write errors are raised as unchecked exceptions.
    private void writeLine(String outValue)
    {
        String fdLine = "";
        // CRLF is used on every platform.
        fdLine = outValue + "\r\n";
        try
        {
            writer.write(fdLine);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    
    // round to the given number of decimals (adds 0.9 of the last digit,
    // then truncates).
    private String formatFixed(double inputValue, int fmtDigits)
    {
        // The (int) casts truncate toward zero. 0.125 with 2 digits gives 12.5 + 0.9, which
        // becomes 13 and then "0.13". -0.125 gives -11.6, which becomes -11 and then "-0.11". With
        // 5 digits, values above 21474.83647 saturate at the int limit.
        int padd = (int) Math.pow(10, fmtDigits);
        int fixingpt = (int) ((inputValue * padd) + 0.9);
        // Double.toString drops trailing zeros, so 0.5 comes out as "0.5". padZeros restores the
        // fixed width.
        String fixedText = Double.toString(fixingpt / (double) padd);
        if (fixedText.indexOf('E') >= 0)
        {
            fixedText = BigDecimal.valueOf(fixingpt, fmtDigits).toPlainString();
        }
        return fixedText;
    }

    // pad all pole values with zeros to 5 decimal places,
    // regardless of their actual significant digits
    private static String padZeros(String valToPad, int valTop)
    {
        // This pads to 5 characters after the last '.'. For "0.13", vL 4 and period 1 give 3, so
        // three zeros follow: "0.13000". Values with 5 or more decimals are left unchanged.
        int vL = valToPad.length();
        int periodLoc = 0;
        for (int fptr = 0; fptr < vL; fptr++)
        {
            if (valToPad.charAt(fptr) == '.')
            {
                periodLoc = fptr;
            }
        }
        int positionsToPad = vL - periodLoc;
        if (positionsToPad > 0)
        {
            for (int ptr = positionsToPad; ptr <= 5; ptr++)
            {
                valToPad = valToPad + '0';
            }
        }
        return valToPad;
    }

    /**
     * LeftPad
     * left pad the string to the given top length with spaces.
     */
    private static String padLeft(String paddedValue, int valTop)
    {
        // A string already at or beyond valTop is returned unchanged, not cut.
        int vL = paddedValue.length();
        String newLeadup = "";
        for (int ptr = 0; ptr < valTop - vL; ptr++)
        {
            newLeadup = newLeadup + " ";
        }
        newLeadup = newLeadup + paddedValue;
        return newLeadup;
    }

    public static void main(String[] args)
    {
        new Home();
        String whereTxt2PolLives = Home.readHomeDirectory();
        ReflectionData tstMetaDat = new ReflectionData();

        tstMetaDat.title = "Test of LaboTex proguram - ADC method for ODF calucuration";
        tstMetaDat.comment = "Sample Fe polefigures ";
        tstMetaDat.structureCode = 7;
        tstMetaDat.cellA = 2.8664;
        tstMetaDat.cellB = 2.8664;
        tstMetaDat.cellC = 2.8664;
        tstMetaDat.cellAlpha = 90.0;
        tstMetaDat.cellBeta = 90.0;
        tstMetaDat.cellGamma = 90.0;

        tstMetaDat.allocate(3);

        tstMetaDat.twoTheta[0] = 44.673;
        tstMetaDat.alfCorrection[0] = 0;
        tstMetaDat.alfCumulativeCorrection[0] = 80.0;
        tstMetaDat.alfStep[0] = 5.0;
        tstMetaDat.betStart[0] = 0.0;
        tstMetaDat.betEnd[0] = 355.0;
        tstMetaDat.betStep[0] = 5.0;
        tstMetaDat.peakIndex[0] = 0;
        tstMetaDat.hIndices[0] = 1;
        tstMetaDat.kIndices[0] = 1;
        tstMetaDat.lIndices[0] = 0;
        tstMetaDat.pbCodes[0] = 1;
        tstMetaDat.hklLabels[0] = "100";

        tstMetaDat.twoTheta[1] = 65.021;
        tstMetaDat.alfCorrection[1] = 0;
        tstMetaDat.alfCumulativeCorrection[1] = 80.0;
        tstMetaDat.alfStep[1] = 5.0;
        tstMetaDat.betStart[1] = 0.0;
        tstMetaDat.betEnd[1] = 355.0;
        tstMetaDat.betStep[1] = 5.0;
        tstMetaDat.peakIndex[1] = 0;
        tstMetaDat.hIndices[1] = 2;
        tstMetaDat.kIndices[1] = 0;
        tstMetaDat.lIndices[1] = 0;
        tstMetaDat.pbCodes[1] = 1;
        tstMetaDat.hklLabels[1] = "200";

        tstMetaDat.twoTheta[2] = 82.333;
        tstMetaDat.alfCorrection[2] = 0;
        tstMetaDat.alfCumulativeCorrection[2] = 80.0;
        tstMetaDat.alfStep[2] = 5.0;
        tstMetaDat.betStart[2] = 0.0;
        tstMetaDat.betEnd[2] = 355.0;
        tstMetaDat.betStep[2] = 5.0;
        tstMetaDat.peakIndex[2] = 0;
        tstMetaDat.hIndices[2] = 2;
        tstMetaDat.kIndices[2] = 1;
        tstMetaDat.lIndices[2] = 1;
        tstMetaDat.pbCodes[2] = 1;
        tstMetaDat.hklLabels[2] = "211";

        // The grid is 51 rows by 73 columns, with values counting up from 0 row by row, so any
        // misplaced cell is visible in the output.
        double[][] dataGrid = new double[51][73];
        int scalar1 = 0;
        for (int vPtr = 0; vPtr < 51; vPtr++)
        {
            for (int hPtr = 0; hPtr < 73; hPtr++)
            {
                dataGrid[vPtr][hPtr] = scalar1;
                scalar1++;
            }
        }

        TexToolsEpfWrite writeSystem1 = new TexToolsEpfWrite();
        String outDir = whereTxt2PolLives + "\\", rdBaseName = "textools";
        writeSystem1.setOutputDir(outDir, rdBaseName);
        writeSystem1.writeTxtFiles(tstMetaDat, dataGrid);
    }
}
