/*
 * Reads a table whose first line is a header and whose other rows each describe one polynomial,
 * and turns each row into sampled values through PolynomialEvaluator. The constructor runs
 * detectFormat, which sets the delimiter from the first line and the row and column counts;
 * readTable relies on those counts, so they are fixed when the object is built. setFixedIndex must
 * be called before readTable to take effect.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class CsvTableDataread {
	private String delimiter = "";
	private String filePath = null;
	private FileInputStream fis;
	private BufferedReader br;
	private StringTokenizer st;
	private int fixedIndex;
	private boolean firstPointCheck=false;
	private int rowNumber = 0;
	private int columnNumber = 0;
	private double[][] data;
	private double[][] reconstPatt;
	double[] levels;
	double initialValue=0;
	private double finalValue=0;
	double deltaValue=0;
	
	/**
	 * detectFormat's result is ignored here, so a file it rejects still has its counts set and
	 * readTable still proceeds.
	 */
	public CsvTableDataread(String filePath){
	    this.filePath = filePath;
		this.detectFormat();
	}
	
	/**
	 * The same number both caps how many tokens are read per line and replaces the point count of
	 * every row.
	 */
	public final void setFixedIndex(int fixedIndex){
		this.fixedIndex = fixedIndex;
		firstPointCheck = true;
	}
	
	/**
	 * Rows after the header fill data with the file's first column dropped. data column 0 is then
	 * the point count, 1 the start, 2 the step, 3 the degree, 4 the level, and 5 onwards the
	 * coefficients. Read failures surface as IllegalStateException.
	 */
	public final double[][] readTable(){
		
		reconstPatt = new double[rowNumber-1][19];
		if(firstPointCheck)columnNumber = fixedIndex;
		data = new double[rowNumber-1][columnNumber-1];
		levels = new double[rowNumber-1];
		
		int i=0;
		try{
			fis = new FileInputStream(filePath);
			br = new BufferedReader(new InputStreamReader(fis));

			String line;
			
			while((line = br.readLine()) != null){
				st = new StringTokenizer(line,delimiter);
				if(i > 0){
					for(int j=0;j < columnNumber;j++){
						if(st.hasMoreTokens()){
							String value = st.nextToken();
							if(j > 0){
								data[i-1][j-1] = Double.valueOf(value)
												 .doubleValue();
							}
						}
					}
				}
				i++;
			}
			
			br.close();
			fis.close();
			
		}catch(Exception e){
			try{ if(fis != null) fis.close(); }catch(Exception ignored){}
			throw new IllegalStateException("Could not read table: "+filePath, e);
		}
		
		for(int rn=0;rn<rowNumber-1;rn++){
			
			// A degree d needs columns 5 through 5+d, so each row needs at least d+6 data columns.
			int degree = (int)data[rn][3];
			levels[rn] = data[rn][4];
			
			double[] coeff = new double[degree+1];
			for(int cn=0;cn<degree+1;cn++){
				coeff[cn] = data[rn][cn+5];
			}
			
			PolynomialEvaluator pe = new PolynomialEvaluator();
			pe.setCoefficients(degree,coeff);
			
			initialValue =data[rn][1];
			deltaValue =data[rn][2];
			if(firstPointCheck) data[rn][0] = fixedIndex;
			// Example: start 10, step 0.5 and 5 points give 12.
			finalValue =initialValue+deltaValue*(data[rn][0]-1.) ;
			double[] s2 = pe.evaluate(deltaValue,initialValue,finalValue);
			
			reconstPatt[rn] = s2;
		}
		
		return reconstPatt;
	}
	
	private boolean detectFormat(){
		
		int i=0;
		int columnnumber=0;
		
		/**
		 * Open the file and read delimiter
		 */
		try{
			fis = new FileInputStream(filePath);
			
			br = new BufferedReader(new InputStreamReader(fis));

			String line;
		
			line = br.readLine();
			// Only a tab or a comma is recognised; with neither, the delimiter stays empty and
			// each line is read as one token.
			for(int k=0; k < line.length();k++){
				char temp = line.charAt(k);
				if(temp == '\t') delimiter = "\t";
				if(temp == ',')  delimiter = ",";
			}
			br.close();
			fis.close();
		}catch(Exception e){
			
		}
		

		/**
		 * Open the file and read contents
		 */
		try{
			fis = new FileInputStream(filePath);
			
			br = new BufferedReader(new InputStreamReader(fis));

			String line;
			
			while((line = br.readLine()) != null){
				// The column count comes from the second line, the first one below the header.
				if(i == 1){
					st = new StringTokenizer(line,delimiter);
					columnnumber =st.countTokens();
				}
				i++;
			}
			rowNumber = i;
			columnNumber = columnnumber;
			br.close();
			fis.close();
		}catch(Exception e){
			return false;
		}
		if(columnNumber != 2) return false;
		
		return true;
	}
	
	
	public static void main(String args[]){
	
		new Home();
		String tdirname = Home.readHomeDirectory();
		
		String filename = tdirname+"\\tmp\\105.0.txt";
		CsvTableDataread ctd = new CsvTableDataread(filename);
		double[][] test = ctd.readTable();
	
		System.out.println("main() "+test[0].length);
		
		for(int i=0;i<test.length;i++){
			for(int j=0;j<test[0].length;j++){
				System.out.print(""+test[i][j]+" ");
			}
			System.out.println("");
		}
	}
}
