package peltalin;

/**
 * メインフレームの save メソッドを実行するアクションリスナです。
 */
final class SaveActionListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * アクションリスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	SaveActionListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * メインフレームの save メソッドを実行します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// Calls save() on the event thread, so the GUI waits until it returns.
		frame.save();
	}

}
