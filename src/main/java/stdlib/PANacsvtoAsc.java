/*
 * Converts a comma-separated pole-figure export into an ASC pole file. parseFile reads the lines
 * with FileRead, takes the psi and phi ranges, the h k l index and 2Theta from labelled header
 * lines, then fills a psi-by-phi grid from the data lines. prepareData reverses the row order into
 * flipped, shiftRows runs each flipped row through ShiftData into shifted, and PoleAscWrite writes
 * shifted with the scan parameters. The three arrays are instance state, so these steps must run
 * in this order within one parseFile call.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class PANacsvtoAsc 
{
  private String psiLabel = "Psi range", phiLabel = "Phi range",
                 hklLabel = "h k l", twoThetaLabel = "2Theta",
                 pointsLabel = "No. of points per scan";
  private double phiStart=0.0, phiEnd=0.0, phiStep=0.0, psiStart=0.0, psiEnd=0.0, psiStep=0.0, twoTheta=0.0;
  private double[][] shifted=null, raw=null, flipped=null;
  private int h=0,k=0,l=0,rows=0,cols=0;

  public final boolean parseFile(String filePathName)
  {
    boolean wellParsed = true;
    File sourceFile = new File(filePathName);
    // A missing file skips all work and still returns true, because wellParsed starts true.
    if (sourceFile.exists())
    {
      String filedir=sourceFile.getParent(), filename=sourceFile.getName();
      FileRead readfile = new FileRead(filePathName);
      String[] lines = readfile.readLines();
      for(int ind=0;ind<lines.length; ind++)
      {
        // The psi and phi labels may appear anywhere in a line, but 2Theta and the points label
        // must start it. A matching line must split on commas into exactly label, start, end and
        // step. Otherwise parsing is marked failed but the scan continues.
        if (lines[ind].lastIndexOf(psiLabel)>=0)
        {
          StringTokenizer whereToken = new StringTokenizer(lines[ind],",");				
          int nbPar = whereToken.countTokens();
          boolean ok=false;
          if (nbPar==4)
          {
            String thisTok=whereToken.nextToken();
            psiStart = parseNumber(whereToken.nextToken());
            psiEnd = parseNumber(whereToken.nextToken());
            psiStep = parseNumber(whereToken.nextToken());
            ok=true;
          }
          if (!ok) 
          {
            wellParsed=false;
          }
        }
        if (lines[ind].lastIndexOf(phiLabel)>=0)
        {
          StringTokenizer whereToken = new StringTokenizer(lines[ind],",");	
          int nbPar = whereToken.countTokens();
          boolean ok=false;
          if (nbPar==4)
          {
            String thisTok=whereToken.nextToken();
            phiStart = parseNumber(whereToken.nextToken());
            phiEnd = parseNumber(whereToken.nextToken());
            phiStep = parseNumber(whereToken.nextToken());
            ok=true;
          }
          if (!ok) 
          {
            wellParsed=false;
          }            
        }
        if (lines[ind].lastIndexOf(hklLabel)>=0)
        {
          StringTokenizer whereToken = new StringTokenizer(lines[ind],",");				
          int nbPar = whereToken.countTokens();
          boolean ok=false;
          if (nbPar==2)
          {
            String thisTok=whereToken.nextToken();
            thisTok=whereToken.nextToken();
            // The value after the comma is split on spaces into exactly three integers, e.g. "1 1
            // 0" gives h=1, k=1, l=0.
            StringTokenizer toHKL = new StringTokenizer(thisTok," ");
            if (toHKL.countTokens()==3)
            {
              h = Integer.valueOf(keepNumeric(toHKL.nextToken()));
              k = Integer.valueOf(keepNumeric(toHKL.nextToken()));
              l = Integer.valueOf(keepNumeric(toHKL.nextToken()));
              ok=true;
            }
          }
          if (!ok) 
          {
            wellParsed=false;
          }
        }
        if (lines[ind].startsWith(twoThetaLabel))
        {
          StringTokenizer whereToken = new StringTokenizer(lines[ind],",");				
          int nbPar = whereToken.countTokens();
          boolean ok=false;
          if (nbPar==2)
          {
            String thisTok=whereToken.nextToken();
            thisTok=whereToken.nextToken();
            twoTheta = parseNumber(thisTok);
            ok=true;
          }
          if (!ok) 
          {
            wellParsed=false;
          }            
        }
        if (lines[ind].startsWith(pointsLabel))
        {
          StringTokenizer whereToken = new StringTokenizer(lines[ind],",");				
          int nbPar = whereToken.countTokens();
          boolean ok=false;
          if (nbPar==2)
          {
            String thisTok=whereToken.nextToken();
            thisTok=whereToken.nextToken();
            String pts = keepNumeric(thisTok);
            ok=true;
          }
          if (!ok) 
          {
            wellParsed=false;
          }                      
        }
      }
      if (wellParsed)
      {
        // The 0.009 absorbs rounding before truncation. For psi 0 to 75 step 5, a quotient of
        // 14.9999 becomes 15.0089, truncates to 15, and gives 16 rows.
        rows = (int)((psiEnd - psiStart)/psiStep+0.009)+1;
        cols = (int)((phiEnd - phiStart)/phiStep+0.009)+1;
        shifted = new double[rows][cols];
        raw = new double[rows][cols];
        flipped =  new double[rows][cols];
        int rim = 0, cim = 0;
        for (int l=0; l<lines.length; l++)
        {
          StringTokenizer whereToken = new StringTokenizer(lines[l],",");				
          int nbPar = whereToken.countTokens();
          // A line counts as data only when its comma token count equals the number of psi rows.
          // Each such line fills one phi column, with successive tokens going down the psi rows.
          if (nbPar==rows)
          {
            while (whereToken.hasMoreTokens())
            {
              String thisNum = whereToken.nextToken();
              raw[rim][cim] = Double.valueOf(keepNumeric(thisNum));
              rim++;
            }
            rim=0;
            cim++;
          }
        }
        // If fewer data lines were read than phi columns, column cim is filled with a copy of
        // column 0. For example, phi 0 to 360 step 5 gives 73 columns but may have 72 lines, so
        // the 360 column repeats 0.
        if (cim!=cols)
        {
          for (int r=0; r<rows; r++)
          {
            raw[r][cim]= raw[r][0];
          }          
        }
        prepareData();
        shiftRows();
        // save asc file
        PoleAscWrite paw = new PoleAscWrite();
        paw.setIndex(String.valueOf(h)+","+String.valueOf(k)+","+String.valueOf(l));
        paw.setTwoThetaAngle(twoTheta);
        paw.setScanParams(rows, psiStart, psiStep, cols, phiStart, phiStep);
        paw.writeFile(ascFileName(filePathName), shifted);
      }
    }  
    return wellParsed;
  }
  
  public static String ascFileName(String filePathName)
  {
    // Keeps everything before the last dot and appends ".ASC", so "dir/x.csv" becomes "dir/x.ASC".
    // With no dot, lastIndexOf gives -1 and the result is just ".ASC".
    int dot=filePathName.lastIndexOf(".");
    String full="";
    for (int c=0; c<dot; c++) full += filePathName.charAt(c);
    full = full+".ASC";
    return full; 
  }
  
  private void prepareData()
  {
    // psiStart becomes 90 minus the read psi end, so a 0 to 75 range starts at 15. This matches
    // the row reversal below, where the last read row becomes row 0.
    psiStart = 90-psiEnd;
    psiEnd = 90-psiStart;
    for (int pim=0; pim<rows; pim++)
    {
      for (int gim=0; gim<cols; gim++)
      {
        flipped[pim][gim]=raw[rows-1-pim][gim];
      }
    }
  }
  
  private void shiftRows()
  {
    ShiftData shd = new ShiftData();
    for (int row=0; row<shifted.length; row++)
    {
      // mode is reset before every row. Each flipped row is shifted over the phi range with 90.0
      // as the last argument, and the returned array replaces that row of shifted.
      shd.mode=0;
      shifted[row] = shd.shiftSpectrum(phiStart, phiEnd, phiStep, flipped[row], 90.0);
    }    
  }
  
  private static String keepNumeric(String original)
  {
    // Keeps only digits, '.' and '-', so "-12.5 deg" becomes "-12.5". A field with none of these
    // gives an empty string, on which Double.valueOf and Integer.valueOf throw
    // NumberFormatException.
    String pured="";
    for (int car=0; car<original.length(); car++)
    {
      char curchar = original.charAt(car);
      if ((curchar=='0')||(curchar=='1')||(curchar=='2')||(curchar=='3')||(curchar=='4')||
          (curchar=='5')||(curchar=='6')||(curchar=='7')||(curchar=='8')||(curchar=='9')||
          (curchar=='.')||(curchar=='-'))
      {
        pured += curchar;
      }
    }
    return pured;
  }
  
  private double parseNumber(String s)
  {
    return Double.valueOf(keepNumeric(s));  
  }
  
  public static void main(String[] args)
  {   
    String home = (new Home()).readHomeDirectory();
    PANacsvtoAsc converter = new PANacsvtoAsc();
    // Builds the path with backslash separators under the home directory and converts this single
    // file.
    String filePathName = home+"\\CTR\\DATA\\PANA-CSV\\TD300_110.CSV";    
    boolean ok = converter.parseFile(filePathName);
    
  }
  
}
