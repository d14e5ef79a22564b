/*
 * Listener for the Help > Version menu item; its handler body is empty, so choosing the item has
 * no effect.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class VersionListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame;   // 親ウィンドウクラスの参照
  VersionListener( OrientationFrame aW ){aaFrame = aW;}   // コンストラクタ
  // 処理なし
  public final void actionPerformed( ActionEvent e ) {
  }
}
