package telronix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 開始ボタンを無効にし、ファイル一覧を各テキストフィールドに黒字で表示する
 */

final class ResultColorListener implements ActionListener {

  private PoleToTextFrame panel;

  ResultColorListener(PoleToTextFrame frame) {
    panel = frame;
  }

  /**
   * Disables the start button first, then copies fileList entries, in order, into fileField1 to
   * fileField12 and sets their text to black.
   */
  public final void actionPerformed(ActionEvent e) {
    PoleToTextFrame panel1;

    (panel1 = panel).startButton.setEnabled(false);

    // Only the first twelve entries have a field, so any later entries fall outside the switch and
    // are ignored. With fewer than twelve entries, the remaining fields keep their previous text
    // and colour.
    for (int count = panel1.fileList.length, i = 0; i < count; i++) {
      switch (i) {
        case 0:
          panel1.fileField1.setForeground(Color.black);
          panel1.fileField1.setText(panel1.fileList[i]);
          break;

        case 1:
          panel1.fileField2.setForeground(Color.black);
          panel1.fileField2.setText(panel1.fileList[i]);
          break;

        case 2:
          panel1.fileField3.setForeground(Color.black);
          panel1.fileField3.setText(panel1.fileList[i]);
          break;

        case 3:
          panel1.fileField4.setForeground(Color.black);
          panel1.fileField4.setText(panel1.fileList[i]);
          break;

        case 4:
          panel1.fileField5.setForeground(Color.black);
          panel1.fileField5.setText(panel1.fileList[i]);
          break;

        case 5:
          panel1.fileField6.setForeground(Color.black);
          panel1.fileField6.setText(panel1.fileList[i]);
          break;

        case 6:
          panel1.fileField7.setForeground(Color.black);
          panel1.fileField7.setText(panel1.fileList[i]);
          break;

        case 7:
          panel1.fileField8.setForeground(Color.black);
          panel1.fileField8.setText(panel1.fileList[i]);
          break;

        case 8:
          panel1.fileField9.setForeground(Color.black);
          panel1.fileField9.setText(panel1.fileList[i]);
          break;

        case 9:
          panel1.fileField10.setForeground(Color.black);
          panel1.fileField10.setText(panel1.fileList[i]);
          break;

        case 10:
          panel1.fileField11.setForeground(Color.black);
          panel1.fileField11.setText(panel1.fileList[i]);
          break;

        case 11:
          panel1.fileField12.setForeground(Color.black);
          panel1.fileField12.setText(panel1.fileList[i]);
          break;
      }

    }

  }
}
