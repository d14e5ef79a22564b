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
   * Disables the start button first, then copies hklList entries, in order, into hkl0Field to
   * hkl11Field and sets their text to black.
   */
  public final void actionPerformed(ActionEvent e) {
    PoleToTextFrame panel1;

    (panel1 = panel).startButton.setEnabled(false);

    // Only the first twelve entries have a field, so any later entries fall outside the switch and
    // are ignored. With fewer than twelve entries, the remaining fields keep their previous text
    // and colour.
    // Before Material has returned a material, hklList is null and no field changes.
    for (int count = panel1.hklList == null ? 0 : panel1.hklList.length, i = 0; i < count; i++) {
      switch (i) {
        case 0:
          panel1.hkl0Field.setForeground(Color.black);
          panel1.hkl0Field.setText(panel1.hklList[i]);
          break;

        case 1:
          panel1.hkl1Field.setForeground(Color.black);
          panel1.hkl1Field.setText(panel1.hklList[i]);
          break;

        case 2:
          panel1.hkl2Field.setForeground(Color.black);
          panel1.hkl2Field.setText(panel1.hklList[i]);
          break;

        case 3:
          panel1.hkl3Field.setForeground(Color.black);
          panel1.hkl3Field.setText(panel1.hklList[i]);
          break;

        case 4:
          panel1.hkl4Field.setForeground(Color.black);
          panel1.hkl4Field.setText(panel1.hklList[i]);
          break;

        case 5:
          panel1.hkl5Field.setForeground(Color.black);
          panel1.hkl5Field.setText(panel1.hklList[i]);
          break;

        case 6:
          panel1.hkl6Field.setForeground(Color.black);
          panel1.hkl6Field.setText(panel1.hklList[i]);
          break;

        case 7:
          panel1.hkl7Field.setForeground(Color.black);
          panel1.hkl7Field.setText(panel1.hklList[i]);
          break;

        case 8:
          panel1.hkl8Field.setForeground(Color.black);
          panel1.hkl8Field.setText(panel1.hklList[i]);
          break;

        case 9:
          panel1.hkl9Field.setForeground(Color.black);
          panel1.hkl9Field.setText(panel1.hklList[i]);
          break;

        case 10:
          panel1.hkl10Field.setForeground(Color.black);
          panel1.hkl10Field.setText(panel1.hklList[i]);
          break;

        case 11:
          panel1.hkl11Field.setForeground(Color.black);
          panel1.hkl11Field.setText(panel1.hklList[i]);
          break;
      }

    }

  }
}
