/*
 * Starts the program: main sets the platform look and feel, then either prints version and license
 * text (first argument -version) or builds the main window. The constructor checks the license
 * level first. A licensed copy shows the window with the license title. Otherwise DateCheck tests
 * the machine ID and either shows the window with a version title or shows LimitEndFrame and
 * disposes of the main window.
 */
package branedex;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.AppInfo;
import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.newLisence;

public class Application1{
    private String version   = "1.15SF";
    private String appName   = "PFConnection";   // 英字でアプリケーション名を書く
    private int licenseCode  = 49;
    private boolean licensed = false;

    // CPU認証の準備
    private AppInfo guard = new AppInfo();
    /**
     * Field initializers run in textual order, so guard must stay declared above this line or
     * getDateKey would be called on null.
     */
    private String machineId = guard.getDateKey(); // マシンごとに固有のID番号の入手
    private boolean expired = false;
    private String licenseInfo = "";

    /**
     * Mode 0 builds and shows the window; any other value (main passes 1) only fills licensed and
     * licenseInfo, which main reads for -version.
     */
    private Application1(int disp_Mode) {
        newLisence licenseCode2 = new newLisence();
        licenseCode2.setLevel(licenseCode);
        if (licenseCode2.checkLicense()){
            licensed = true;
        }
        licenseInfo = licenseCode2.describeLicense(version);
        String title1 = appName + " " + licenseInfo;
        if(disp_Mode == 0){
            PoleConnectFrame frame = new PoleConnectFrame();
            ImageIcon iii= new ImageIcon(PoleConnectFrame.class.getResource("HTO-org-36.png"));
            frame.setIconImage(iii.getImage());
            frame.validate();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); //画面サイズの取得
            Dimension frameSize = frame.getSize();   //枠サイズの取得
            // Clamping before centring keeps the position non-negative: a 1920x1080 screen and an
            // 800x600 frame give (560, 240), while a frame 1200 high counts as 1080 high and is
            // placed at y = 0.
            if (frameSize.height > screenSize.height) {   //画面からはみ出さない処理
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2); //表示位置の設定
            String title2 = "Program: " + appName;
            if (licensed == true){
                frame.setDisplayTitle(title1);
                frame.setVisible(true);
            } else {
                DateCheck key = new DateCheck();
                boolean go = key.isValid(machineId);
                if (go) {
                    String title3 = appName
                            + " " + guard.formatVersion(version)
                            + " by CTR";
                    frame.setDisplayTitle(title3);
                    frame.setVisible(true);
                } else {
                    LimitEndFrame lef = new LimitEndFrame();
                    lef.setStatusText(title2
                            + " " + guard.formatVersion(version) + " "
                            + "  by copyright CTR "
                            + "");
                    frame.setVisible(true);
                    lef.setLocation(300, 300);
                    lef.show();
                    // The main frame is disposed right after LimitEndFrame is shown, leaving
                    // LimitEndFrame as the window the user sees.
                    frame.dispose();
                }
            }
        }
    }

    /**
     * メイン関数
     * @param args String[]
     */
    public static void main(String[] args) {
        // Windows標準のルック＆フィールの設定
        // JAVAのルックアンドフィールではなくWindows標準を用いる
        try{
            // If setting the look and feel fails, the stack trace is printed and startup continues
            // with the default look and feel.
            String lafName = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(lafName);
        } catch(Exception e){
            e.printStackTrace();
        }
        // 起動時にバージョンとライセンス情報を表示させるかどうかにより場合分け
        VersionCheck vc = new VersionCheck();
        boolean switchover = false;
        String[] args1 = args;
        // Only an exact first argument of -version switches mode; any other arguments are ignored.
        if (args1.length > 0){
            if(args1[0].equals("-version")){
                switchover = true;
            }
        }
        if (switchover){
            Application1 application = new Application1(1);
            String s = application.licenseInfo;
            vc.writeVersion(s);
        } else {
            new Application1(0);
        }
    }
}
