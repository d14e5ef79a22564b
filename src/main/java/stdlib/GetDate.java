/*
 * Formats one Date, taken when the object is created, as text: a short date in the JVM's default
 * locale, or a fixed day-month-year hour:minute form with English month abbreviations.
 */
package stdlib;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDate {
   /**
    * Both methods format this same instant, so a long-lived object keeps reporting its creation
    * time.
    */
   private Date date = new Date();
    
   public final String formatShortDate(){
      DateFormat fmt_local;
      String res;
      fmt_local = DateFormat.getDateInstance (DateFormat.SHORT);
      res = fmt_local.format (date);
      return res;
   }
   
   public final String formatDateTime(){
      SimpleDateFormat fmt_local;
      String res;
      Locale localeToUse;
      localeToUse = Locale.US;
      // HH is the 24-hour clock and yy the two-digit year; Locale.US fixes the month text whatever
      // the system locale is.
      fmt_local = new SimpleDateFormat("dd-MMM-yy HH:mm",localeToUse);
      res = fmt_local.format (date);
      return res;
   }
    
   public static void main(String[] args) {
      GetDate z = new GetDate();
      String res = z.formatShortDate();
      System.out.println(res);
      res = z.formatDateTime();
      System.out.println(res);
   }
}
