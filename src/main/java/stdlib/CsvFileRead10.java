package stdlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Loads a delimited numeric file of two or three columns and regroups its value column into a grid
 * of alfanum rows by endalfa columns. scanFile must run before readData, because readData sizes
 * odf from the counts that scanFile finds.
 */
public class CsvFileRead10 
{
  
  private boolean initialized=false;
  private FileInputStream inStream;
  private BufferedReader dataIn;
  private StringTokenizer strTok; 
  private String fileName;            // file name
  private String delimiter="";        // comma, tab, space
  private int rowNumber=0;               // [0...rowNumber-1]
  private int columnNumber=0;            // [0...columnNumber-1]
  private double [][] odf;               // data read from the file
  private boolean header=false;          // three columns: the first one holds alfa
  /**
   * Never reset, so a second scan on the same instance does not detect the header start again.
   */
  private boolean openHeader=true;
  private boolean toBeClosed=false; 
  private double startAlfa=0.0;    
  private double endAlfa=0.0;
  private double astep=0.0;
  private double mhemr=0.0;
  private int alfanum=0;
  private int betanum=0;
  private int endalfa=0;
  private double alfastep=0.0;
  private double step=0.0;
   
  private double [][] odfCPY;
  private double [][] odfCPY2;
  private double [][] odfCPY3;



     //***************************************************************************************************************
     // set the input file name
     //***************************************************************************************************************

     public final boolean setFileName( String F_NAME)
     
     { 
   	 // If the first line starts with the ten characters "#FILENAME#", the rest of that line
   	 // replaces the name, e.g. "#FILENAME#C:\d\a.txt" gives "C:\d\a.txt". Only one redirection is
   	 // followed.
   	 this.fileName=F_NAME;
    	 String myfilename="";
//checking if there is another file name associated
    	 String s = readFirstLine();
      if(s!=null){ if(s.startsWith("#FILENAME#"))
       { fileName="";myfilename="";
       int len = s.length();	
       for(int k=10;k<len;++k)          {myfilename=myfilename+s.charAt(k);}
         fileName=myfilename;
        }
 	   }        
  // A null or empty name returns false, as does a redirection that leaves the name empty.
  // Otherwise the result is true only when the final path exists.
  if(fileName==null) {return false;}
	      if (fileName.length()<1) {return false;}
	      File f = new File(fileName);
	      if (f.exists())                      // the file exists and we can start reading it
        {
         return true;
        }
        else
        {return false;}
 
     }
     
     
     
     
     public final boolean isHeaderPresent()
     {
    	 
    	 return header;
    	 
     }
      
     
     
     
//***************************************************************************************************************
// read the content of the data into odf matrix
//***************************************************************************************************************
private double [][] readData()
{  
  // odf always has two columns per row. A parse error ends reading: later rows stay zero and the
  // grid is not rebuilt here.
  int  count=0;
  // if there is a header, we know how many alfa and beta and odf we have
  if(columnNumber==3)
   {  
	  columnNumber=3;
      header=true;
   }
  
  odf= new double[rowNumber][2];
  int countrow=0;
   try
   {
	inStream = new FileInputStream( fileName);
    dataIn = new BufferedReader( new InputStreamReader(inStream));
    String str;
    while( (str = dataIn.readLine()) != null)
     {
      strTok = new StringTokenizer( str, delimiter);

      // With a header the first token, alfa, is skipped, and columns two and three go to
      // odf[row][0] and odf[row][1].
      if(header)
      {
   	    for(int i=0; i<columnNumber; i++)
        {
         if(i==0)
         { strTok.nextToken(); }
         else
           {  count=i-1;
              if(strTok.hasMoreTokens()){odf[countrow][count] = Double.valueOf( strTok.nextToken()).doubleValue();}else{break;}
             
            }
        }
       
      }
       
      else 
      { 
   	   
      	// A short line leaves its remaining cells at zero.
      	for(int i=0; i<columnNumber; i++)
        {
         if(strTok.hasMoreTokens()){
         {  odf[countrow][i] = Double.valueOf( strTok.nextToken()).doubleValue(); }
      	}}
	 }
      countrow=countrow+1;
     }
    
   // close file
   dataIn.close();
   inStream.close();
   // Reached only when every line parsed. load calls this again regardless.
   this.computeAlfaBetaGamma();
   } catch (Exception e)
   { 
      System.err.println("Error!!") ;
   }

   // success
  return this.odf;
}






//***************************************************************************************************************
// read the first line of the file
//***************************************************************************************************************
private String readFirstLine()
{  
  // Returns null for an empty file or on any read error, after printing a message.
  String str=null;

   try
   {
	inStream = new FileInputStream( fileName);
    dataIn = new BufferedReader( new InputStreamReader(inStream));
    str = dataIn.readLine();
    dataIn.close();
    inStream.close();
   } catch (Exception e)
   { 
    	System.err.println("Error!!") ;
   }
  return str;
}








//***************************************************************************************************************
// check the number of rows and columns, the delimiter and the alfa range of the file
//***************************************************************************************************************
     
     
     public final boolean scanFile()
    {  
  	  
       int  i =0;
       int col=0;
       int rowNumber_=0;
       String str;
       char chr;
       boolean returnvalue= true;

   // I have to know the delimeter so at first I read only one line...
       try
       {
   	   inStream = new FileInputStream( fileName);
       dataIn = new BufferedReader( new InputStreamReader(inStream));
       str = dataIn.readLine();
       // The delimiter is the last tab, comma or space in the first line, and a space after a
       // comma is added to the comma, so "0, 5" yields ", ". A missing first line is only reported here.
       for(i=0; i<str.length(); i++)
    	{
    	chr=str.charAt(i);
    	if(chr==9){delimiter="\t";}
    	if(chr==','){delimiter=",";}	
    	 if(chr==' '){delimiter=",".equals(delimiter) ? ", " : " ";}
         }
       dataIn.close();
       inStream.close();
       } catch (Exception e)
         { System.err.println("Error??") ;   }


       
       //  the final reading. From here the number of columns and rows are read
       
       try
       {
         inStream = new FileInputStream( fileName);
         dataIn = new BufferedReader( new InputStreamReader(inStream));
         while( (str = dataIn.readLine()) != null)
         {
           // the alfa step is the difference between the first alfa and the next larger one
           if(toBeClosed) {
                        // This runs before the first-row block, so the row that set startAlfa is
                        // never compared with itself. astep is the gap to the first later row with
                        // a larger first value: 0 then 5 gives 5.
                        strTok = new StringTokenizer( str, delimiter);
                        double value =Double.valueOf(strTok.nextToken()).doubleValue();
                        if(startAlfa<value) {
                          astep=value-startAlfa;
                          toBeClosed=false;
                        }
                       }
      	   if(rowNumber_==0) {
      		                  strTok = new StringTokenizer( str, delimiter); 
          		              col = strTok.countTokens();
          		              // Three columns switch the file to header mode.
          		              if(col==3 && openHeader) {header=true; 
          		                 startAlfa=Double.valueOf(new StringTokenizer( str, delimiter).nextToken()).doubleValue();
          		                 openHeader=false;
          		                 toBeClosed=true;
            
       		           }
      		         } 
      	 // In header mode, endAlfa ends as the first value of the last line.
      	 if(header){    double dummy =Double.valueOf(new StringTokenizer( str, delimiter).nextToken()).doubleValue();
                        endAlfa=dummy;
                       }
                   
      	 rowNumber_=rowNumber_+1;
       } 
         // Two-column files get a fixed range of 0 to 75 in steps of 5.
         if(!header){startAlfa=0.0; endAlfa = 75.0;  astep=5.0; } 
         rowNumber=rowNumber_;
         columnNumber=col;
         
         dataIn.close();
         inStream.close();
       } catch (Exception e){returnvalue=false;}
       // Only two or three columns are accepted. A read error also returns false.
       if(col!=2 && col!=3)returnvalue=false;
       return returnvalue;
   }
     
     
     
     //***************************************************************************************************************
     // compute alfa and beta 
     //***************************************************************************************************************
    private boolean computeAlfaBetaGamma()
    {  
      boolean returnvalue=true;
      double lastalfa=-100.0;
      int mu=0;
      // Counts the leading rows whose first value strictly increases. mhemr keeps the last of
      // them.
      while(lastalfa<odf[mu][0])
      {
   	   lastalfa=odf[mu][0];
   	   mu=mu+1;
   	   mhemr=lastalfa;
      }
     
     
      betanum=mu; // count of increasing values in the first column
      // 360 is split into betanum-1 parts and truncated to two decimals. For 8 rows: 360/7 =
      // 51.428... becomes 51.42, and endalfa = (int)(360/51.42)+1 = 8.
      step= 360.0/(betanum-1.0);
      step=step*100.0;
      step=(int) step/100.0;
      alfastep=astep;
      endalfa=(int) (360.0/step)+1;
     
      // Recomputed from the last increasing value. The 0.09 lifts a quotient just under a whole
      // number before truncation: 355/5+1.09 = 72.09 gives 72.
      betanum=(int) (mhemr/step+1.09);
      // Integer division drops trailing rows that do not fill a whole grid row.
      alfanum=odf.length/betanum;
      odfCPY=new double[alfanum][endalfa];
      // These copies are one column narrower and drop the last column.
      odfCPY2=new double[alfanum][endalfa-1];
      odfCPY3=new double[alfanum][endalfa-1];
      int ijk=0;
      for(int i=0; i<alfanum; i++)
      {
       // A three-column file lists alfa = 90 - tilt upwards, so its last block is tilt 0: the
       // rows are stored from tilt 0 outwards, as the rings of a two-column file are.
       int row = header ? alfanum-1-i : i;
       for(int j=0; j<betanum;j++)
        {
    	 odfCPY[row][j]=odf[ijk][1];
    	 ijk=ijk+1;
        }
       // Columns past betanum repeat column 0. With a last value of 355 and step 5, column 72
       // copies column 0.
       for(int j=betanum; j<endalfa;j++) odfCPY[row][j]=odfCPY[row][0];	 
     }
    
     return returnvalue;
     
   }
     
// return the reversed matrix 
   public final double[][] getReversedGridMatrix()
   {	 
	 	// The same odfCPY2 array is refilled and returned on every call, so an earlier result is
	 	// overwritten. getGridMatrix does the same with odfCPY3.
	 	for(int i=0; i < alfanum; i++)
	      {
	      for(int j=0; j <endalfa-1;j++) 
	         odfCPY2[i][j]=odfCPY[alfanum-1-i][j];	
	       }
	     return odfCPY2;   
   }  

// return the grid matrix 
   public final double[][] getGridMatrix()
   {	 
	 	for(int i=0; i < alfanum; i++)
	      {
	      for(int j=0; j <endalfa-1;j++) 
	         odfCPY3[i][j]=odfCPY[i][j];	
	       }
	     return odfCPY3;   
   }  
   
public final double getStartAngle()
 {
        
   if(header) 
    {
	 // Header mode maps alfa to 90-alfa, so start and end swap: an endAlfa of 75 gives 15.
	 return 90.0-endAlfa;
    }
   else
    {
   	 return 0.0;
    }
 }
       
public final double getEndAngle()
{
  if(header) 
   {
     return 90.0-startAlfa;
   }
  else
  {
   // Without a header, 16 grid rows at a step of 5 give 75.
   return (alfanum-1)*alfastep;
  }
}

private double getSpan()
{
double returnstep;

returnstep= (endalfa-1)*step;
 return returnstep;

}

public final double getStep()
{
 return step;
}


public final double getBetaStep()
{
 if(header){	
 return astep;
 }else{return step;}
}

public final double getSamplingAngle()
{
 // A full circle counts the closing column once: a step of 5 gives 355.
 if(getSpan()>359.99){ return 360.0-step;
 }
 else return getSpan();
}


public final double[][] load()
{
	boolean scanok=false;
	scanok=scanFile();
	// computeAlfaBetaGamma runs a second time, so the grid is rebuilt even when readData stopped
	// on an error. The result is null only when the scan fails.
	if(scanok){ readData();
	     computeAlfaBetaGamma();
	     return odfCPY;}
	else{return null;}
}


public static void main(String args[]) 
 {
  CsvFileRead10 MyFP=new CsvFileRead10();
  if(MyFP.setFileName("s:\\Version管理\\DATA\\359\\pol359_2.TXT")){
  double [][] bb= MyFP.load();
		CsvFileRead10 myLocFP=MyFP;
		int bbb=MyFP.endalfa;
		System.out.println("main() STARTalfa = " +myLocFP.getStartAngle()+"ASTEP="+myLocFP.alfastep+" ENDalfa="+myLocFP.getEndAngle()+" CF.getEndAlfa()="+" "+myLocFP.getSpan()+"BSTEP="+myLocFP.step+
			           " betanumber="+bbb);
  System.out.println("main() "+(bb.length)+" "+(bb[0].length));
  }   
 }

}
