/*
 * Checks a registration key string and, on a match, returns its name, organization and key.
 * verifyKey first tries matchTable, which looks in the built-in user table and then at a key
 * computed from an mkey file. If neither matches and the helper jar exists, it starts that jar,
 * reads one reply on port 4568, sends the key on port 4567 and parses the comma-separated answer.
 * Call setProgramNumber before verifyKey, because programNumber picks the key file and, for 522,
 * its folder. Any socket error ends the JVM.
 */
package stdlib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class Rad {
  private Home home = new Home();
  private String baseDir = Home.getBaseDir();
  private boolean registered = false;
  private int programNumber = 0;
  private String[][] registeredUsers = {
    {"sample_user", "Example Corporation", "YOUR_REGISTRATION_KEY"}
  };
  private String customKeyPath = null;
  private String radJarPath = baseDir + "\\CTR\\bin\\RadFile.jar";
  private long n0 = 13579L;
  private long n1 = 86420L;
  private long n2 = 53712L;
  private long n3 = 95142L;
  private long n4 = 75364L;
  private long d0 = 65485L;
  private long d1 = 47837L;
  private long d2 = 72373L;
  private long d3 = 88515L;
  private long d4 = 39596L;
  private long d5 = 65456L;
  private String keyFilePath = baseDir + "\\CTR\\mkey";
  private String workKeyPath = baseDir + "\\CTR\\work\\PoleToLabotex\\key";
  private String mkeyPrefix = "mkey"; //キーファイルの接頭詞
  public Rad() {
  }
  /**
   * This path replaces the default mkey folder used by readKeyFile; a later setProgramNumber(522)
   * still switches it to the work folder.
   */
  public Rad(String keyPath) {
    customKeyPath = keyPath;
    keyFilePath = customKeyPath;
  }
  /**
   * プログラム番号を設定する。522の場合は作業用のキーフォルダを使う
   */
  public final void setProgramNumber(int programNumber) {
    this.programNumber = programNumber;
    if (this.programNumber == 522) {
      keyFilePath = workKeyPath;
    }
  }
  /**
   * キー文字列を照合し、一致すれば名前・会社・キーの配列を返す（一致しなければnull）
   */
  public final String[] verifyKey(String key) {
    String[] paramChecked = null; // 処理パラメータ
    // [1] テーブルと照合
    paramChecked = matchTable(key);
    if (paramChecked != null) {
      return paramChecked;
    }
    // [2] plugin (jar)と照合
    File fp = new File(radJarPath);
    if (fp.exists()) {
      String[] cmd = new String[3];
      cmd[0] = "java";
      cmd[1] = "-jar";
      cmd[2] = radJarPath;
      // The started process is not kept. readReply then connects to port 4568 and reads until the
      // stream closes, discarding the text; only after that is the key sent.
      AppsExecList rad = new AppsExecList(cmd);
      readReply();
      // RadFile.jar にキー文字列を送る
      paramChecked = queryServer(key);
    } else {
      // plugin (jar)がない場合はテーブルとのみ照合
      paramChecked = matchTable(key);
    }
    return paramChecked;
  }
  private void readReply() {
    try {
      Socket socket = new Socket("localhost", 4568);
      InputStream input = socket.getInputStream();
      String readtext = "";
      int t;
      while ( (t = input.read()) != -1) {
        readtext += (char) t;
      }
      input.close();
      socket.close();
    }
    catch (java.io.IOException ioE) {
      System.exit(0);
    }
  }
  /**
   * キー文字列を送った後，カンマ区切りの3項目の文字列を受け取る
   */
  private String[] queryServer(String key) {
    String[] v1 = null;
    String readtext = "";
    try {
      Socket socket = new Socket("localhost", 4567);
      OutputStream output = socket.getOutputStream();
      for (int i = 0, l = key.length(); i < l; i++) {
        output.write(key.charAt(i));
      }
      output.close();
      socket.close();
      socket = new Socket("localhost", 4568);
      InputStream input = socket.getInputStream();
      int t;
      readtext = "";
      while ( (t = input.read()) != -1) {
        readtext += (char) t;
      }
      input.close();
      socket.close();
    }
    catch (java.io.IOException ioE) {
      System.exit(0);
    }
    // A reply of "ERROR" gives null. Otherwise up to three comma-separated fields are filled in;
    // any field shorter than two characters makes the result null, and missing fields stay empty.
    // For example, "ab,cd" gives {"ab","cd",""}.
    if (readtext.equals("ERROR") == false) {
      StringTokenizer st = new StringTokenizer(readtext, ",");
      String[] version = { //
          "", "", ""
      };
      v1 = version;
      for (int i = 0; i < 3; i++) {
        if (st.hasMoreElements()) {
          version[i] = st.nextToken();
          if (version[i].length() < 2) {
            return null;
          }
        }
      }
    }
    return v1;
  }
  /**
   * キー文字列をテーブル、次にキーファイルと照合し、一致すれば名前・会社・キーを返す
   */
  private String[] matchTable(String key) {
    String[] v1 = null; // 処理パラメータ
    // Table rows are {name, organization, key}. The first row whose key equals the argument is
    // copied out; key must not be null, since equals is called on it.
    for (int i = 0; i < registeredUsers.length; i++) {
      if (key.equals(registeredUsers[i][2])) {
        String[] version = { //
            "", "", ""
        };
        version[0] = registeredUsers[i][0];
        version[1] = registeredUsers[i][1];
        version[2] = registeredUsers[i][2];
        v1 = version;
        break;
      }
    }
    // テーブルに無ければキーファイルと照合
    if (v1 == null) {
      String[] fromFile = readKeyFile(programNumber);
      if (fromFile != null) {
        // A key computed from the file matches only if it equals key and the file's program entry,
        // compared as text, equals programNumber.
        if ( (key.equals(fromFile[2]))) { // keyが一致
          String programs = String.valueOf(programNumber);
          if (fromFile.length > 3) {
            if (programs.equals(fromFile[3])) {
              v1 = fromFile;
            }
          }
          if (fromFile.length == 3) {
            v1 = fromFile;
          }
        }
      }
    }
    return v1;
  }
  // numを文字列化、0ならば文字列にしない
  private static String formatLong(long num) {
    String str = "";
    if (num != 0) {
      str = String.valueOf(num);
    }
    return str;
  }
  /**
   * 引数のcharのascii値を足しあわせる
   */
  private static long checksum(String str) {
    long value = 0;
    int s = str.length();
    for (int i = 0; i < s; i++) {
      value += str.charAt(i);
    }
    return value;
  }
  /**
   * キーファイルの8項目からキーを計算し，名前・会社・キー・番号の4項目の文字列を返す
   */
  private String[] readKeyFile(int programNumber) {
    String[] names = null;
    String targetKeyFilePath = mkeyPrefix;
    String keyFile = targetKeyFilePath + programNumber;
    FileRead kfl = new FileRead(keyFilePath, keyFile);
    String[] mkey = kfl.readLines();
    if (mkey != null) {
      long k0 = Long.valueOf(mkey[2]);
      long k1 = Long.valueOf(mkey[3]);
      long k2 = Long.valueOf(mkey[4]);
      long k3 = Long.valueOf(mkey[5]);
      long k4 = Long.valueOf(mkey[6]);
      long k5 = Long.valueOf(mkey[7]);
      // Each number is offset by one of the n fields and then divided by one of the d fields; the
      // division is integer division and drops any remainder.
      long f0 = (k0 + n0) / d0;
      long f1 = (k1 + n1) / d1;
      long f2 = (k2 + n2) / d2;
      long f3 = (k3 + n3) / d3;
      long f4 = (k4 + n4) / d4;
      long f5 = (k5 + n4) / d5;
      String facility = formatLong(f1) + formatLong(f0) + formatLong(f4) + //
          formatLong(f3) + formatLong(f2);
      long cs0 = checksum(mkey[0]);
      long cs1 = checksum(mkey[1]);
      // The five joined quotients, in the order f1, f0, f4, f3, f2, are parsed as a long. If every
      // quotient is zero, the string is empty and parsing throws. The result is then shifted by
      // the checksum of the name, minus the checksum of the organization, plus programNumber.
      long key = Long.valueOf(facility).longValue() + (cs0 - cs1 + this.programNumber);
      names = new String[4];
      names[0] = mkey[0];
      names[1] = mkey[1];
      names[2] = String.valueOf(key);
      // The sixth quotient minus one becomes the program entry that matchTable compares with
      // programNumber.
      names[3] = String.valueOf(f5 - 1);
    }
    return names;
  }
  public static void main(String[] args) {
    Rad rad = new Rad();
    String[] mkey = rad.readKeyFile(28);
    for (int i = 0; i < mkey.length; i++) {
      System.out.println(mkey[i]);
    }
  }
}
