/*
 * Builds defocus correction files by pairing each source scan with a reference scan whose file
 * name shares the first three characters. If no reference matches, the pairing falls back to half
 * of that number. For each pair, computeDefocus averages every row of both grids and asks
 * stdlib.valueODFCalc for a ratio per angle. writeDefocusData then expands those ratios over all
 * azimuths into directory/defocus. After a full pairing, all outputs go to makeFunctionFile with
 * normalize on. A null result means the array lengths differ or some source found no partner.
 */
package peltalin;

import java.io.File;

import stdlib.FileCopier;
import stdlib.FileLineWriter;
import stdlib.TXT2Read;

public class makeToDefocusFile
{
    public final String makeDefocus(final String[] sourcePaths, final String[] referencePaths, final String directory) {
        // Mismatched lengths return null before anything is deleted.
        if (sourcePaths.length != referencePaths.length) {
            return null;
        }
        final File defocusDir = new File(directory + "/defocus");
        // Deleting the non-empty defocus/defocus folder fails here, so its contents are cleared by
        // the next block and the folder itself remains.
        if (defocusDir.exists()) {
            final File[] listFiles = defocusDir.listFiles();
            for (int i = 0; i < listFiles.length; ++i) {
                listFiles[i].delete();
            }
        }
        final File nestedDir = new File(directory + "/defocus/defocus");
        if (nestedDir.exists()) {
            final File[] nestedFiles = nestedDir.listFiles();
            for (int j = 0; j < nestedFiles.length; ++j) {
                nestedFiles[j].delete();
            }
        }
        boolean allFound = true;
        final String[] defocusPaths = new String[sourcePaths.length];
        for (int k = 0; k < sourcePaths.length; ++k) {
            final File sourceFile = new File(sourcePaths[k]);
            final String name = sourceFile.getName();
            String prefix = "";
            final Object noValue = null;
            // Takes the first three characters as the reflection index: 311-7mm.asc gives 311.
            // Shorter names, or characters that are not digits, throw at this step or at the
            // Integer.valueOf below.
            for (int l = 0; l < 3; ++l) {
                prefix += name.charAt(l);
            }
            // fallback prefix: the reflection index halved
            final String halfPrefix = String.valueOf(Integer.valueOf(prefix) / 2);
            boolean found = false;
            final File noFile = null;
            // Every matching reference is processed. Outputs are named by the source prefix, so
            // later matches overwrite the same file, and the last match sets defocusPaths[k].
            for (int m = 0; m < referencePaths.length; ++m) {
                if (new File(referencePaths[m]).getName().startsWith(prefix)) {
                    defocusPaths[k] = this.computeDefocus(sourcePaths[k], referencePaths[m], directory);
                    found = true;
                }
            }
            if (!found) {
                // SLITTTHETAFILE from the first source's folder is copied into defocus before each
                // fallback search.
                new FileCopier().copyFile(new File(sourcePaths[0]).getParent() + "/" + "SLITTTHETAFILE", directory + "/defocus/" + "SLITTTHETAFILE");
                for (int m2 = 0; m2 < referencePaths.length; ++m2) {
                    if (new File(referencePaths[m2]).getName().startsWith(halfPrefix)) {
                        defocusPaths[k] = this.computeDefocus(sourcePaths[k], referencePaths[m2], directory);
                        found = true;
                    }
                }
            }
            // Once a source fails, allFound stays false, but the remaining sources are still
            // processed and written.
            if (allFound) {
                allFound = found;
            }
        }
        if (allFound) {
            final makeFunctionFile functionMaker = new makeFunctionFile();
            functionMaker.normalize = true;
            String parent = "";
            final String[] names = new String[defocusPaths.length];
            // The parent comes from the last path; every path lies under directory/defocus because
            // computeDefocus writes there.
            for (int idx = 0; idx < defocusPaths.length; ++idx) {
                final File defocusFile = new File(defocusPaths[idx]);
                parent = defocusFile.getParent();
                names[idx] = defocusFile.getName();
            }
            final boolean done = true;
            return functionMaker.generateFunctions(parent, names);
        }
        return null;
    }
    
    private String computeDefocus(final String sourcePath, final String referencePath, final String directory) {
        final TXT2Read sourceReader = new TXT2Read();
        sourceReader.load(sourcePath);
        final double startX = sourceReader.getBounds()[0];
        final double[][] data = sourceReader.getGrid();
        final double[] sourceMeans = new double[data.length];
        for (int i = 0; i < data.length; ++i) {
            // Each row is averaged over all columns but the last, with widths taken from row 0: 5
            // columns give the mean of the first 4.
            for (int j = 0; j < data[0].length - 1; ++j) {
                sourceMeans[i] += data[i][j];
            }
            final int row = i;
            sourceMeans[row] /= data[0].length - 1;
        }
        final double stepX = sourceReader.getBounds()[2];
        final TXT2Read referenceReader = new TXT2Read();
        referenceReader.load(referencePath);
        final double referenceStartX = referenceReader.getBounds()[0];
        final double[][] referenceData = referenceReader.getGrid();
        final double[] referenceMeans = new double[referenceData.length];
        for (int k = 0; k < referenceData.length; ++k) {
            for (int l = 0; l < referenceData[0].length - 1; ++l) {
                referenceMeans[k] += referenceData[k][l];
            }
            final int row2 = k;
            referenceMeans[row2] /= referenceData[0].length - 1;
        }
        final stdlib.valueODFCalc calc = new stdlib.valueODFCalc();
        calc.calculate(sourceMeans, startX, referenceMeans, referenceStartX, stepX, 0);
        final double[] ratios = calc.getRatios();
        final double[] anglePSIs = calc.getAngles();
        final File file = new File(sourcePath);
        final String name = file.getName();
        file.getParent();
        final String defocusDir = directory + "/" + "defocus";
        final File defocusFolder = new File(defocusDir);
        if (!defocusFolder.exists()) {
            // mkdir creates only one level, so the given directory must already exist.
            defocusFolder.mkdir();
        }
        String prefix = "";
        for (int c = 0; c < 3; ++c) {
            prefix += name.charAt(c);
        }
        return writeDefocusData(defocusDir + "/" + prefix + "_defocus.TXT", anglePSIs, ratios, 45.0);
    }
    
    private static String writeDefocusData(final String path, final double[] angles, final double[] ratios, final double cutoffAngle) {
        final double step = angles[1] - angles[0];
        final int length = angles.length;
        // The count includes both 0 and 360 degrees: a step of 5 gives 72 + 1 = 73. The 0.001
        // keeps a quotient such as 71.9999 from truncating low.
        final int azimuthCount = (int)(360.0 / step + 0.001) + 1;
        final int cutoffIndex = (int)(cutoffAngle / step);
        // With step 5 the cutoff index is 9, and the plateau is the mean of ratios 8, 9 and 10. At
        // least cutoffIndex + 2 ratios are needed.
        final double plateau = (ratios[cutoffIndex - 1] + ratios[cutoffIndex] + ratios[cutoffIndex + 1]) / 3.0;
        final double zero = 0.0;
        final double firstAngle = angles[0];
        int index = 0;
        // beyond the cutoff angle the ratio is held at the mean around the cutoff
        for (int i = 0; i < ratios.length; ++i) {
            if (i > cutoffIndex) {
                ratios[i] = plateau;
            }
        }
        // Each angle gets one tab-separated line per azimuth: 19 angles times 73 azimuths give
        // 1387 lines. Each angle is rebuilt from firstAngle plus a multiple of the step.
        final String[] lines = new String[length * azimuthCount];
        for (int j = 0; j < length; ++j) {
            for (int k = 0; k < azimuthCount; ++k) {
                lines[index++] = String.valueOf(firstAngle + step * j) + "\t" + String.valueOf(step * k) + "\t" + String.valueOf(ratios[j]);
            }
        }
        new FileLineWriter(path).writeLines(lines);
        return path;
    }
    
    public static void main(final String[] args) {
    }
}
