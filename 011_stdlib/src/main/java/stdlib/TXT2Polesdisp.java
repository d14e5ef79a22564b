/*
 * Starts one external pole-figure display process per file and tiles their 250x270 windows across
 * the screen in rows. launchDisplays first checks that the first line of the first file splits
 * into three fields. It then finds the largest value over all files so every window shares one
 * scale, ends the processes kept from the previous call, and starts and returns the new ones. Each
 * window is labelled with the leading digits and hyphens of its file name, wrapped in braces.
 */
package stdlib;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;

public class TXT2Polesdisp {
  private Home home = new Home();
  private String baseDir = Home.getBaseDir();
  private Process[] pTmp = null;
  private int scaleMode = 1;
  private int counter = 0;
  public TXT2Polesdisp() {
  }
  /**
   * 3列形式のファイルごとに極点図表示プロセスを起動し，前回のプロセスは終了させる．
   * 先頭ファイルが3列形式でなければnullを返す
   */
  public final Process[] launchDisplays(
      boolean isSame, String filesPath, String[] filesName, int scaleMode) {
    String[] pfFiles = filesName;
    String targetsPath = filesPath;
    int typeNum = 0;
    // A null list leaves typeNum at 0, so null is returned. Otherwise the first file's first line
    // alone decides the format for every file.
    if (pfFiles == null) {
      typeNum = 0;
    }
    else {
      FileRead reader = new FileRead(targetsPath + "\\" + pfFiles[0]);
      String[] lines = reader.readLines();
      String delm = DelmCheck.detect(lines[0]);
      StringTokenizer st = new StringTokenizer(lines[0], delm);
      typeNum = st.countTokens();
    }
    if ( (typeNum != 3)) {
      return null;
    }
    double maxLevel = 0;
    if (this.scaleMode == 1) {
      maxLevel = maxValue(filesPath, filesName);
    }
    // Processes from the previous call are destroyed first, so repeated calls replace the open
    // displays instead of adding more.
    if (pTmp != null) {
      for (int i = 0; i < pTmp.length; i++) {
        pTmp[i].destroy();
      }
    }
    Dimension inc = Toolkit.getDefaultToolkit().getScreenSize();
    pTmp = new Process[filesName.length];
    String[] wrappedMax = wrapInBraces(filesName);
    int xx = 0;
    int yy = 0;
    // sideNum is how many 250-pixel windows fit across the screen; a screen 1920 wide gives 7.
    // Windows 0 to 6 go at y 0, 7 to 13 at y 270, and 14 onward at y 540, with indexes past 20
    // running further right.
    int sideNum = inc.width / 250;
    int adjust = 0;
    boolean win10 = false;
    if ( (System.getProperty("os.name")).endsWith("10")) {
      win10 = true;
    }
    // The shift grows with the overall index m, not the column; for example, m = 2 gets x = 500 −
    // 30 = 470.
    if (win10 == true) {
      adjust = 15;
    }
    for (int m = 0; m < filesName.length; m++) {
      xx = 250 * m - adjust * m;
      yy = 0;
      if (m >= sideNum) {
        xx = 250 * (m - sideNum) - adjust * m;
        yy = 270;
      }//2段目
      if (m >= sideNum * 2) {
        xx = 250 * (m - sideNum * 2) - adjust * m;
        yy = 270 * 2;
      }//3段目
      String absoluteFilePath = filesPath + "\\" + filesName[m];
      String[] cmd = new String[14];
      cmd[0] = "java";
      cmd[1] = "-jar";
      cmd[2] = baseDir + "\\CTR\\bin\\PoleFigureContourDisplayTXT2.jar";
      cmd[3] = absoluteFilePath;
      cmd[4] = wrappedMax[m];
      cmd[5] = String.valueOf(xx);
      cmd[6] = String.valueOf(yy);
      cmd[7] = "250";
      cmd[8] = "270";
      cmd[9] = "POLE";
      cmd[10] = String.valueOf(0);
      cmd[11] = String.valueOf(0);
      // Every process gets the same maxLevel, so all displays use one common top value.
      cmd[12] = String.valueOf(maxLevel);
      cmd[13] = "0";
      AppsExec pfcd = new AppsExec(cmd);
      pTmp[m] = pfcd.process;
    }
    return pTmp;
  }
  private static double maxValue(String filePath, String[] fileName) {
    double maxTmp = 0;
    for (int i = 0, j = fileName.length; i < j; i++) {
      String absolutePath = filePath + "\\" + fileName[i];
      TXT2Read txt2Read = new TXT2Read();
      txt2Read.load(absolutePath);
      double temp = txt2Read.maxValue;
      if (maxTmp < temp) {
        maxTmp = temp;
      }
    }
    return maxTmp;
  }
  private String[] wrapInBraces(String[] target) {
    String[] wrapped = new String[target.length];
    for (int i = 0; i < target.length; i++) {
      wrapped[i] = "";
      wrapped[i] += "{";
      wrapped[i] += filterNumeric(target[i]);
      wrapped[i] += "}";
    }
    return wrapped;
  }
  /**
   * Copies leading digits and at most two hyphens, stopping at the first other character or a
   * third hyphen; for example, "12-3-4-x.txt" gives "12-3-4".
   */
  private static String filterNumeric(String str) {
    String result = "";
    int max = str.length(); //ループの最大回数
    int hyphen = 0;
    for (int i = 0; i < max; i++) {
      char tmp = str.charAt(i);
      if (tmp == '1' || tmp == '2' || tmp == '3' || tmp == '4' || tmp == '5' || tmp == '6' || tmp == '7' ||
          tmp == '8' || tmp == '9' || tmp == '0' || (tmp == '-' && hyphen < 2)) {
        result += tmp;
        if (tmp == '-') {
          hyphen++;
        }
      }
      else {
        break; //数字でない場合、そこでループを抜ける
      }
    }
    return result;
  }
  public static void main(String[] args) {
    TXT2Polesdisp m = new TXT2Polesdisp();
  }
}
