/*
 * Checks whether the program numbered programId is registered. It finds that program's key file,
 * reads the stored key and passes it to Rad.verifyKey, then keeps the returned name and
 * organization for getUserInfo. Set programId before calling checkRegistration.
 */
package stdlib;

import java.io.File;

public class PFRad {
  private Home home = new Home();
  private String baseDir = Home.getBaseDir();
  int programId = 0;
  private String keyDir = baseDir + "\\CTR\\work\\PoletoLaboTex\\key";
  private String keyFileName = "registrationkey.txt";
  private String name = "";
  private String organization = "";
  public String getUserInfo() {
    return name + " " + organization;
  }
  public boolean checkRegistration() {
    boolean result = false;
    keyDir = baseDir + "\\CTR\\mkey";
    keyFileName = "Program" + String.valueOf(programId);
    // For program 522 the work key folder is used, and if its mkey522 marker is absent the method
    // returns true at once without verifying any key.
    if (programId == 522) {
      keyDir = baseDir + "\\CTR\\work\\PoletoLaboTex\\key";
      File tmp = new File(keyDir + "\\" + "mkey" + String.valueOf(522));
      if (tmp.exists() == false) {
        return true;
      }
    }
    // Presence is tested on the mkey file, but the key text is read from the file named by
    // keyFileName, which is "Program" followed by the id.
    String keyFile = keyDir + "\\" + "mkey" + String.valueOf(programId);
    File tmp = new File(keyFile);
    if (tmp.exists()) {
      FileRead fr = new FileRead(keyDir, keyFileName);
      String key = fr.readText();
      Rad rad = new Rad();
      rad.setProgramNumber(programId);
      String[] info = rad.verifyKey(key);
      if (info != null) {
        name = info[0];
        organization = info[1];
        result = true;
      }
    }
    return result;
  }
  public static void main(String[] args) {
    PFRad pf = new PFRad();
    pf.programId = 522;
    boolean result = pf.checkRegistration();
    System.out.println(result);
    System.out.println("[" + pf.getUserInfo() + "]");
  }
}
