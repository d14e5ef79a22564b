package peltalin;

/**
 * チェックボックス同期リスナです。
 * flagCheckBox が未選択の場合、smoothCheckBox の選択も解除します。
 */
final class CheckboxSyncListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * チェックボックス同期リスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	CheckboxSyncListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * flagCheckBox が未選択の場合、smoothCheckBox の選択を解除します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// One-way link: unchecking flagCheckBox clears smoothCheckBox, but checking it leaves
		// smoothCheckBox as it is.
		if(!frame.flagCheckBox.isSelected()){
			frame.smoothCheckBox.setSelected(false);

		}

	}

}
