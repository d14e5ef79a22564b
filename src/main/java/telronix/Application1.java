/*
 * Starts the program: main picks a mode from the command line, and the private constructor checks
 * the license. With flag 1 (used by -version) it only computes the license text; with flag 0 it
 * builds, centers and shows the main PoleToTextFrame. An unlicensed run goes on while DateCheck
 * accepts the machine code from AppInfo; otherwise a LimitEndFrame is shown and the main frame is
 * disposed. After the license branch, menu items are enabled and the mode stored by ModeInit is
 * applied.
 */
package telronix;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.AppInfo;
import stdlib.newLisence;

// #################################################### Application1
/** ライセンスを確認してメイン画面を表示する起動クラス
  */
public class Application1 {

   private String version = "8.47";
   private int trialPeriod = 60; // 試用期間
   private String productCode = "PFtoODF3";
   private boolean licensed = false;
   private AppInfo machineIdGenerator = new AppInfo();
   /**
    * Computed once when the object is built, from AppInfo.getDateKey(); this is the value
    * DateCheck.isValid tests when no license is found.
    */
   private String machineCode = machineIdGenerator.getDateKey();
   private boolean expired = false;
   private String licenseKey = "";
   
  /** 
    * -version でバージョン表示，-TXT2ODF <file> でファイルを開いて起動
    */
  public static void main(String[] args) {
      String filename = null;
      boolean version = false;
  
       // A look-and-feel failure is only printed, and startup continues with the default look.
       try {
            UIManager.setLookAndFeel(
           UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
      e.printStackTrace();
    }
    VersionCheck versionCheck=new VersionCheck();
    if (args.length > 0 && args[0].equals("-version")){
      version = true;
    }
    // With -version no window is built: constructor flag 1 only fills licenseKey, which is then
    // passed to VersionCheck.writeVersion.
    if (version){
      String msgx="";
      Application1 application =
        new Application1(1,null);
      msgx=application.licenseKey;
      versionCheck.writeVersion(msgx);
    } else {
      // A file is opened only when there are exactly two arguments and the first is -TXT2ODF; any
      // other argument list starts with no file.
      if( args.length == 2 && args[0].equals("-TXT2ODF") ) {
        filename = args[1];
      } // ----------------------------- if( args.length == 2 && args[0].equals("-TXT2ODF") )
  
      Application1 application =
        new Application1(0,filename);
    }
  } // ----------------------------- main(String[] args)
  
   /**
    * flag 0 shows the main frame, and any other value stops once the license text is set. filename
    * may be null.
    */
   private Application1(int flag,String filename) {
    newLisence lisence = new newLisence();
    { lisence.setLevel(trialPeriod);
      { if (lisence.checkLicense()){
        licensed = true;
      }
      licenseKey = lisence.describeLicense(version);
      String id = productCode + " " + licenseKey;
      { if (flag == 0) {
        PoleToTextFrame frame = new PoleToTextFrame();
        ImageIcon icon = 
          new ImageIcon(PoleToTextFrame.class.getResource("HTO-org-36.png") );
        frame.setIconImage(icon.getImage());
        // The file is opened before the frame is validated and placed.
        if (filename != null) frame.openFile(filename);
        frame.validate();
        Dimension screenSize =
          Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Only the local size used for placement is clipped, so the offsets are never negative.
        // For example, an 800x600 frame on a 1920x1080 screen goes to (560, 240).
        if (frameSize.height > screenSize.height) {
          frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width)/2,
          (screenSize.height - frameSize.height)/2);        
        String productstrg = "Program: " + productCode;
        if(licensed) {
          frame.setFileNameText(id);
          frame.setVisible(true);

      } else {
      	// Without a license the program runs only while DateCheck accepts the machine code, and
      	// the title then shows the formatted version instead of the license key.
      	DateCheck date = new DateCheck();
      	if (date.isValid(machineCode)){
    	  id = productCode + " " +
      	  machineIdGenerator.formatVersion(version)+
      	  " by ExampleCo";
    	  frame.setFileNameText(id);
   	  frame.setVisible(true); 
        } else{
        // When the date check fails, the limit window shows the product and version, and the main
        // frame is disposed right after it is shown.
        LimitEndFrame limitEndFrame=new LimitEndFrame();
        String endMessage = productstrg 
        +" " + machineIdGenerator.formatVersion(version) 
        +" " + "";
        limitEndFrame.setStatusText(endMessage);
        frame.setVisible(true);
        limitEndFrame.setLocation(300, 300);
        limitEndFrame.show();
        frame.dispose();
      	}
      }
        // メニュー項目の初期設定
      frame.insideTextItem.setEnabled(true);
      frame.outsideTextItem.setEnabled(true);
      frame.siemensItem.setEnabled(true);
      frame.halfItem.setEnabled(true);
      frame.standardOdfItem.setEnabled(true);
      frame.standardOdf25Item.setEnabled(true);
      frame.texToolsTxtItem.setEnabled(true);
      frame.setPopLaMode(true);
      frame.texToolsPolItem.setEnabled(true);
      frame.texToolsPolCwItem.setEnabled(true);

      // This menu setup and the mode loading run after every license branch, including the one
      // that disposed the frame.
      frame.setLabotexMode(false,false);
        
      // モードを読み込み，設定（未設定なら2）
      ModeInit modeInit = new ModeInit();
      int ipoptam = modeInit.readMode();
      // Any negative value from readMode, not only -1, falls back to mode 2.
      if( ipoptam < 0 ) { ipoptam = 2; }
      frame.setMode(ipoptam);
      }
  
    } }
  }
  } // -------------------- Application1 constructor

} // ################################################# END Application1
