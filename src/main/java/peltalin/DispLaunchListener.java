/*
 * Replaces any running display process with an RDDisp viewer for the current pole file, passing
 * the interpolation index, the rdField number and a multidisp.txt path under the home work folder.
 */
package peltalin;

/**
 * RDDisp ビューアを起動し、現在のファイルを表示するアクションリスナです。
 */
final class DispLaunchListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * 表示起動リスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	DispLaunchListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * 既存のディスプレイを閉じ、新しい RDDisp を作成して表示します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		// The old process is destroyed before the new launch, and processY is then overwritten
		// with the new process.
		if(frame.processY!=null){frame.processY.destroy();}
		RDDisp di=new RDDisp();
		String delp=frame.homeDir+"\\"+"CTR"+"\\"+"work"+"\\"+"ODFPoleFigure2"+"\\"+"multidisp.txt";
		int mode=frame.interpCombo.getSelectedIndex();
		double kval=Double.valueOf(frame.rdField.getText());
		frame.processY=di.runRdDisplay(frame.outputDir+"\\"+frame.poleNames[frame.currentIndex],mode,kval,delp);

	}

}
