package peltalin;

/**
 * 何も行わないアクションリスナです。
 * GUI要素が押されたときに何も処理を行いません。
 */
final class NoOpActionListener implements java.awt.event.ActionListener{
	/**
	 * 何も行わないリスナを構築します。
	 * @param frame メインフレームへの参照（未使用）
	 */
	NoOpActionListener(MainFrame frame){

	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * このメソッドでは何も処理を行いません。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){

	}

}
