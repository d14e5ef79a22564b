package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Reads a three-column text grid of x, y and value. y steps fastest, and x advances after each
 * full run of y.
 */
public class TXT2Read 
 {


	public TXT2Read() {
		super();
	}

	double[][] data = null;
	private double maxValue = 0;
	private double xMin = 0;
	private double xMax = 0;
	private double xInc = 0;
	private double yMin = 0;
	private double yMax = 0;
	private double yInc = 0;


	private boolean fileLoaded = false;
	private String fileName = null;
	private String token = null;


	public double getXMin() {
		return this.xMin; }
	public double getXMax() {
		return this.xMax; }
	public double [][] getData(){
		return this.data;
		}

	/**
	 * 
	 * @param name full txt file name
	 * @return true if file contains data
	 */
	public boolean loadFile(String name)
	{
		File f = new File(name);
		if(!f.exists()) return false;
		FileRead fr;
		this.fileName = f.getName();
		fr = new FileRead(name);
		String [] temp = fr.getLines();

		// Only the first line decides the delimiter, and it must split into exactly three columns.
		if(!this.detectDelimiter(temp[0])) return false;
		this.parseAxes(temp);
		this.fillData(temp);

		return true;
	}

	/**
	 * Delimiters == tab, comma, space
	 * @param line
	 * @return true if the line splits into three columns
	 */
	private boolean detectDelimiter(String line)
	{
		// The first tab, comma or space found becomes the delimiter. A line with none leaves an
		// empty delimiter, so the whole line counts as one column and the check fails.
		int len = line.length();;
		String token = "";
		//getting the delimiter
		for(int i=0;i<len;i++)
		{
			char c = line.charAt(i);
			if(c== '\t' )
			{token = "\t"; break; }
			if(c== ',' )
			{token = ","; break; }
			if(c== ' ' )
			{token = " "; break; }
		}
		this.token = token;

		int cnt=0;
		StringTokenizer st = new StringTokenizer(line,token);
		while(st.hasMoreTokens()){
			st.nextToken();
			cnt++;
		}
		if(cnt!=3) return false;
		return true;

	}

	/**
	 * Extract x and y axes
	 * @param name lines of the file
	 */
	private void parseAxes(String name[])
	{
		String tempStr = name[0];


		StringTokenizer temp = new StringTokenizer(tempStr,this.token);
		String b = temp.nextToken();
		this.xMin = Double.valueOf(b);
		b = temp.nextToken();
		this.yMin = Double.valueOf(b);
		double temp1,temp2;

		//get yInc
		temp = new StringTokenizer(name[1],this.token);
		// The second line shares x with the first, so its y minus yMin is the y step.
		b = temp.nextToken();
		b = temp.nextToken();
		temp2 = Double.valueOf(b).doubleValue();
		this.yInc = temp2-this.yMin;
		boolean ok = true;

		//get xInc
		int count = 0;
		// Walks down until x rises above xMin. The y of the last row still at xMin becomes yMax,
		// and the x difference becomes xInc.
		while(ok && count < name.length && name[count].length() > 0)
		{
			tempStr = name[count++];
			temp = new StringTokenizer(tempStr,this.token);
			b = temp.nextToken();
			temp1 = Double.valueOf(b).doubleValue();
			b = temp.nextToken();
			temp2 = Double.valueOf(b).doubleValue();
			if(temp1>this.xMin)
			{this.xInc = temp1-this.xMin; ok=false;}
			if(ok)this.yMax = temp2;
		}


		//getting xMax
		count=1;
		// Trailing empty lines are skipped, and xMax comes from the last non-empty line.
		while(true)
		{
			tempStr = name[name.length-count];
			if(tempStr.length()>0)break;
			count++;
		}
		temp = new StringTokenizer(name[name.length-count],this.token);
		b = temp.nextToken();
		this.xMax = Double.valueOf(b).doubleValue();

	}

	/**
	 * Reads the third column into the data grid and tracks the maximum value.
	 * @param name lines of the file
	 */
	private void fillData(String []name)
	{
		int tSymb=0,h=0;
		int nrX=0,nrY=0;
		// Adds one for the inclusive end, and the extra 0.005 absorbs rounding just under a whole
		// count. For example, (90-0)/5 + 1.005 = 19.005 gives 19 rows.
		nrX = (int)((this.xMax-this.xMin)/this.xInc+1.005);
		nrY = (int)((this.yMax-this.yMin)/this.yInc+1.005);
		this.data = new double[nrX][nrY];
		i0:for( h=0;h<nrX;h++)
		{
			for(int www=0;www<nrY;www++)
			{
				// Cells after the last line keep 0.
				if(tSymb>=name.length) break i0;
				StringTokenizer temp = new StringTokenizer(name[tSymb++],this.token);
				String b1 = temp.nextToken();
				b1 = temp.nextToken();
				b1 = temp.nextToken();
				this.data[h][www] = Double.valueOf(b1).doubleValue();
				// maxValue starts at 0, so all-negative data leaves it at 0.
				if(this.data[h][www]>this.maxValue)
					this.maxValue = this.data[h][www];
			}
			if(tSymb>=name.length-1) break;
		}


	}//end fill data


	/**
	 * Extracts the first run of the characters '-', '0'..'9' from the file name,
	 * without a trailing '-'.
	 * @return the extracted part of the file name
	 */
	private String extractNumber()
	{
		String name = "";
		String name1 = "";
		boolean foundIt = false;
		for(int i=0;i<fileName.length();i++)
		{
			char chr = this.fileName.charAt(i);
			boolean ok;
			if(chr=='-' || chr=='0' || chr=='1' || chr=='2' || chr=='3' || chr=='4' || chr=='5' || chr=='6' || chr=='7' || chr=='8' || chr=='9') ok=true;
			else ok = false;
			if(ok)
			{foundIt = true;
			name = name + this.fileName.charAt(i);
			}
			else if(foundIt)
			{
				break;
			}
		}

		// For "111_chA35_2.TXT" the run is "111", ending at '_'. A name without these characters
		// gives "".
		if(name.length()==0) return name;
		char chr = name.charAt(name.length()-1);
		if(chr=='-') 
		{
			name1="";
			for(int i=0;i<name.length()-1;i++)
				name1 = name1 + name.charAt(i);
			return name1;
		}

		return name;
	}

	public static void main(String arg[])
	{
		Home hm = new Home();
		String H = Home.getHomeDir();
		TXT2Read t2r = new TXT2Read();
		String txtName = H+"\\CTR\\tmp\\111_chA35_2.TXT";
		boolean odg = t2r.loadFile(txtName);
		System.out.println(odg);
		String number = t2r.extractNumber();
		System.out.println(number);
		TXT2Read p = t2r;
		double[][] da = t2r.data;
		for(int i=0;i<2;i++)
			for(int j=0;j<10;j++)
			System.out.println(i+" "+j+" "+da[i][j]);


	}
}
