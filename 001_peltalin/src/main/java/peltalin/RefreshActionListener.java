package peltalin;

/**
 * メインフレームの refresh メソッドを実行するアクションリスナです。
 */
final class RefreshActionListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * アクションリスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	RefreshActionListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * メインフレームの refresh メソッドを実行します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// Calls refresh() on the event thread, so the GUI waits until it returns.
		frame.refresh();
	}

}
