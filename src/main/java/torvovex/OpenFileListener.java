/*
 * Forwards the file-selection button press to the frame's selectDirectory, which picks files,
 * remembers the directory and launches display processes.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *   ファイル選択ボタン
 */
final class OpenFileListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  OpenFileListener( OrientationFrame aW ){aaFrame = aW;}     // コンストラクタ
  public final void actionPerformed( ActionEvent e ) { // ActionListener
    //ダイアログを表示・今後のためホームディクレトリの設定
    aaFrame.selectDirectory();
  }
}
