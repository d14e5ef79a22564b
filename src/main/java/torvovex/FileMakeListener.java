/*
 * Forwards the FileMake button press to the frame's smoothAndWriteFiles; the frame enables that
 * button only at the end of a file selection.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *   FileMake ボタン
 */
final class FileMakeListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame;  // 親ウィンドウクラスの参照
  FileMakeListener( OrientationFrame aW ){aaFrame = aW;}     // コンストラクタ
  public final void actionPerformed( ActionEvent e ) { // ActionListener
    //ファイル作成・データ生成
    aaFrame.smoothAndWriteFiles();
  }
}
