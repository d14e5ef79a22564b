package peltalin;

/**
 * メインフレームの flagSet フィールドを true に設定するアクションリスナです。
 */
final class FlagSetListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * アクションリスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	FlagSetListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * flagSet フィールドを true に設定します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// Only ever sets the flag to true. Nothing in this listener clears it.
		frame.keepParams=true;
	}

}
