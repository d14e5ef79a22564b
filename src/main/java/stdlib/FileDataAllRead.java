package stdlib;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Class Reads all lines of a file into an array of type string(lines),
 * where each line is a separate string. The path for the file to
 * be read is specified in the constructor.
 */
public class FileDataAllRead{

  private String filePath = null;

  /**
   * constructor
   * @param d directory of input file
   * @param fname name of input file
   */
  public FileDataAllRead(String d, String fname){

    filePath = d + "/" + fname;

  }

  /**
   * constructor
   * @param fname input file directory and name  in one string.
   */
  public FileDataAllRead(String fname){

    filePath = fname;

  }

  /**
   * method to read all lines in the input file
   * @return array of Strings which contain all lines read from the file.
   */
  public String[] readLines(){

    String[] answer = null;

    int n = countLines();

    answer = new String[n];

    try (FileInputStream inputStream = new FileInputStream(filePath);
         BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {

      String readin = null;
      boolean more = true;
      int i = 0;

      // The line is stored before the count is checked, so with n 0 the first store throws. The
      // exception is caught and an empty array is returned.
      do {

        readin = reader.readLine();
        answer[i] = readin;
        i++;
        if (i >= n) {
          more = false;
        }

      } while (more);

      reader.close();
      inputStream.close();

    } catch (Exception ex) {

    }

    return answer;

  }

  /**
   * Returns 0 if the file cannot be opened.
   */
  private int countLines(){

    int n = 0;

    try {
      FileInputStream inputStream = new FileInputStream(filePath);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

      String readin = null;
      boolean more = true;

      do {

        readin = reader.readLine();

        if (readin != null) {

          n++;

        } else {
          more = false;
        }
      }
      while (more);

      reader.close();
      inputStream.close();

    } catch (Exception ex) {

    }

    return n;

  }

  public static void main(String[] argv){

    String home = Home.readHomeDirectory();

    String fl = home + "\\temp\\defocus\\DEFOCUS_F.TXT";

    FileDataAllRead fx = new FileDataAllRead(fl);

    String[] lines = fx.readLines();

    int nStrings = lines.length;

    System.out.println("main() listnumber=" + nStrings + " lastString=" + lines[nStrings - 1]);


  }


}
