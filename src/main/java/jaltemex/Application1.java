/*
 * Starts the program by checking the licence for this product code. It then builds the main
 * orientation frame, clamped to the screen and centred. The frame is kept and shown only when the
 * licence or the date check passes; otherwise a limit frame is shown instead. With the -version
 * argument no window is built, and the licence description is written out through VersionCheck.
 */
package jaltemex;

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

public class Application1 {
    private String version="1.07S";
    private String appName="JalteMex";
    private int productCode=95;
    private boolean legacyFlag=false;
    private boolean licensed=false;
	private AppInfo systemInfo = new AppInfo();
	private String dateKey=systemInfo.getDateKey();
	private boolean debugFlag=false;
	private String licenseText="";
    private boolean checkedFlag=false;
    /**
     * Licence checking runs for every runlevel, so licenseText is set for the -version path; only
     * runlevel 0 builds a window.
     */
    private Application1(int runlevel){
        newLisence lisence=new newLisence();
        lisence.setLevel(productCode);
        if(lisence.checkLicense())
            licensed=true;
        licenseText=lisence.describeLicense(version);
       String appNamePlusVersion=appName+" "+licenseText;
        if(runlevel==0){
      PolyOrientationFrame f0=new PolyOrientationFrame();
      Image icon
      = new ImageIcon(
      f0.getClass().getResource("HTO-org-36.png")).getImage();
      f0.setIconImage(icon);
    f0.validate();
      // The frame size is clamped to the screen before centring, so the computed location is never
      // negative.
      Dimension D= Toolkit.getDefaultToolkit().getScreenSize();
      Dimension d= f0.getSize();
      if(d.height>D.height)
        d.height=D.height;
      if(d.width>D.width)
        d.width=D.width;
      f0.setLocation((D.width - d.width) / 2, (D.height- d.height) / 2);
      String programNamePlusVersion="Program: "+appName;
      // a valid licence skips the trial date check
      if(licensed)              f0.setSampleInfo(appNamePlusVersion);
        else{
            DateCheck dcheck=new DateCheck();
              if(dcheck.isValid(dateKey))
              f0.setSampleInfo(appName+" "+systemInfo.formatVersion(version)+" by ACME");
              else{
                // When both checks fail, the main frame is briefly shown, the limit frame is
                // opened and the main frame disposed; the return skips the final setVisible.
                LimitEndFrame limit= new LimitEndFrame();
                limit.setStatusText(programNamePlusVersion+" "+systemInfo.formatVersion(version)+" "+"  by copyright ACME");
                f0.setVisible(true);
                limit.setLocation(300,300);
                limit.show();
                f0.dispose();
                return;
              }
        }

      f0.setVisible(true);

        }
    }
    public static void main(String[] args) {
        try {
// A failed look-and-feel change is only printed, and startup continues with the default.
UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
} catch (Exception e) { e.printStackTrace(); }
        VersionCheck vcheck=new VersionCheck();
      boolean versionFlag=false;
      // Only the first argument is examined, and it must equal -version exactly.
      if(args.length>0 && args[0].equals("-version"))
          versionFlag=true;
      if(versionFlag){
          Application1 a=new Application1(1);
        vcheck.writeVersion(a.licenseText);
      }
      else {
         new Application1(0);
      }
    }
}
