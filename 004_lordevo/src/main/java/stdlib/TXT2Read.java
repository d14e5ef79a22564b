/*
 * Loads a three-column text table of x, y and value into a two-dimensional grid. load checks that
 * the first line splits into three columns, using the first tab, comma or space found as the
 * delimiter for every later split. parseHeader then derives the x and y start, step and end, and
 * fillGrid places the third column into the grid. Lines must run with y varying fastest within
 * each x.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class TXT2Read {
   private double[][] grid = null;

   private double maxGrid = 0.0;
   private double xStart = 0.0;
   private double xEnd = 0.0;
   private double xStep = 0.0;
   private double yStart = 0.0;
   private double yEnd = 0.0;
   private double yStep = 0.0;
   private boolean loaded = false;
   private String fileName = null;
   private String del = null;

   public final double getXStep () { return xStep; }
   public final double getXStart () { return xStart; }
   public final double getXEnd () { return xEnd; }

   /**
    * Returns the grid array itself, so changes made by callers are seen here; null until a load
    * succeeds.
    */
   public final double[][] getGrid() { return grid; }

   public TXT2Read() {

   }
   public final boolean load (String inputFile) {
      File f = new File(inputFile);

      // A missing file, or a first line without exactly three columns, gives false and leaves the
      // grid as it was.
      if (! f.exists() ) { return false; }
      fileName = f.getName();
      FileRead rr = new FileRead( inputFile );
      String[] txt = rr.readLines();
      if (! hasThreeColumns( txt[0] ) ) { return false; }
      parseHeader( txt );
      fillGrid( txt );
      return true;
   }
   private boolean hasThreeColumns(String txtln) {
      String str = "";
      String txt0 = txtln;
      int iStart = 0;
      int iStop = txt0.length();

      // the first tab, comma or space found is taken as the delimiter
      for(int i=iStart; i<iStop; ++i) {
         if (txt0.charAt(i) == '\t') {
            str = "\t";
            break;
         }
         if (txt0.charAt(i) == ',') {
            str = ",";
            break;
         }
            if (txt0.charAt(i) == ' ') {
            str = " ";
            break;
         }
      }
      // With no tab, comma or space the delimiter is empty and the whole line is one token, so the
      // check fails; a run of delimiters counts as one break.
      del = str;
      int I = 0;
      StringTokenizer strT = new StringTokenizer(txtln, del);
      while(strT.hasMoreTokens()) {
         strT.nextToken();
         I++;
      }
      if (I == 3) {
    	  return true;
      } else {

      return false;
      }
   }
   private void parseHeader(String[] str) {
      StringTokenizer strT = new StringTokenizer(str[0], del);
      xStart = Double.valueOf( strT.nextToken() );
      yStart = Double.valueOf( strT.nextToken() );

      strT = new StringTokenizer(str[1], del);
      strT.nextToken();
      // The y step is the second line's y minus the first line's y; for example, 0 then 5 gives 5.
      yStep = Double.valueOf( strT.nextToken() ) - yStart;
      double xNext = 0.0;
      double yNext = 0.0;
      boolean bt1 = true;
      int ii = 0;
      // Scans until x first grows: that difference becomes the x step, and the last y seen before
      // it becomes yEnd.
      while (bt1 && ii < str.length && str[ii].length() > 0) {
         strT = new StringTokenizer(str[ii++], del);
         xNext = Double.valueOf( strT.nextToken() );
         yNext = Double.valueOf( strT.nextToken() );
         if (xNext > xStart) {
        	 xStep = xNext - xStart;
             bt1 = false;
         }
         if (bt1) {
        	 yEnd = yNext;
         }
      }
      // find the last non-empty line
      int i=1;
      String ss;
      // Counts back from the end of the array past trailing empty lines, so xEnd is read from the
      // last filled line.
      for (i=1; i>0; ++i) {
         ss = str[str.length - i];
    	 if (ss.length() >0) {
    		 break;
    	 }
      }

      strT = new StringTokenizer(str[str.length - i], del);
      xEnd = Double.valueOf( strT.nextToken() );
   }
   private void fillGrid (String[] str) {
      int i=0;
      int j=0;
      // Point counts include both ends, and 1.005 rather than 1 keeps a quotient just under a
      // whole number from losing a point. Example: x from 0 to 90 in steps of 5 gives 18 + 1.005,
      // so 19.
      int nx = (int)( (xEnd - xStart) / xStep + 1.005 );
      int ny = (int)( (yEnd - yStart) / yStep + 1.005 );
      grid = new double[nx][ny];
      int lineNr = 0;
      for (i=0; i<nx; ++i) {
         for (j=0; j<ny; ++j) {
            if ( lineNr < str.length ) {
               // Each line fills the next cell, with y varying fastest; only the third token is
               // kept, and maxGrid follows the largest value, staying 0 when none is positive.
               StringTokenizer strT = new StringTokenizer(str[lineNr++], del);
               strT.nextToken();
               strT.nextToken();
               grid[i][j] = Double.valueOf ( strT.nextToken() );
               if (grid[i][j] > maxGrid) {
            	   maxGrid = grid[i][j];
               }
            }
         }
         // The outer loop stops early once the lines are used up.
         if (lineNr < str.length - 1) {
         } else {
        	 break;
         }
      }
   }
   /**
    * Collects the first run of the characters '-' and '0' to '9' in the file name and drops one
    * trailing '-'. Example: "111_chA35_2.TXT" gives "111".
    */
   private String getNumericName() {
	   String res = "";
	   String sn = fileName;
	   boolean startNum = false;
	   boolean num = false;
	   for (int ii=0; ii<sn.length(); ++ii) {
		   char cc = sn.charAt(ii);
		   num = false;
		   if ( cc == '-' )  { num = true; }
		   if ( cc == '0' )  { num = true; }
		    if ( cc == '1' )  { num = true; }
		    if ( cc == '2' )  { num = true; }
		    if ( cc == '3' )  { num = true; }
		    if ( cc >= '4' && cc <= '9' )  { num = true; }
		    if ( num ) {
		    	startNum = true;
		    	res = res + fileName.charAt(ii);
		    } else {
		    	if ( startNum ) { break; }
		    }
	   }
	   if (res.length() > 0 && res.charAt( res.length() - 1 ) == '-') {
		   String res1 = "";

		   for (int ii = 0; ii<res.length() - 1; ++ii) {
			   res1 = res1 + res.charAt(ii);
		   }
		   res = res1;
	   }
	   return res;
   }
   /**
    * Demonstration: loads a sample file from the home directory and prints the first 2 by 10 grid
    * cells.
    */
   public static void main(String[] args) {
	   Home h = new Home();
	   String hom = h.getHomeDir();
	   TXT2Read dataSet =  new TXT2Read();
	   String inputFile = hom + "\\CTR\\tmp\\111_chA35_2.TXT";
	   boolean sl = dataSet.load(inputFile);
	   System.out.println(sl);
	   String num = dataSet.getNumericName();
	   System.out.println(num);
	   double[][] txt = dataSet.grid;
	   for (int i=0; i<2; ++i) {
		   for (int j=0; j<10; ++j) {
			   System.out.println(i + " " + j + " " + txt[i][j]);
		   }
	   }
   }
}
