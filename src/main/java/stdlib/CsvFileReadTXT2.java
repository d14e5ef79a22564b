/*
 * Reads a delimited text file of numbers and regroups its rows into cycles, each cycle being one
 * rising run of the first column kept in data. read calls detectFormat, which fixes the delimiter
 * and the row and column counts and, when axis is set, records the first value, step and last
 * value of the first file column. readValues then fills data, and reshapeCycles splits it into
 * anime. Results are kept in fields, so the file path and axis must be set before read, and
 * reverseCycles only has data after a successful read.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class CsvFileReadTXT2{
	private String filePath = "";
	private String delimiter = "";
	private FileInputStream fis;
	private BufferedReader br;
	private StringTokenizer st;
	/**
	 * When true, the first file column is treated as an axis: its values feed initialTwotheta,
	 * timeParPoint and finalValue and are left out of data.
	 */
	boolean axis = false;
	private int rowNumber = 0;
	private int columnNumber = 0;
	private double[][] data;
	private double initialTwotheta=0;
	private double finalValue=0;
	private double timeParPoint=0;
	int alfanumber=0;
	int betanumber=0;
	private double[][] anime;
	private double[][] reanime;
	/**
	 * Returns false for a null, empty or nonexistent path; the path is stored even then.
	 */
	public final boolean setFilePath(String filePath){
		this.filePath = filePath;
		
		if(this.filePath == null) return false;
		if(this.filePath.length() < 1) return false;
		File test = new File(this.filePath);
		if(test.exists()){
			return true;
		}else{
			return false;
		}
	}	
	/**
	 * Rows are sized from detectFormat's counts; tokens beyond columnNumber on a line are ignored,
	 * and any non-numeric token makes the whole read return null.
	 */
	private double[][] readValues(){
		data = new double[rowNumber][columnNumber];
		
		int i=0;
		try{
			fis = new FileInputStream(filePath);
			br = new BufferedReader(new InputStreamReader(fis));

			String line;
			
			while((line = br.readLine()) != null){
				st = new StringTokenizer(line,delimiter);
				for(int j=0;j < columnNumber;j++){
					if(st.hasMoreTokens()){
						String value = st.nextToken();
						if(axis){
							// With axis set, file column j goes to data column j-1, so the last
							// column of data stays zero.
							if(j > 0){
								data[i][j-1] = Double.valueOf(value)
												 .doubleValue();
							}
						}else{
							data[i][j] = Double.valueOf(value)
							 				 .doubleValue();
						}
					}
				}
				i++;
			}
			
			br.close();
			fis.close();
			reshapeCycles();
			
		}catch(Exception e){
			System.err.println("Error!!");
			try{ if(br != null) br.close(); if(fis != null) fis.close(); }catch(Exception ce){}
			return null;
		}
		return data;
	}
	
	private boolean detectFormat(){
		boolean first = true;
		boolean initial = true;
		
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
			// Every character is checked, so the last tab, comma or space wins, except that a space
			// never replaces a comma on the same line. In "1.0, 2.0" the delimiter is a comma.
			for(int k=0; k < line.length();k++){
				char temp = line.charAt(k);
				if(temp == '\t') delimiter = "\t";
				if(temp == ',')  delimiter = ",";
				if(temp == ' ' && line.indexOf(',') < 0)  delimiter = " ";
			}
			br.close();
			fis.close();
		}catch(Exception e){
			System.err.println("Error??");
		}
		

		/**
		 * Open the file and read contents
		 */
		try{
			fis = new FileInputStream(filePath);
			
			br = new BufferedReader(new InputStreamReader(fis));

			String line;
			
			while((line = br.readLine()) != null){
				// The column count comes from the first line only.
				if(i == 0){
					st = new StringTokenizer(line,delimiter);
					columnnumber =st.countTokens();
				}
				if(axis){
					if(!initial&&first){
						st = new StringTokenizer(line,delimiter);
						double value = Double.valueOf(st.nextToken())
								             .doubleValue();
						
						// The step is the gap to the first value above the initial one; e.g. a
						// first column of 10, 10, 12 gives 2.
						if(value > initialTwotheta){
							timeParPoint = value - initialTwotheta;
							first = false;
						}
					}
					if(initial){
						st = new StringTokenizer(line,delimiter);
						initialTwotheta = Double.valueOf(st.nextToken())
							.doubleValue();
						initial = false;
					}
					st = new StringTokenizer(line,delimiter);
					// Overwritten on each line, so it ends as the first value of the last row.
					finalValue = Double.valueOf(st.nextToken())
					         .doubleValue();
				}
				i++;
			}
			rowNumber = i;
			columnNumber = columnnumber;
			br.close();
			fis.close();
		}catch(Exception e){
			System.err.println("Error");
			try{ if(br != null) br.close(); if(fis != null) fis.close(); }catch(Exception ce){}
			return false;
		}
		// Only two- or three-column files are accepted.
		if(((columnNumber != 2)&&(columnNumber != 3)))return false;
		return true;
	}
	
	/**
	 * The run length becomes betanumber, the row count divided by it (integer division) becomes
	 * alfanumber, and anime takes data column 1. Example: column 0 of 1,2,3,1,2,3,1 gives
	 * betanumber 3 and alfanumber 2, and the seventh row is dropped. A first value of -100 or
	 * below leaves the run length at 0, and the division throws ArithmeticException.
	 */
	private boolean reshapeCycles(){
		/**
		 * One cycle lasts while the first column keeps increasing.
		 */
		int i=0;
		double prev = -100;
		while(i < data.length &&  prev  < data[i][0]){
			 prev = data[i][0];
			 i++;
		}
		alfanumber = data.length/i;
		betanumber = i;
		anime = new double[alfanumber][betanumber];
		reanime = new double[alfanumber][betanumber-1];
		int k = 0;
		for(int l=0;l < alfanumber;l++){
			for(int m=0;m < betanumber;m++){
				anime[l][m] = data[k][1];
				k++;
			}
		}
	
		return true;
	}
	
	/**
	 * Puts the cycles in reverse order and drops the last point of each cycle; before a successful
	 * read alfanumber is 0 and reanime is null, so null is returned.
	 */
	private double[][] reverseCycles(){
		
		for(int i=0;i < alfanumber;i++){
			for(int j=0;j < betanumber-1;j++){
				reanime[i][j] = anime[alfanumber-1-i][j];
			}
		}
		
		return reanime;
	}
	
	public final double[][] read(){
		/**
		 * check file format
		 */
		if(detectFormat()){

		
		/**
		 * read values
		 */
		if(readValues() == null) return null;
		
		/**
		 * reshape
		 */
		reshapeCycles();
		
		return anime;
		}
		
		return null;
	}
	
	public static void main(String args[]){
		String filepath = "L:\\XYDATACHECK\\110-chS2.TXT";
		CsvFileReadTXT2 cfr = new CsvFileReadTXT2();
		cfr.axis = true;
		double[][] data = null;
		int an =0;
		int bn =0;	
	
		if(cfr.setFilePath(filepath)){
			data = cfr.read();
			an = cfr.alfanumber;
			bn = cfr.betanumber;
	
			System.out.println("atsrat="+(cfr.axis ? (90-cfr.finalValue) : 0 )+" step="+cfr.timeParPoint);
			System.out.println("alfanumber= "+an+" betanumber= "+bn);
			System.out.println((cfr.axis ? (90-cfr.initialTwotheta) : (cfr.alfanumber-1)*5)+" "+((cfr.betanumber-1)*5.0));
		}
		double[][] redata = cfr.reverseCycles();
			for(int i=0;i < 3;i++){
				System.out.println(redata[an-1][i]);
			}

		System.out.println("data.length="+data.length+"data[0].lngth="+data[0].length);
	}

}
