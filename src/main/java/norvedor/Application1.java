/*
 * Starts the pole display program. main sets the system look and feel, reads the first argument,
 * and builds an Application1 in either version mode or normal mode. The constructor checks the
 * license at level licenseCode and builds the title from the license description. In normal mode
 * it also creates and centres the PoleDisplayFrame with its icon. A licensed run, or an unlicensed
 * one that passes the date check for the machine key, loads the arguments into the frame and shows
 * it. An expired run shows a limit-end window instead.
 */
package norvedor;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.AppInfo;
import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.newLisence;

public class Application1 {
    private String version = "1.40S";
    private String programName = "GPPoleDisplay";

    private int licenseCode = 26;
    private boolean licensed = false;
    private AppInfo licenseChecker = new AppInfo();
    /**
     * This key comes from the AppInfo instance created with the object, and it is only consulted
     * through DateCheck.isValid when the license check fails.
     */
    private String machineId = licenseChecker.getDateKey();
    private boolean checked = false;
    private String licenseName = "";
    
    private Application1(int mode, String[] argSptv, String stepMode) {
        // インスタンス作成
        // LicenseCheck
        newLisence lissnceObj = new newLisence();
        lissnceObj.setLevel(licenseCode);
        if (lissnceObj.checkLicense())
        	licensed = true;
        // This is computed in every mode, because version mode creates an instance only to read
        // licenseName and write it out.
        licenseName = lissnceObj.describeLicense(version);
        String titleText = programName+" "+licenseName;
        // Mode 1 builds no frame, so the constructor returns once the license fields are set.
        if (mode == 0) { // mode==0は通常モード、1はバージョンチェックモード
	        PoleDisplayFrame frame = new PoleDisplayFrame();

	        Image iconImage = new ImageIcon(PoleDisplayFrame.class
	                .getResource("HTO-org-36.png")).getImage();
                  frame.setIconImage(iconImage);
	
	        frame.validate();
	        //Center the window
	        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	        Dimension frameSize = frame.getSize();
	        // Clamping keeps the centring offsets from going negative: a frame 1200 wide on a
	        // 1024-wide screen is treated as 1024 wide, which gives x = 0.
	        if (frameSize.height > screenSize.height) {
	            frameSize.height = screenSize.height;
	        }
	        if (frameSize.width > screenSize.width) {
	            frameSize.width = screenSize.width;
	        }
	        // For example, a 1920x1080 screen and an 800x600 frame give a position of (560, 240).
	        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	        String copyright = "Program: " + programName;
	
	        if (licensed) {// ライセンスに登録されている場合
	            frame.setTitleText(titleText);
	            frame.loadFromArguments(argSptv,stepMode);
	            frame.setVisible(true);
	        }
	        else{// ライセンスに登録されていない場合
	            DateCheck dtchk = new DateCheck();
	            if(dtchk.isValid(machineId)){//ライセンス期限以内
	                // ライセンスに登録されていない場合の表示タイトル
	                frame.setTitleText(programName+" "+licenseChecker.formatVersion(version)+
		                " by ExampleCo");
	                frame.loadFromArguments(argSptv, stepMode);
	                frame.setVisible(true);
	            }
	            else{//ライセンス期限切れ
	            	LimitEndFrame limitFrame = new LimitEndFrame();
	            	limitFrame.setStatusText(copyright + " " + licenseChecker.formatVersion(version)
	                                 +" "+ "  by copyright ExampleCo");
	                // The frame is shown and then disposed right after the limit window opens, so
	                // only the limit window stays on screen.
	                frame.setVisible(true);
	            	limitFrame.setLocation(300,300);
	            	limitFrame.show();
	            	frame.dispose();
	            }
        	}
        }
    }
    //Main method
    public static void main(String[] argSptv) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception eobj) {
            // If the look and feel cannot be set, the stack trace is printed and start-up
            // continues with the default look and feel.
            eobj.printStackTrace();
        }
        VersionCheck vrsnChk = new VersionCheck();
        boolean versionCheckMode=false;
        // Only an exact "-version" as the first argument selects version mode, and any remaining
        // arguments are then ignored.
        if(argSptv.length>0&&argSptv[0].equals("-version")){
        	versionCheckMode = true;
        }
        if(versionCheckMode){
        	Application1 pdp = new Application1(1,null,"0");
        	vrsnChk.writeVersion(pdp.licenseName);
        } else {
            // With two or more arguments, only the three listed switches start the program; any
            // other first switch leads to no instance being created.
            if(argSptv.length>=2){
            	if(argSptv[0].equals("-LABOTEX")||
    			   argSptv[0].equals("-TXT2")||
    			   argSptv[0].equals("-TXT2YPOSITION")){
            		// For -TXT2YPOSITION the last argument becomes the step mode, so
            		// "-TXT2YPOSITION a.txt 5" passes "5".
            		if(argSptv[0].equals("-TXT2YPOSITION")){
            			Application1 pdp = new Application1(0,argSptv,argSptv[argSptv.length-1]);
            		} else {
            			Application1 pdp = new Application1(0,argSptv,"0");
                	}
            	}
            } else {
               	// Zero or one argument opens the frame with no file arguments, so a single switch
               	// given alone is ignored.
               	Application1 pdp = new Application1(0,null,"0");
            }
        }    
    }
}
