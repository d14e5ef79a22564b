package peltalin;

/**
 * メインフレームの clear メソッドを実行するアクションリスナです。
 */
final class ClearActionListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * アクションリスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	ClearActionListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * メインフレームの clear メソッドを実行します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// Calls clear() on the event thread, so the GUI waits until it returns.
		frame.clear();
	}

}
