/*
 * Opens a new manual selection dialog from the Help > Manual > Acrobat menu item each time it is
 * chosen, placed at (300, 300) with size 600x200.
 */
package torvovex;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import stdlib.AcrobatSelectDialog;

/**
 *   Help | Manual | Acrobat メニュー
 */
final class AcrobatListener implements ActionListener {
  // ****** ゆるリスナーの設定 ******************************************
  private OrientationFrame aaFrame ;  // 親ウィンドウクラスの参照
  AcrobatListener( OrientationFrame aW ){aaFrame = aW;}  // コンストラクタ
  // 実行内容
  public final void actionPerformed( ActionEvent e ) {
    AcrobatSelectDialog acrobatDialog = new AcrobatSelectDialog();
    acrobatDialog.setLocation(300,300);
    acrobatDialog.setSize( new Dimension( 600, 200 ) );
    acrobatDialog.show();
  }
}
