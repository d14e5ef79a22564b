/*
 * Starts the program: checks the license, then either opens the main window or, for a -version
 * run, only produces the license text. The window title shows the license text when licensed, or a
 * trial credit line while the date check passes. Otherwise a limit frame appears and the main
 * window is disposed. The constructor does all the work; main only chooses its argument.
 */
package torvovex;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import stdlib.AppInfo;
import stdlib.DateCheck;
import stdlib.LimitEndFrame;
import stdlib.VersionCheck;
import stdlib.newLisence;

/**
 *  メインクラス
 */
public class Application1 {
    // アプリケーション起動クラス
    private String version   = "1.01"; // バージョン
    private String appName   = "SMAxisOrientation"; // アプリケーション名
    private int buildNumber  = 105; // ライセンス認証に渡す番号

    private boolean licensed = false;    // ライセンスが存在するか
    private AppInfo helper = new AppInfo();
    /**
     * Field initializers run in declaration order, so helper already exists here; moving this line
     * above it would hit a null.
     */
    private String dateKey = helper.getDateKey();
    private boolean expired = false;     // 期限切れか
    private String  licenseText   = ""; // ライセンス表記
    /**
     *  ライセンスを確認し、i == 0 のときメインウィンドウを表示する。
     */
    private Application1( int i ) {
        // 親ウィンドウ
        OrientationFrame frame1 = null;

        // ライセンス認証
        newLisence nl = new newLisence();
        nl.setLevel( buildNumber );
        if ( nl.checkLicense() ) {
            licensed = true;
        }
        // Computed in both modes, since the -version run needs only this text.
        licenseText = nl.describeLicense( version );

        String licenseAppText = appName + " " + licenseText;

        // The 1 that main passes for -version skips all window work.
        if ( i == 0 ) { // 親ウィンドウ新規宣言
            frame1 = new OrientationFrame();

            // アイコン追加
            Class cls = OrientationFrame.class;
            java.awt.Image img = new ImageIcon(cls.getResource("HTO-org-36.png")).getImage();
            frame1.setIconImage(img);

            // Validate frames that have preset sizes
            frame1.validate();

            // Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // Clamping edits only this size copy, so it moves the window rather than resizing it;
            // a 1516x300 frame on a 1280x1024 screen lands at (0, 362), and on 1920x1080 at (202,
            // 390).
            Dimension frameSize = frame1.getSize();
            if (frameSize.height > screenSize.height) {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
                frameSize.width = screenSize.width;
            }
            frame1.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

            // タイトルバーテキストを SMAxisOrientation xx.x ライセンス認証状況に変更
            String title = "Program: "+appName;

            // ライセンスが存在する場合
            if( licensed ) {
                frame1.setTitle( licenseAppText ); // ライセンスを表記
                frame1.setVisible( true );
            }
            else { /* 以下ライセンス未施行時の対応 */
                // ライセンスが存在しない場合， 期限切れかどうかを調べる
                DateCheck dc = new DateCheck();
                if ( dc.isValid(dateKey) ) {
                    // 期限内
                    frame1.setTitle( appName + " " + helper.formatVersion( version )
                                     + " by Example Labs" );
                    frame1.setVisible( true );
                } else {
                    // 期限切れ
                    // 期限付きlimitダイアログを表示
                    LimitEndFrame lef = new LimitEndFrame();
                    lef.setStatusText( title + " " + helper.formatVersion(version) + " " + " "
                           +" by copyright Example Labs" );
                    // The main window is shown first and disposed right after lef.show() returns.
                    frame1.setVisible( true );

                    lef.setLocation(300,300);
                    lef.show();

                    frame1.dispose();
                }
            }
        }
    }

    /**
     *  Main の生成と　-version オプションで boolean 0 or 1 によるバージョン表記(GUI)
     */
    public static void main(String[] args) {
        boolean verflag  = false;

        try {
            // A look-and-feel failure is printed and the default look is kept.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        VersionCheck vc = new VersionCheck();
        String[] as    = args;
        // バージョン表記を出力するか
        if ( as.length > 0 && as[0].equals( "-version" ) ) verflag = true;
	// Only an exact first argument of "-version" selects this path; other arguments are ignored.
	if ( verflag ) {
            Application1 ap1 = new Application1(1);
            vc.writeVersion(ap1.licenseText );
	}
	else {
            // The constructor shows the window itself, so the reference is not kept.
            Application1 ap = new Application1(0);
	}
    }
}
