/*
 * Starts the program and checks its license. main sets the system look and feel. It then picks
 * mode 1 when the first argument is "-version" and mode 0 otherwise. The constructor always checks
 * the license through newLisence and builds a license description. In mode 0 it builds and centres
 * a MainFrame and chooses what to show from three cases: licensed, still within the date limit, or
 * expired. In mode 1 the constructor builds no window, and main passes the license description to
 * VersionCheck.writeVersion.
 */
package telmelix;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.AppInfo;
import stdlib.VersionCheck;
import stdlib.newLisence;

public class Application1 {
    //明示的にバージョン情報を入れる
    private String version="1.01";
    private String appName="PoleFigureStepChanger";
    
    /**
     * This value is passed to newLisence.setLevel before checkLicense runs.
     */
    private int trialLimit=1000;
    private boolean licensed=false;
    private AppInfo helper=new AppInfo();
    /**
     * Field initializers run in declaration order, so helper already exists when this date key is
     * taken. It is later checked by DateCheck.isValid.
     */
    private String key=helper.getDateKey();
    private boolean checked=false;
    private String licenseInfo="";

    //Construct the application
    private Application1(int mode) {
    	//ライセンスのチェックはここで行う  
		newLisence l=new newLisence();
		l.setLevel(trialLimit);
		if(l.checkLicense()){//ライセンスが存在する場合
			licensed=true;
		}
		// This is computed in every mode, so mode 1 still has the text that main hands to
		// VersionCheck.
		licenseInfo=l.describeLicense(this.version);
    	String headStr=appName+" "+licenseInfo;
    	
    	// Mode 1 and any other value fall to default and return without creating a window.
    	switch(mode){
    	case 0:
            MainFrame frame = new MainFrame();
            //フレームアイコンの設定
            frame.setIconImage(new ImageIcon(MainFrame.class.getResource("HTO-org-36.png")).getImage());

            //Validate frames that have preset sizes
            frame.validate();
    
            //Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // The frame size comes from MainFrame's own setSize. Each dimension is clamped to the
            // screen before centring. Example: with a 1280x800 screen and a 661x326 frame, the
            // location is (309, 237).
            Dimension frameSize = frame.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            frame.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height) / 2);
            
        	String loginStr="Program: "+appName;
            // A valid license shows the frame titled with the license description and skips the
            // date check.
            if(licensed){//ライセンスが認証されている場合
            	frame.setTitle(headStr);
            	frame.setVisible(true);
            	return;
            }
            //ライセンスは認証されていない場合
            DateCheck d=new DateCheck();
            // Unlicensed but the date key is still valid: the frame is shown with the formatted
            // version instead of the license text.
            if(d.isValid(key)){//使用期限内の場合
            	frame.setTitle(appName+" "+helper.formatVersion(this.version)+" by Example Corp");
            	
            	frame.setVisible(true);
            	return;
            }
            //使用期間を過ぎていた場合
            LimitEndFrame e=new LimitEndFrame();
            e.setStatusText(loginStr+" "+helper.formatVersion(this.version)+" "+" "+" by copyright Example Corp");
            
            frame.setVisible(true);
            e.setLocation(300,300);
            e.show();
            frame.dispose();
            return;
    	default:
    		return;
    	
    	}
    }

    //Main method
    public static void main(String[] args) {
        try {
            // A failure to set the look and feel is printed and otherwise ignored, so start-up
            // continues with the default look.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
	
    	VersionCheck v=new VersionCheck();
    	int mode=0;
		
	// Only args[0] is examined. Any value other than "-version" keeps mode 0.
	if(args.length>0){
    		String s=args[0];
    		if(s.equals("-version")) mode=1;
    	}
    	//mode=1:-versionオプションあり
    	switch(mode){
    	case 0:
    		//GUIのバージョンを起動
    		new Application1(0);
    		return;

    	case 1:
    		//ライセンス情報のみを取得する
    		Application1 app1=new Application1(1);
    		
    		// main is inside the class, so it can read the private licenseInfo of the instance it
    		// just built.
    		v.writeVersion(app1.licenseInfo);
    		return;
    	
    	default:
    		return;
    	
    	}
    }
}
