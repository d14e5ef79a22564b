package peltalin;

/**
 * ステータスラベルを赤色に変更するリスナです。
 */
final class RedColorListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * 赤色変更リスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	RedColorListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * ステータスラベルの前景色を赤に変更します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// The label stays red. Nothing in this listener restores the previous color.
		frame.statusLabel.setForeground(java.awt.Color.red);
	}

}
