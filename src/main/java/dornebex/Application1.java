/*
 * Starts the program and decides how it opens. A license check runs at the level set by
 * versionCode, and its result gives the title text. With launch 0 the main frame is centred on the
 * screen and shown if the license is valid or if DateCheck accepts productKey; otherwise a limit
 * frame appears and the main frame is disposed. With "-version", main builds the object only for
 * licenseText and hands that text to VersionCheck.
 */
package dornebex;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.AppInfo;
import stdlib.VersionCheck;
import stdlib.newLisence;

/**
 * <p>Title: DorneBex</p>
 * <p>Description: Application1</p>
 */

public class Application1 {
  private String version = "1.05S";//version
  private String appName = "DorneBex";
  private int versionCode = 104;

  private boolean licensed = false;
  //license用
  private AppInfo productHelper = new AppInfo();
  /**
   * Taken from AppInfo when the object is created, before the constructor body runs; it is read
   * only on the unlicensed path.
   */
  private String productKey = productHelper.getDateKey();
  private boolean checked = false;
  private String licenseText = "";

  /**
   * Construct the application
   */
  private Application1(int launch) {

    newLisence licenseCheck = new newLisence();
    // setLevel has to come before checkLicense so that the check runs against this level.
    licenseCheck.setLevel(versionCode);//版チェック
    if(licenseCheck.checkLicense()){
     	licensed = true;
    }


    //▼Key付加
    licenseText = licenseCheck.describeLicense(version);


   // Used as the title only when licensed; the trial path builds its own title.
   String title = appName + " " + licenseText;



    // Any launch other than 0 skips all window work, so the -version path only fills licenseText.
    if (launch == 0) {
      DorneBexFrame frame = new DorneBexFrame();
      Image iconImg = new ImageIcon(DorneBexFrame.class.getResource(
         "HTO-org-36.png")).getImage();

      frame.setIconImage(iconImg);
      frame.validate();
      Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension fd = frame.getSize();
      // Clamping the frame size to the screen keeps the centring offsets from going negative.
      if (fd.height > sd.height) {
        fd.height = sd.height;
      }
      if (fd.width > sd.width) {
        fd.width = sd.width;
      }
      // For example, a 1920x1080 screen and an 800x600 frame give the location (560, 240).
      frame.setLocation( (sd.width - fd.width) / 2, (sd.height - fd.height) / 2);
      String programTitle = "Program: " + appName;
      if (licensed) {
        frame.setTitle(title);
        frame.setVisible(true);
      }
      else {
        DateCheck checkTime = new DateCheck();
        if (checkTime.isValid(productKey)) {
          title = appName + " " + productHelper.formatVersion(version) + " by Acme";
          frame.setTitle(title);
          frame.setVisible(true);
        }
        else {
          // usage limit reached: show the limit frame and close the main frame
          LimitEndFrame limitFrame = new LimitEndFrame();
          programTitle += " " +
              productHelper.formatVersion(version) + " " + "  by copyright Acme";
          limitFrame.setStatusText(programTitle);
          // The main frame is shown and then disposed right after the limit frame appears, so only
          // the limit frame stays open.
          frame.setVisible(true);
          limitFrame.setLocation(300,300);
          limitFrame.show();
          frame.dispose();
        }
      }
    }
  }

  /**
   * Main method
   */
  public static void main(String[] args) {
    try {
      // A failure here is only printed, and the default look and feel stays in place.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    VersionCheck check = new VersionCheck();
    int launch = 0;
    // Only an exact first argument of "-version" selects version mode; other arguments are
    // ignored.
    if (args.length > 0 && args[0].equals("-version")) {
      launch = 1;
    }

    if (launch !=0) {

      Application1 version = new Application1(launch);
      // main can read the private licenseText field because it belongs to the same class.
      check.writeVersion(version.licenseText);
    }else{
      Application1 frame = new Application1(0);
    }
  }
}
