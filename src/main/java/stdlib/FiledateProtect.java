/*
 * Decides whether a file may be used by comparing its modification year with a year written in a
 * registration string.
 */
package stdlib;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.StringTokenizer;

public class FiledateProtect{
	/**ファイル日付で保護を無効にするか判定。ユーザ登録より新しい日付なら、稼働できない*/
	public static boolean isFileDateValid(String path, String ys){
		boolean b=true;
		int n=ys.length();
		String user="";
		int i=0;
		char buf=0;
		boolean writable=false;
		
		for(i=0;i<n;i++){
        	buf=ys.charAt(i);
        	if(buf==']'){
        		writable=false;
        	}
        	if(writable){
        		user+=buf;
        	}
        	if(buf=='['){
        		writable=true;
        	}
		}
		if(user.length()==0){
			return true;// 日付の情報なし
		}else{
			StringTokenizer st =new StringTokenizer(user,"/");
			int userY= Integer.valueOf(st.nextToken());
			if(userY<100){
				userY=2000+userY;
			}
			st.nextToken();
			File fle=new File(path);
	    	Date date =new Date(fle.lastModified());
    	    DateFormat dfmt1=DateFormat.getDateTimeInstance(DateFormat.LONG,
    	                                                    DateFormat.SHORT);
    	    StringTokenizer fst=new StringTokenizer(dfmt1.format(date),"/");
    	    int fileY=Integer.valueOf(fst.nextToken());
    	    fst.nextToken();
    	    if(fileY>userY){
    	    	b=false;
    	    	DateCheck dc=new DateCheck();
    	    	dc.cleanUp();
    	    }
		}
		return b;
	}

  public static void main(String args[]){
    Home home=new Home();
    String home_path=Home.readHomeDirectory();
    String path=home_path+"\\CTR\\DATA\\ODFPoleFigure\\2017\\111-OSC_chB00D3S_2.TXT";
    System.out.println(isFileDateValid(path, "AAAAAAAAA AA AA [16/03/31]"));
  
  }
}
