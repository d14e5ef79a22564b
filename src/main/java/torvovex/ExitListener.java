/*
 * Forwards the File > Exit menu item to the frame's exitApplication, which ends the display
 * processes before the program quits.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  ExitListener( OrientationFrame aW ){aaFrame = aW;}     // コンストラクタ
  public final void actionPerformed( ActionEvent e ) { // ActionListener
    // ウィンドウ・プロセス終了
    aaFrame.exitApplication();
  }
}
