/*
 * Loads a text file whose lines each hold an x, a y and a data value, with y running fastest
 * within each x, into a grid indexed by x step then y step. load runs isValidHeader, parseHeader
 * and readData in that order; each later step relies on the separator and axis ranges set by the
 * earlier ones.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class TXT2Read
{
	/**
	 * 特定のデータ形式のＴＸＴファイルを読み込む
	 */
	 
	 public TXT2Read()
	 {

	 }
	 
	 public final double getXStep(){ return xStep; }
	 public final double getYStep(){ return yStep; }
	 public final double getXStart(){ return xStart; }
	 
	 public final double[][] getData(){ return data; }
	
	 /**
	  * Returns false when the file is missing or its first line does not split into exactly three
	  * fields; otherwise the axis fields and the grid are replaced with the new file's values.
	  */
	 public final boolean load(String strPath)
	 {
	  	File file = new File(strPath);
  		if( !file.exists() ) return false;
  		fileName = file.getName();
  		FileRead fileRead = new FileRead(strPath);
  		
  		String[] s = fileRead.readLines();
  		if( !isValidHeader(s[0]))
  			return false;
  		parseHeader(s);
  		readData(s);
  		return true;
	 }

	/**
	 * The separator is whichever of tab, comma or space occurs first in the line, and it is stored
	 * for parseHeader and readData. For example, "0.0,1.0,3.2" gives "," and three tokens, so the
	 * line passes.
	 */
	private boolean isValidHeader( String s )
	{
			int count = 0;
	  		String temp = "";
	  		temp = s;
	  		int len = temp.length();

	  		String changed = "";
	  		for(int i = 0;i < len;i++)
	  		{
	  		  if( temp.charAt(i) == '\t' )
		  		{
		  		    changed = "\t";
		  		    break;
		  		}
		  		else if( temp.charAt(i) == ',' )
				{
				    changed = ",";
				    break;
				}
				else if( temp.charAt(i) == ' ' )
				{
				    changed = " ";
				    break;
				}

	  		}
	  		separator = changed;
	  		StringTokenizer st = new StringTokenizer( s, separator);
	  		while( st.hasMoreTokens() )
			{
				 st.nextToken();
				 count++;
			}

	  		//ヘッダ行の情報が３つ無い場合は不正と判定
	  		if( count != 3  )
				  	return false;


  		return true;
	}

	/**
	 * yStep comes from the y values of the first two lines, so the file needs at least two lines.
	 * xStep is the gap up to the first larger x. For example, lines (0,0), (0,0.5), (0,1), (1,0)
	 * give yStep 0.5, yStop 1 and xStep 1.
	 */
	private void parseHeader( String[] s )
	{
			StringTokenizer tokens = new StringTokenizer( s[0], separator);
			xStart = Double.valueOf( tokens.nextToken() ).doubleValue();
			yStart = Double.valueOf( tokens.nextToken() ).doubleValue();

	  		tokens= new StringTokenizer( s[1], separator);
	  		tokens.nextToken();
			double tmp = Double.valueOf( tokens.nextToken() ).doubleValue();
	  		yStep = tmp - yStart;

	  		int counter = 1;
	  		int index = 0;
	  		boolean searching = true;
	  		// The last y seen while x still equals xStart becomes yStop; the scan stops at the last
	  		// line or a blank line.
	  		while ( searching && index < s.length && s[index].length() > 0 )
	  		{
	  		    tokens = new StringTokenizer( s[index++], separator);
				double temp = Double.valueOf( tokens.nextToken() ).doubleValue();
				double dataValue = Double.valueOf( tokens.nextToken() ).doubleValue();

				if( temp > xStart )
	  			{
	  			    xStep = temp - xStart;
	  			    searching = false;
	  			}
	  			if( searching )
	  			   yStop = dataValue;
	  		}

	  		// Walks back from the end past blank lines, so xStop is the x of the last non-empty
	  		// line.
	  		counter = 1;
	  		String temp2 = "";
	  		while( true )
	  		{
	  		   if ( (temp2 = s[s.length-counter]).length() > 0)
	  		      break;
	  		   counter++;
	  		}
	  		xStop = Double.valueOf( new StringTokenizer( s[s.length-counter], separator).nextToken() ).doubleValue();
	}

	/**
	 * Adding 1.005 counts both end points and absorbs small floating errors before the int cast:
	 * xStart 0, xStop 2 and xStep 0.5 give (int)5.005 = 5 rows. Lines are consumed in file order,
	 * so the file must list y fastest.
	 */
	private void readData( String[] s )
	{
			int rows = (int)(( xStop - xStart )/xStep + 1.005);
			int columns = (int)(( yStop - yStart )/yStep +1.005);
			data = new double[rows][columns];

	  		int index=0;
	  		for(int i=0;i < rows;i++)
	  		{
	  		    for(int j=0;j < columns;j++)
	  		    {
	  		        if( index >= s.length )
	  		            break;

	  		        StringTokenizer tokens = new StringTokenizer( s[index++], separator);
	  		        tokens.nextToken();tokens.nextToken();
	  		        data[i][j] = Double.valueOf( tokens.nextToken() ).doubleValue();
	  		        // max starts at 0.0, so it stays 0 when no value is positive.
	  		        if( data[i][j] > max )
	  		            max = data[i][j];
	  		    }
	  		    // Rows that are not reached stay zero.
	  		    if( index >= s.length - 1 )
	  		        break;
	  		}
	}

	/**
	 * Takes the first run of '-' and digits in the file name and drops one trailing '-':
	 * "a-12-b.txt" gives "-12", and "111_chA35_2.TXT" gives "111".
	 */
	private String parseFileName()
	{
		String result = "";
		// ファイル名から '-' と '0'〜'9' の並びを取り出す
  		
  		boolean startReading=false;
  		boolean go;
  		for(int i = 0;i < fileName.length();i++)
  		{
  			go = false;
  		    if(  fileName.charAt(i) == '-' ||
  		         fileName.charAt(i) == '0' ||
  		         fileName.charAt(i) == '1' ||
  		         fileName.charAt(i) == '2' ||
  		         fileName.charAt(i) == '3' ||
  		         fileName.charAt(i) == '4' ||
  		         fileName.charAt(i) == '5' ||
  		         fileName.charAt(i) == '6' ||
  		         fileName.charAt(i) == '7' ||
  		         fileName.charAt(i) == '8' ||
  		         fileName.charAt(i) == '9')
	  		  go = true;

  		    if( go )
  		    {
  		        startReading = true;
  		        result = result + fileName.charAt(i);
  		    }
  		    else if (startReading)
  		        break;
  		}

  		//trailingに-があれば除去
  		char tailing;
  		// A name without these characters gives "".
  		if( result.length() > 0 && (tailing = result.charAt(result.length()-1)) == '-' )
  		{
  		    String tmp = "";
  		    for(int i=0;i < result.length()-1;i++)
  		        tmp = tmp + result.charAt(i);
  		    result = tmp;
  		}


  		return result;
	}

	/**
	 * This field is set by load and read by parseFileName, so parseFileName needs a load first.
	 */
	private String  fileName = null;
	private String separator = null;
	//データ配列は横軸がX,縦軸がY
	private double[][] data=null;
	private double max=0.0;
  	//最小値、最大値、ステップの横変数
    private double xStart=0.0;
    private double xStop=0.0;
    private double xStep=0.0;
    
    //縦軸
    private double yStart=0.0;
    private double yStop=0.0;
    private double yStep=0.0;

    private  boolean loaded=false;

	public static void main(String[] str)
	{
	  	String dir = new Home().getRootPath();
		TXT2Read read = new TXT2Read();
		String path = dir + "\\CTR\\tmp\\111_chA35_2.TXT";
		  
		System.out.println(read.load(path));
  		System.out.println(read.parseFileName());
     	double[][] data = read.getData();
	       for(int i=0;i < 2;i++)
	      {
	          for(int j=0;j < 10;j++)
	          {
	              System.out.println(i + " " + j + " " + data[i][j]);
	          }
	      }


	}



}
