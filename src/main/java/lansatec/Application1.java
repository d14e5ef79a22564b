/*
 * Starts the desktop program and gates its main window on a license check. main sets the system
 * look and feel, then builds one instance either in version mode (1), which only runs the license
 * check and hands the license description to VersionCheck.writeVersion, or in window mode (0),
 * which also builds and centers a PoleFigureFrame. In window mode, a licensed run shows the frame;
 * an unlicensed run asks DateCheck about the AppInfo key and either shows the frame or shows a
 * LimitEndFrame and disposes the main one.
 */
package lansatec;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.AppInfo;
import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.newLisence;

public class Application1 {
    private String version = "1.06S";
    private String appName = "LansaTec";
    private int licenseLimit = 1000;
    private boolean licensed = false;
    private AppInfo codec = new AppInfo();
    /**
     * Field initializers run in textual order, so codec must stay declared above this line or
     * getDateKey would be called on null.
     */
    private String hostKey = codec.getDateKey();
    private boolean checked = false;
    /**
     * main reads this after construction in version mode, so it must be filled even when _cmode is
     * not 0.
     */
    private String licenseInfo = "";

    //Construct the application
    
    private Application1(int _cmode,String arg[]) {
        newLisence checkKey = new newLisence();
        checkKey.setLevel(licenseLimit);
        if(checkKey.checkLicense()) licensed = true;
        licenseInfo = checkKey.describeLicense(version);
        String titleStr = appName + " " + licenseInfo;
        if (_cmode == 0) {
            PoleFigureFrame frame = new PoleFigureFrame();
            // 环境参数
            if(arg.length==4) if(arg[0].equals("-AUTO")) {
                    String[] ban = new String[2];
                    ban[0]=arg[2];
                    ban[1]=arg[3];
                    frame.setFiles(arg[1],ban);
            }
            ImageIcon iniIcon = new ImageIcon(PoleFigureFrame.class.getResource("HTO-org-36.png"));
            frame.setIconImage(iniIcon.getImage());
            frame.validate();
            //用程序补救不能显示所有画面 center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            // Clamping before centering keeps the location non-negative; a 2000-wide frame on a
            // 1920-wide screen clamps to 1920, giving x = 0.
            if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
            if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
            // For a 1920x1080 screen and an 800x600 frame this places the frame at (560, 240).
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            String prgKey = "Program: " +appName;
            if(licensed) {
                frame.setTitle(titleStr);
                frame.setVisible(true);
                } else {
                    DateCheck checkDate = new DateCheck();
                    if(checkDate.isValid(hostKey)) {
                        titleStr = appName + " " + codec.formatVersion(version) + " by Sample Lab";
                        frame.setTitle(titleStr);
                        frame.setVisible(true);
                    } else {
                        // Reached only when unlicensed and DateCheck rejects hostKey.
                        LimitEndFrame exFrame = new LimitEndFrame();
                        exFrame.setStatusText(prgKey + " " + codec.formatVersion(version) + " " + "  by copyright Sample Lab");
                        frame.setVisible(true);
                        exFrame.setLocation(300, 300);
                        exFrame.show();
                        frame.dispose();
                    }
                   }
        }
    }
    
    //Main method
    public static void main(String[] args) {
        try {
            //Set System L&F
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // A look-and-feel failure is only printed; startup continues with the default look.
            e.printStackTrace();
        }
        VersionCheck versionCheck = new VersionCheck();
        int lisMode = 0;
        // "-version" must be the first argument.
        if(args.length>0) if(args[0].equals("-version")) lisMode = 1;

        if(lisMode!=0) {
            Application1 agg = new Application1(1,args);
            versionCheck.writeVersion(agg.licenseInfo);
        } else new Application1(0,args);

    }
}
