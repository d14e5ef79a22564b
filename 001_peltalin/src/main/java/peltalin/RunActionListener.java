package peltalin;

/**
 * メインフレームの run メソッドを実行するアクションリスナです。
 */
final class RunActionListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * アクションリスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	RunActionListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * メインフレームの run メソッドを実行します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// Delegates to run(). The listener keeps nothing but the frame reference.
		frame.run();
	}

}
