/*
 * Forwards the RD radio button press to the frame's selectRd, which marks RD mode and deselects
 * the TD button.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *   RD ラジオボタン
 */
final class RdButtonListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  RdButtonListener( OrientationFrame aW ){aaFrame = aW;}     // コンストラクタ
  public final void actionPerformed( ActionEvent e ) { // ActionListener
    // RD を選択
    aaFrame.selectRd();
  }
}
