/*
 * Handles the Help > Manual > Manual menu item by creating a selection dialog and asking it to
 * open the manual under a fixed name, without showing the dialog itself.
 */
package torvovex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 *   Help | Manual | Manual メニュー
 */
final class ManualListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  ManualListener( OrientationFrame aW ){aaFrame = aW;}  // コンストラクタ
  // 実行内容
  public final void actionPerformed( ActionEvent e ) {
    AcrobatSelectDialog manualDialog = new AcrobatSelectDialog();
    manualDialog.openManual("SMAxcisOrientation"); // 開くマニュアルの名前
  }
}
