package peltalin;

/**
 * 何も行わないアイテムリスナです。
 * コンポーネントの選択状態変更時にイベントが発生しますが、特に処理は行いません。
 */
final class NoOpItemListener implements java.awt.event.ItemListener{
	/**
	 * 何も行わないリスナを構築します。
	 * @param frame メインフレームへの参照（未使用）
	 */
	NoOpItemListener(MainFrame frame){

	}

	/**
	 * アイテムの選択状態が変更されたときに呼び出されます。
	 * このメソッドでは何も処理を行いません。
	 * @param e イベントオブジェクト
	 */
	public final void itemStateChanged(java.awt.event.ItemEvent e){

	}

}
