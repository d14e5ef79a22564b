/*
 * Decides whether a file was modified in a year later than one written in brackets inside a
 * comment string. It returns false only in that case, after calling DateCheck.resetState. Without
 * bracketed text no check is made and the result is true.
 */
package stdlib;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.StringTokenizer;

public class FiledateProtect {
	
    //返り値　ファイルの日付が新しすぎればfalse
	//        そうでなければ（または何もチェックしなければ）true
	//コメントに[yy/mm/dd]と記述されていたら、yyより後の年に更新されたファイルに対して
	//falseを返す
	public static boolean checkFileDate(String filePath, String str) {
		
        //コメント文字列取り出し
        char c;
        String dateString="";
        boolean glue=false;
	    int len = str.length();

	    // Text inside every bracket pair is collected without the brackets, because ']' stops
	    // collecting before the append and '[' starts it after; "xx [16/03/31]" gives "16/03/31".
	    for(int i=0; i<len; i++) {
	       	c = str.charAt(i);
	       	if(c==']') glue=false;
	    	if(glue) dateString+=c;
	       	if(c=='[') glue=true;
	    }
	    
	    //コメントがなければ何もしない。
	    if(dateString.length()==0) return true;
    
        StringTokenizer st = new StringTokenizer(dateString,"/");
        // The part before the first '/' is the year. A non-numeric part throws
        // NumberFormatException, and text with no '/' makes the next nextToken throw
        // NoSuchElementException.
        int checkYear    =(Integer.valueOf(st.nextToken())).intValue();
        
        //yyが一桁または２桁のときは2000を加える
        if(checkYear<100) {
        	// A year of 16 becomes 2016.
        	checkYear+=2000;
        }   
        st.nextToken();
    
        File file=new File(filePath);
        Date date = new Date(file.lastModified());
        DateFormat shortDate =DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.SHORT);

        int thisYear;
        // The file's year is the text before the first '/' of the default-locale formatted
        // modification time, so this relies on that format starting with a numeric year.
        st = new StringTokenizer(shortDate.format(date),"/");
        
        thisYear=(Integer.valueOf(st.nextToken())).intValue();
        
        st.nextToken();
    
        //ファイルの年が指定の年より新しければエラー
        if(thisYear>checkYear) {
            new DateCheck().resetState();
            return false;	        	
        }
        return true;
    }

	public static void main(String[] args) {

		String filePath=Home.getHome();
		filePath+="\\CTR\\DATA\\ODFPoleFigure\\2017\\111-OSC_chB00D3S_2.TXT";
		String str="AAAAAAAAA AA AA [16/03/31]";
		boolean flag = checkFileDate(filePath, str);
		System.out.println(flag);
		
	}

}
