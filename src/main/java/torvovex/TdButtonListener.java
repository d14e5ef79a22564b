/*
 * Forwards the TD radio button press to the frame's selectTd, which marks TD mode and deselects
 * the RD button.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *   TD ラジオボタン
 */
final class TdButtonListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  TdButtonListener( OrientationFrame aW ){aaFrame = aW;}     // コンストラクタ
  public final void actionPerformed( ActionEvent e ) { // ActionListener
    // TD を選択
    aaFrame.selectTd();
  }
}
