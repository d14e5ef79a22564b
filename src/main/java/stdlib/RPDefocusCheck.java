/*
 * Checks a comma-separated defocus file: it must exist and have more than one line, and every line
 * after the first must hold 13 fields whose 6th and 13th fields parse as positive numbers.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class RPDefocusCheck {

       public static boolean isValidDefocusFile(String filePath)
       {
        boolean validFile = true;
        File f = new File(filePath);
        if (f.exists() == false) return false; //ファイルの存在確認

        FileRead fr = new FileRead(filePath);
        String[] s = fr.readLines();
        if (s.length <= 1) return false; //Emptyファイルか１行のみ

        StringTokenizer st;
        int tokenCounter = 0;

        // The first line is skipped as a header, and checking continues after a failed line, so
        // any failing line makes the result false. StringTokenizer skips empty fields, so ",,"
        // counts as one separator, and a non-numeric 6th or 13th field throws
        // NumberFormatException.
        for (int i = 1; i < s.length; i++)
        {
          st = new StringTokenizer(s[i], ",");
          tokenCounter = 0;

          //要素数
          if (st.countTokens() == 13)
          {
            while (st.hasMoreTokens())
            {
              String token = st.nextToken();
              tokenCounter++;

              if (tokenCounter == 6)
              {
                double e = (double)Double.valueOf(token).doubleValue();
                if (e <= 0) validFile = false;
              }

              if (tokenCounter == 13)
              {
                double d = (double)Double.valueOf(token).doubleValue();
                if (d <= 0) validFile = false;
              }
            }
          }
          else
            validFile = false;
        }
        return validFile;
      }

      //Debug用
      public static void main(String args[])
      {
        new Home();
        String filePath = Home.readHomeDirectory() +
            "\\CTR\\DATA\\ODFPoleFigure\\random\\defocus\\" +
            "DEFOCUS_F.TXT";

        boolean valid = RPDefocusCheck.isValidDefocusFile(filePath);
        System.out.println(valid);
      }
}
