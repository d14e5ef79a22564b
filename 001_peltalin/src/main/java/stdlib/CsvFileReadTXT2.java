/*
 * Loads a two- or three-column delimited numeric text file and folds one column into a 2-D grid.
 * load calls scanFile, which guesses the delimiter from the first line and counts rows and
 * columns; when hasAngles is set it also records leading-column values and the step. readData then
 * parses each line into data sized from those counts, and buildGrid reshapes data column 1 into
 * grid. Because these steps share fields, they only work in that order, and reverseRows needs grid
 * built first.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class CsvFileReadTXT2 {

	  private FileInputStream inputStream;
	  private BufferedReader reader;
	  private StringTokenizer tokenizer; 
	  private String filePath = "";
	  private String delimiter = "";
	  /**
	   * Set by the caller before load; when true the first file column is skipped in data, so data
	   * column 0 holds the second file column.
	   */
	  boolean hasAngles = false;
	  private int rowCount = 0;
	  private int columnCount = 0;
	  private double[][] data;
	  private double firstValue = 0;
	  private double lastValue = 0;
	  private double step = 0;
	  
	  
	  int rows = 0;
	  int cols = 0;

	  private double[][] grid;
	  private double[][] reversedGrid;

	  /**
	   * The path is stored even when false is returned; true only for a non-empty path to an
	   * existing file or directory.
	   */
	  public boolean setFilePath(String filePath1){
	    
		  filePath = filePath1;
	    
	    
		  if(filePath==null)return false;
	    
		  if(filePath.length()<1) return false;
	    
		  File f = new File (filePath);
	    
		  if(f.exists()){
			  return true;
		  }else{
	    
			  return false;
	    
		  }
	  }
	    
	  private void closeStreams(){
		  try{
			  if(reader!=null) reader.close();
			  if(inputStream!=null) inputStream.close();
		  }catch(Exception e){}
	  }

	  /**
	   * Fills one data row per line; tokens past columnCount are ignored and short lines leave
	   * zeros. A non-numeric token, more lines than scanFile counted, or a failure in buildGrid
	   * lands in the catch and returns null.
	   */
	  private double[][] readData(){
	    
		  data = new double[rowCount][columnCount];  
	    
		  int row = 0;
	    
		  try{
			  inputStream = new FileInputStream(filePath);
			  reader = new BufferedReader(new InputStreamReader(inputStream));
	    
			  String line;

			  while((line=reader.readLine())!=null) 
			  {              
				  tokenizer = new StringTokenizer(line, delimiter);
	               
				  int column = 0; 
	                
				  while(column<columnCount && tokenizer.hasMoreTokens()){
	                    
					  if(hasAngles){
	                        
						  if(column>0){
	                     
							  // File column c goes to data column c-1, so the last data column
							  // stays 0.
							  data[row][column-1] =  Double.valueOf(tokenizer.nextToken()).doubleValue();
						  }else{
	                         
							  tokenizer.nextToken();
						  }
	                     
					  }else{
	                    
						  data[row][column] =  Double.valueOf(tokenizer.nextToken()).doubleValue();
	                    
					  }
	                  
					  column++;
				  }
	               
				  row++;  
			  }
	              
			  reader.close();
			  inputStream.close();  
	    
			  buildGrid();  
	    
		  }
	    catch(Exception e){System.err.println("Error!!"); data = null; closeStreams();}  
	    
	    return data;
	  }
	  
	  
	  /**
	   * Returns false when the second pass fails or the first line does not split into 2 or 3
	   * tokens; a failure on the first-line pass only prints a message.
	   */
	  private boolean scanFile(){
	    
		  //determines the delimiter type and the number of columns
		  boolean answer = true;
		  boolean firstEntry = true;
		  boolean firstStep = true;
		  int rowCount1 = 0;
		  int columnCount1 = 0;
	    
		  try{
	    
			  //1st read the first line of file
			  inputStream = new FileInputStream(filePath);
			  reader = new BufferedReader(new InputStreamReader(inputStream));
	    
			  String line;
			  line=reader.readLine();
	    
			  //determine delimiter type
			  for(int i=0; i<line.length();i++){ 
	                
				  char c = line.charAt(i);
	                
				  // A later match wins, except that a space never replaces a comma: "1,2 3" gives
				  // "," while "1 2\t3" gives a tab.
				  if(c=='\t')delimiter="\t";
				  if(c==',')delimiter=",";
				  if(c==' ' && !delimiter.equals(","))delimiter=" ";
			  }
	    
			  reader.close();
			  inputStream.close();
	    
		  }catch(Exception e){System.err.println("Error??"); closeStreams();}
	    
		  try{
	    
			  //2nd count the number of rows
			  inputStream = new FileInputStream(filePath);
			  reader = new BufferedReader(new InputStreamReader(inputStream));

			  String line;

			  while((line=reader.readLine())!=null) 
			  {
	            
				  //count columns of 1st row
	               
				  if(rowCount1==0){
	            
					  tokenizer = new StringTokenizer(line, delimiter);
	    
					  columnCount1 = tokenizer.countTokens();
				  }
	                      
				  //Find the step
	                
				  if(firstEntry== false && hasAngles && firstStep ){
	                    
					  tokenizer = new StringTokenizer(line, delimiter);
	                    
					  double value = Double.valueOf(tokenizer.nextToken()).doubleValue();
	                    
					  // Step runs from the first row's leading value to the first later one that
					  // is larger, e.g. leading values 0, 0, 5 give step 5.
					  if(value > lastValue){
	                        
						  step = value - lastValue;
						  firstStep = false;
					  }
	                    
				  }
	                
				  if(firstEntry && hasAngles){
	                    
					  //first angle
					  tokenizer = new StringTokenizer(line, delimiter);
	                    
					  lastValue = Double.valueOf(tokenizer.nextToken()).doubleValue();
					  firstEntry = false;
	                    
				  }
	                
				  if(hasAngles){
	                    
					  //last angle
					  tokenizer = new StringTokenizer(line, delimiter);
	                    
					  // Overwritten each row, so firstValue ends as the last row's leading value
					  // while lastValue keeps the first row's: for 0, 5, 10 they are 10 and 0.
					  firstValue = Double.valueOf(tokenizer.nextToken()).doubleValue();
				  }
	                
	              
				  rowCount1++;   
			  }
	               
			  rowCount = rowCount1;
			  columnCount = columnCount1;
	              
			  reader.close();
			  inputStream.close();  
		  }catch(Exception e){
			  System.err.println("Error");
			  closeStreams();
			  answer = false; 
		  }
	    
		  if(columnCount1 !=2 && columnCount1 != 3){
	           
			  answer = false;
		  }
	    
		  return answer;
	  }
	   
	  /**
	   * The count of leading rows whose data[i][0] rises strictly from -100 becomes cols, and rows
	   * is data.length/cols with integer division, dropping a partial last row: data[.][0] =
	   * 0,5,10,0,5,10,0 gives cols 3, rows 2. Empty data or a first value at or below -100 gives
	   * cols 0 and an ArithmeticException.
	   */
	  private boolean buildGrid(){
	    
		  int alfaPoints = 0;
	    
		  double alfa = -100;
		  
		  int i = 0; 
	    
		  // count the leading rows with increasing first value
		  for(alfa=-100;i<data.length && alfa<data[i][0];alfa=data[i][0], i++){    
		  }
	    
		  alfaPoints = i;
	    
		  rows = data.length/alfaPoints;
		  cols = alfaPoints;
	    
		  grid = new double[rows][cols];
		  reversedGrid = new double[rows][cols-1];
		  
		  int k = 0;
	    
		  for(int z=0;z<rows;z++){
			  for(int y=0;y<cols;y++){
	    
				  grid[z][y] = data[k][1];
				  k++;
			  }
		  }
		  
		  return true;
	  }
	  
	   
	  /**
	   * Rows come out in reverse order and the last grid column is left out, since reversedGrid
	   * has cols-1 columns.
	   */
	  private double[][] reverseRows(){
		  
		  for(int z=0;z<rows;z++){
			  for(int y=0;y<cols-1;y++){
	    
				  reversedGrid[z][y] = grid[rows-1-z][y];
	    
			  }
		  }
	    
		  return reversedGrid;
	  }
	    
	  /**
	   * Returns null when scanFile or readData fails.
	   */
	  public double[][] load(){
		  
		  boolean answer = this.scanFile();
	    
		  double[][] grid = null;
		  
		  if(answer){
	    
			  data = readData();
			  
			  if(data != null){
				  answer = this.buildGrid();
			  
				  grid = this.grid;
			  }
		  }
	    
		  return grid;
		      
	  }
	    
	  /**
	   * Reads with hasAngles on, prints 90 minus each recorded leading value and the step, then
	   * the first three entries of reversedGrid's last row, which is grid's first row.
	   */
	  public static void main(String[] args){
	    
		  double[][] grid = null;

		  int x1 = 0;

		  int x2 =  0;
		  
		  CsvFileReadTXT2 file = new CsvFileReadTXT2();
		  
		  int k = 0;

		  String filePath = null;
	    
		  double[][] rgrid = null;
	    
		  file.hasAngles = true;
	    
		  boolean answer = file.setFilePath("L:\\XYDATACHECK\\110-chS2.TXT");
		    
		  if(answer){
			  grid = file.load();
	    
			  x1 = file.rows;
	    
			  x2 = file.cols;
	    
			  System.out.println("atsrat=" + (file.hasAngles ? (90.0 - file.firstValue) : 0.0) 
					  + " step=" + file.step);
	    
			  System.out.println("alfanumber= " + x1 + " " + "betanumber= " + x2 );

			  System.out.println((file.hasAngles ? (90.0 - file.lastValue) : (file.rows-1)*5.0 ) + " " + (file.cols-1)*5.0 );
		  }
			 
		  if(grid == null) return;
		  rgrid = file.reverseRows();
	    
		  for(int i=0;i<3;i++){
			  System.out.println(rgrid[x1-1][i]);
	    
		  }
	    
		  System.out.println("data.length=" + grid.length + "data[0].lngth=" + grid[0].length);  
	    
	  } 
	 
	}
