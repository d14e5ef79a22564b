/*
 * Finds the angle span of a delimited text file. load reads every line, taking the delimiter from
 * the first line, the start angle from that line's first field and the last angle from the final
 * line's first field. computeAngle then turns the last angle into 90 minus it. load must run
 * before computeAngle, or the result is 90 from the zero default.
 */
package telronix;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Reads the angle information from a delimited .txt file.
 */
public class Txt2file
{
    private String filePath = "";
    private StringTokenizer token1;
    /**
     * First field of the most recent line read; after a full load it holds the final line's value.
     */
    private double lastAngle = 0.0;

    public Txt2file(String f)
    {
        filePath = f;
    }
    /**
     * First field of the first line, set by load and readable from the package.
     */
    double startAngle = 0.0;

    /**
     * Returns 90 minus the last angle read.
     */
    public final double computeAngle()
    {
        // If the last line starts with 75, the result is 15.
        return 90.0 - lastAngle;
    }

    final public boolean load()
    {
        String tmprec;
        boolean firstLine = true;
        boolean start = true;
        boolean checking = false;
        String divider = ",";
        int numTokens = 0;
        // Returns false only when the first line has fewer than three fields. Any exception while
        // opening or parsing, such as a missing file or a non-numeric first field, ends the read
        // and still returns true, keeping whatever angles were set so far.
        try (FileInputStream dataIStream = new FileInputStream(filePath);
             BufferedReader datafile = new BufferedReader(new InputStreamReader(dataIStream)))
        {
            // top of loop.
            while ((tmprec = datafile.readLine()) != null)
            {
                if (firstLine)
                {
                    divider = detectDelimiter(tmprec);
                    firstLine = false;
                }
                if (checking)
                {
                    token1 = new StringTokenizer(tmprec, divider);
                    double deckTest = 0.0;
                    deckTest = (Double.valueOf(token1.nextToken())).doubleValue();
                    if (deckTest > startAngle)
                    {
                        checking = false;
                    }
                }
                if (start)
                {
                    token1 = new StringTokenizer(tmprec, divider);
                    numTokens = token1.countTokens();
                    // An empty first line gives an empty delimiter, so the whole line is one token
                    // and the file is refused.
                    if (numTokens < 3)
                    {
                        datafile.close();
                        dataIStream.close();
                        return false;
                    }
                    startAngle = (Double.valueOf(token1.nextToken())).doubleValue();
                    start = false;
                    checking = true;
                }
                token1 = new StringTokenizer(tmprec, divider);
                // lastAngle should be set at last iteration of loop.
                lastAngle = (Double.valueOf(token1.nextToken())).doubleValue();
            }
            datafile.close();
            dataIStream.close();
        }
        catch (Exception e)
        {
            return true;
        }
        return true;
    }

    // the last tab, comma or space found in the line decides the delimiter; a space after a
    // comma is added to the comma.
    private static String detectDelimiter(String firstline)
    {
        String divider = "";

        // Example: "0.0,5, 1" ends with divider ", "; StringTokenizer then splits on either
        // character.
        for (int lineStepper = 0; lineStepper < firstline.length(); lineStepper++)
        {
            char firstchar = firstline.charAt(lineStepper);
            if (firstchar == '\t')
            {
                divider = "\t";
            }
            if (firstchar == ',')
            {
                divider = ",";
            }
            if (firstchar == ' ')
            {
                divider = ",".equals(divider) ? ", " : " ";
            }
        }
        return divider;
    }

    public static void main(String[] args)
    {
        Txt2file temper1;
        temper1 = new Txt2file("L:\\XYDATACHECK\\110-chS.TXT");

        if (temper1.load())
        {
            System.out.println(temper1.computeAngle());
        }
    }
}
