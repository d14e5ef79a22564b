/*
 * Reads the leading run of digits and minus signs from the file-name part of a path and turns it
 * into comma-separated one-digit indices, with a minus kept in front of the digit it signs.
 * removeCommas calls extractNumbers and strips the commas again. A name with no leading digit
 * gives "0,0,0", and fewer than three digits are padded with leading zeros. For
 * "...\\111-as123.asc", extractNumbers returns "1,1,1" and removeCommas returns "111".
 */
package stdlib;

public class HKLget {
    private boolean enabled = false;
    
    /**
     * Signs and digits are kept, so a name starting "1-10", extracted as "1,-1,0", comes back as
     * "1-10".
     */
    public final String removeCommas(String s) {
        String s_out = "";
        String s_temp = extractNumbers(s);
        for (int i = 0; i <s_temp.length(); i++) {
            if (s_temp.charAt(i) != ',') {
                s_out += s_temp.charAt(i);
            }
            
        }
        
        return s_out;
    }
    
    public final String extractNumbers(String s) {
        String hkl = "";
        
        // Only a backslash counts as a directory separator; with none, ib is -1 and the scan
        // starts at index 0.
        int ib = s.lastIndexOf("\\"); // dir/get-name
        int ie = s.lastIndexOf(".");  // get_name/.ext
        // With no dot, the scan runs to the end of the string.
        if (ie < 0) ie = s.length();
        String h =""; // buffer
        boolean fff = false;
        int num = 0;
        int i_x = 0;
        // collect the leading run of digits and '-' of the file name
        for (int i = ib+1;i<ie;i++) {
            char x=s.charAt(i);
            i_x++;
            if (x == '0' ||x == '1' ||x == '2' ||x == '3' ||x == '4' ||x == '5' ||x == '6' ||x == '7' ||x == '8' ||x == '9' ||x == '-') {
                h += x;
                if (fff) fff = false;
                num++;
            }
            // i_x counts every scanned character and num only the matched ones, so they differ at
            // the first other character; that character ends the run and is not kept.
            if (i_x != num) break;
        }
        int i_pos = 0;
        num = 0;
        
        int i_length = h.length();
        if (i_length == 0) return "0,0,0";
        if (i_length > 0) {
            // A trailing minus has no digit to sign, so it is dropped by shortening i_length while
            // h itself is left as is.
            if (h.charAt(i_length - 1) == '-') {  
                i_length--;
            }
        }
        // Pads at the front to three places: "7" becomes "007" and "12" becomes "012".
        if (i_length < 3) {  
            if (i_length == 0) h = "000";
            if (i_length == 1) {
                h = "00"+h;
            }
            if (i_length == 2) {
                h = "0"+h;
            }
            i_length = 3;
            
        }
        
        int i_l = 0;
        // i_l is the number of digits among the used characters, i.e. how many indices will be
        // written.
        for (int i = 0; i<i_length; i++) {
            char x=h.charAt(i);
            if (x != '-') i_l++;
        }
        
        // comma-separated indices, a '-' sign is kept in front of the following digit
        for (int i = 0; i<i_length; i++) {
            boolean nnn = true;
            char x=h.charAt(i); 
            
            // A minus is taken as a sign only at the start or right after a digit (fff), and is
            // written without a comma after it.
            if (x == '-' && (i_pos == 0 || fff)) {
                hkl += x;
                nnn = false; 
                fff = false; 
            }
            if (nnn) {
                hkl += x;
                if (i != i_length -1) {
                    // Stops at the last digit when only minus signs follow, so no trailing comma
                    // is left: "1-2--" gives "1,-2".
                    if (num == i_l -1) break;
                    else {
                        hkl += ',';
                        num++;
                    }
                }
                fff = true; 
            }
            
            i_pos++;
        }
        
        return hkl;
    }
    
    // test only 
    public static void main(String args[]){
        Home z = new Home();
        String basedir = Home.readHomeDirectory();
        HKLget z1= new HKLget();
        String s = basedir+"\\111-as123.asc";
        String hkl = z1.removeCommas(s);
        System.out.println(hkl);
        s = "111T_chB_2.TXT";
        hkl = z1.extractNumbers(s);
        System.out.println(hkl);
    }
}
