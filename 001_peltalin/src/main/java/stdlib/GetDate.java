/*
 * Captures the current time once at construction, so both getters format that same instant. One
 * gives a short date in the default locale; the other gives day, English month abbreviation,
 * two-digit year and 24-hour time.
 */
package stdlib;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDate {
	
	private Date date;
	
	public GetDate() {
		
		date = new Date();
	}
	
	//日付を短い形式の文字列で返す
    public String getDateString() {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);      
    }
    
	public String getDateTimeString() {
		SimpleDateFormat fsdf1 = new SimpleDateFormat("dd-MMM-yy HH:mm", Locale.US);
    	return fsdf1.format(date);
	}
	
	//メインメソッド (テスト用)
	public static void main(String[] args) {
			
		GetDate	gd = new GetDate();
		
		String str = gd.getDateString();
		System.out.println(str);
		
		str = gd.getDateTimeString();
		System.out.println(str);
		
		
	}
}
