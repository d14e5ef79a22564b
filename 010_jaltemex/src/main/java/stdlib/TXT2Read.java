/*
 * Reads a delimited text file of x, y, value rows into a 2D grid. loadFile first checks that line
 * one has exactly three fields, which also fixes the delimiter that every later parse uses.
 * parseAxisHeader then derives the x and y minimum, step and maximum. parseGrid sizes values from
 * those axis fields and fills values[x][y] in file order, with y varying fastest, while tracking
 * the largest value. The axis fields must be set before parseGrid runs.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class TXT2Read{

    /**
     * Indexed [x index][y index]; null until a file has loaded.
     */
    private double values[][]=null;
    /**
     * Starts at 0 and only rises, so it stays 0 when every value is negative.
     */
    private double maxValue=0;

    private double xMin=0;
    private double xMax=0;
    private double xStep=0;
    private double yMin=0;
    private double yMax=0;
    private double yStep=0;
    
    private String fileName=null;

    /**
     * Chosen by hasThreeFields and used by every tokenizer afterwards.
     */
    private String delimiter=null;
    
    public final double getXMin(){
    	return xMin;
    }

    public final double getXMax(){
    	return xMax;
    }
    public final double[][] getValues(){
    	return values;
    }
    // Text2D
    public final  boolean loadFile(String fileName){
		// Returns false for a missing file or a first line without three fields.
		File file=new File(fileName);
		if (file.exists()==false) return false;
		String fileName2=file.getName();
		// Only the last path component is kept; getLeadingNumber reads it.
		this.fileName=fileName2;
				String txt[]=(new FileRead(fileName)).readAllLines();

				boolean threeDim=false;
				threeDim=hasThreeFields(txt[0]);
				if (threeDim==false) return false;

			parseAxisHeader(txt);
			parseGrid(txt);
			return true;
	 }
    //  Three Dimensions
	  private boolean hasThreeFields(String text){
		  String txt=text;
		  this.delimiter=",";
		  char c='0';
		  int len=text.length();
		  int i=0;
		  this.delimiter="";
		  // The first tab, comma or space found becomes the delimiter. With none, the delimiter
		  // stays empty and the whole line is one token, so the check fails.
		  for (i=0;i<len;i++){
			   c=text.charAt(i);
			   if (c=='\t') {
				this.delimiter="\t";
				break;
			   }
			   if (c==',') {
				this.delimiter=",";
				break;
			   }
			   if (c==' ') {
				this.delimiter=" ";
				break;
			   }

		  }
		  int count=0;
		  StringTokenizer st = new StringTokenizer(txt,delimiter) ;
          while (st.hasMoreTokens() ){
		  	   String st2=st.nextToken();
               count++;
	      }
          // StringTokenizer skips empty tokens, so "0,,0,1.5" still counts as 3.
          if (count==3 ){
        	  return true;
          }
          return false;
	 }

   private void  parseAxisHeader(String txt[]){
        StringTokenizer st=new StringTokenizer(txt[0],this.delimiter );
         // The first row gives xMin and yMin.
         xMin=Double.valueOf(st.nextToken()).doubleValue();
         yMin=Double.valueOf(st.nextToken()).doubleValue();
        
         st=new StringTokenizer(txt[1],this.delimiter );
        st.nextToken();
        // yStep is the second row's y minus the first's, so rows must list y fastest within one x.
        double yv1=Double.valueOf(st.nextToken()).doubleValue();
        yStep=yv1-yMin;

        boolean flag=true;
        double xv,yv;
         int j=0;
         xv=0;yv=0;
         double nextX=0;
        // Rows with x equal to xMin set yMax to their y. The first row with a larger x sets xStep
        // and ends the walk, as does an empty line.
        while (flag && j<txt.length && txt[j].length()>0){
             st =new StringTokenizer(txt[j++],this.delimiter) ;
            xv=Double.valueOf(st.nextToken()).doubleValue();
            yv=Double.valueOf(st.nextToken()).doubleValue();
            if (xv > xMin){
                 nextX=xv;
                 xStep=xv-xMin;
                 flag=false;
            }
            if  (flag){
                yMax=yv;
            }
        }
          flag=true;
          int iii=1;
          // Walks up from the file end past empty lines; the last non-empty row's x is xMax.
          while (flag){
               if (txt[txt.length-iii].length()>0){
                    st =new StringTokenizer(txt[txt.length-iii],this.delimiter) ;
                    xMax=Double.valueOf(st.nextToken()).doubleValue();
                    break;
               }
               iii++;
          }
    }


    private void parseGrid(String txt[]){

         // The +1 makes the count inclusive; the extra .005 lets a quotient like 17.999 still
         // truncate to 18. For example, xMin 0, xMax 90, xStep 5 gives 18+1.005, so 19 columns.
         int division=(int)((xMax-xMin)/xStep +1.005);
         int divisionY=(int)((yMax-yMin)/yStep +1.005);
         values=new double[division][divisionY];

         String grid=null;
         int tokenNumber=0;

         int j=0;
         StringTokenizer st=null;

         for (int ix=0;ix<division;ix++){
             for (int jy=0;jy<divisionY;jy++){
                 // If the file runs out, the remaining cells stay 0.
                 if (j>=txt.length) break;
                 st =new StringTokenizer(txt[j++],this.delimiter) ;
                 // The x and y fields are skipped; each value is placed by row order, not by its
                 // coordinates.
                 st.nextToken();
                 st.nextToken();
                 values[ix][jy]=Double.valueOf(st.nextToken()).doubleValue();

                 if (values[ix][jy]>maxValue) maxValue=values[ix][jy];;
             }
             if (j>=txt.length-1) break;
         }
    }

 // Leading run of '-' and digits 0-9 in the file name, without a trailing '-'.
 private String getLeadingNumber(){
 	 String key="";
     boolean flag=false;
     for (int i=0;i<this.fileName.length();i++){
           char c=fileName.charAt(i);
           boolean isValid=false;
          if (c=='-'  || c=='0'|| c=='1' || c=='2' || c=='3' || c=='4' || c=='5' || c=='6' || c=='7' || c=='8' || c=='9' ){
          	isValid=true;
          }

           if (isValid){
          	  flag=true;
             key+=fileName.charAt(i);
           }else{
           if (flag) break;
         }
     }

          // Empty when the name starts with no run of digits or '-'.
          if (key.length()==0) return key;
          char c=key.charAt(key.length()-1);
          flag=false;
          // "12-5-abc" collects "12-5-" and returns "12-5". Only one trailing '-' is removed.
          if (c=='-'){
			  String key2="";
		  	  for (int i=0;i<key.length()-1;i++){
			        key2+=key.charAt(i);
			  }
			  return key2;
		  }


      return key;
 }

  public static void main(String args[] ){
     String   applicationHome   =Home.readHomeDirectory();
     
      TXT2Read txt2=new TXT2Read();
        String fileName=applicationHome+ "\\CTR\\tmp\\111_chA35_2.TXT";
        System.out.println(txt2.loadFile(fileName));

        System.out.println(txt2.getLeadingNumber());
        
        double v[][]=txt2.values;
        for (int i=0;i<2;i++){
           for (int j=0;j<10;j++){
            System.out.println(i+" "+j+" "+v[i][j]);
         }
        }
  }
};
