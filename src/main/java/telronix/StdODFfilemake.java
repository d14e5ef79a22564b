package telronix;

import java.io.File;
import java.io.FileWriter;

/**
 * Writes the values of odfval as one record into a file named after the input file plus
 * "StdODF.TXT", or "_25StdODF.TXT" when use25Suffix is set.
 */
public class StdODFfilemake
{
    String pfDataDir = "c:\\ODF\\PFDATA";
    String baseDir = "c:\\ODF";
    boolean use25Suffix = false;

    public final String writeStdOdf(String path, double[] odfval)
    {
        String pfDataRoot = baseDir + "/PFDATA";
        // The path must contain a file separator and end in a 4-character extension. The copy
        // starts at the separator, so "/data/110.TXT" gives "<baseDir>/PFDATA/110StdODF.TXT".
        int fileNameStart = path.lastIndexOf(File.separatorChar);
        // start out with the directory pathname, then:
        String targetPattern = pfDataRoot;

        // add the file name without its extension, to complete the path.
        for (int fileFinger = fileNameStart; fileFinger < path.length() - 4; ++fileFinger)
        {
            targetPattern = targetPattern + path.charAt(fileFinger);
        }
        if (use25Suffix)
        {
            targetPattern = targetPattern + "_25StdODF.TXT";
        }
        else
        {
            targetPattern = targetPattern + "StdODF.TXT";
        }

        // build the record from all values.
        int lastValPtr = odfval.length;
        String newRecord = "";
        for (int vPtr = 0; vPtr < lastValPtr; vPtr++)
        {
            // Each value becomes a space-framed field of 2 to 9 characters, so fields do not line
            // up in fixed columns.
            newRecord = newRecord + formatNumber(odfval[vPtr], 7);
        }
        newRecord = newRecord + (char) 26;// ctrl-Z as an end marker.
        String[] dataset = new String[1];

        // stream the record to disk.
        dataset[0] = newRecord;
        stdlib.FileLineWriter fw;
        fw = new stdlib.FileLineWriter(targetPattern);
        fw.writeLines(dataset);

        // write the file again and return its path.
        return writeFile(path, odfval);
    }

    /**
     * This method extends the pfDataDir field while it works and restores it before returning
     * the full file path it wrote.
     */
    private String writeFile(String path, double[] odfval)
    {
        String dirSetting = pfDataDir;
        // The default "c:\ODF\PFDATA" skips this branch. Only another directory gets a
        // "StandardODF" subfolder, and mkdir creates only that last level.
        if (!pfDataDir.endsWith("PFDATA"))
        {
            pfDataDir = pfDataDir + "/StandardODF";
            File file = new File(pfDataDir);
            // if not exists, make the directory.
            if (!file.exists())
            {
                file.mkdir();
            }
        }
        int fileNameStart = path.lastIndexOf(File.separatorChar);
        // start out with the directory pathname;
        // add the file name without its extension to complete the path.
        for (int fileFinger = fileNameStart; fileFinger < path.length() - 4; ++fileFinger)
        {
            pfDataDir = pfDataDir + path.charAt(fileFinger);
        }
        if (use25Suffix)
        {
            pfDataDir = pfDataDir + "_25StdODF.TXT";
        }
        else
        {
            pfDataDir = pfDataDir + "StdODF.TXT";
        }

        // build the record from all values.
        int lastValPtr = odfval.length;
        String newRecord = "";
        for (int vPtr = 0; vPtr < lastValPtr; vPtr++)
        {
            newRecord = newRecord + formatNumber(odfval[vPtr], 7);
        }

        // stream the record to disk.
        newRecord = newRecord + (char) 26;// cntrl-z as an end marker.
        // A write failure is only printed, and the path is returned either way.
        try
        {
            FileWriter fwo = new FileWriter(pfDataDir);
            fwo.write(newRecord);
            fwo.close();
        }
        catch (Exception e)
        {
            System.out.println("error?");
        }
        // return the filespec to the newly written file.
        String written = pfDataDir;
        pfDataDir = dirSetting;
        return written;
    }

    // format a double value into at most 7 chars, framed by spaces.
    private static String formatNumber(double value, int charSpace)
    {
        String newSegment = " ";
        // first convert number to string.
        String numSeq = Double.toString(value);
        
        // substring the segment.
        int strLength = numSeq.length();
        // Double.toString output is cut to 7 characters, keeping any exponent. For example,
        // 0.123456789 becomes " 0.12345 ".
        if (strLength > 7)
        {
            int ePos = numSeq.indexOf('E');
            String exponent = (ePos < 0) ? "" : numSeq.substring(ePos);
            for (int fptr = 0; fptr < 7 - exponent.length(); fptr++)
            {
                newSegment = newSegment + numSeq.charAt(fptr);
            }
            newSegment = newSegment + exponent;
        }
        else 
        {
            for (int fptr = 0; fptr < strLength; fptr++)
            {
                newSegment = newSegment + numSeq.charAt(fptr);
            }
        }
        // trailing separator space.
        newSegment = newSegment + " ";
        return newSegment;
    }

    public static void main(String[] args)
    {
        new StdODFfilemake();
    }
}
