/*
 * Gathers the current pole file's angles and radius, plus the thickness, absorption, fit method
 * and kt choice, into an AbsGraphdisp. These values are fed to AbsoGraph, which exports
 * AbsoGraph.txt into outputDir, and then MultiDisp.jar is started on that file.
 */
package peltalin;

/**
 * AbsoGraph のデータを書き出し、MultiDisp で表示するアクションリスナです。
 */
final class GraphLaunchListener implements java.awt.event.ActionListener{
	/* メインフレームへの参照 */
	private MainFrame frame;

	/**
	 * グラフ起動リスナを構築します。
	 * @param frame メインフレームへの参照
	 */
	GraphLaunchListener(MainFrame frame){
		this.frame=frame;
	}

	/**
	 * アクションイベント発生時に呼び出されます。
	 * AbsoGraph のデータを計算して書き出し、グラフ表示を起動します。
	 * @param e アクションイベントオブジェクト
	 */
	public final void actionPerformed(java.awt.event.ActionEvent e){
		MainFrame fr=frame;
		AbsGraphdisp g=new AbsGraphdisp();
		double galfa=fr.poleFiles[fr.currentIndex].startAngle;
		double ealfa=fr.poleFiles[fr.currentIndex].stopAngle;
		double stepalfa=fr.poleFiles[fr.currentIndex].angleStep;
		int m=fr.fitMethodCombo.getSelectedIndex();

		double Mesure_Theta=fr.poleFiles[fr.currentIndex].radius;
		double thlength=Double.valueOf(fr.thicknessField.getText()).doubleValue();
		double Mu=Double.valueOf(fr.absField.getText()).doubleValue();
		int munit=fr.unitCombo.getSelectedIndex();
		// Absorption is scaled by the unit index: 1 multiplies by 0.1, 2 by 0.0001, 3 by
		// 0.0000001, and any other index leaves it unchanged; e.g. 50 at index 2 becomes 0.005.
		switch(munit){
			case 1:Mu=Mu*0.1;break;
			case 2:Mu=Mu*0.0001;break;
			case 3:Mu=Mu*0.0000001;break;
			default:break;
		}
		boolean bcflag=fr.ktRadio.isSelected();

		g.xMin=galfa;
		g.xMax=ealfa;
		// yMin carries the angle step and yMax the radius, and they are passed on in those roles
		// below.
		g.yMin=stepalfa;
		g.yMax=Mesure_Theta;
		g.count=m;
		g.visible=bcflag;
		g.scaleX=thlength;
		g.scaleY=Mu;

		String output_dir=fr.outputDir;
		AbsoGraph ag=new AbsoGraph();
		AbsoGraph.setRange(g.xMin,g.xMax,g.yMin);
		ag.setParameters(g.yMax,g.scaleY,g.scaleX,g.count,g.visible);

		String name="AbsoGraph.txt";

		AbsoGraph.setTitles("AbsoGraph",output_dir,name);


			// Runs after setRange, setParameters and setTitles, and writes the file that the
			// viewer then opens.
			ag.exportData(output_dir,name);


		/* グラフを表示します */

			String dirval=g.title+"\\"+"CTR"+"\\"+"bin";
			String filpath=output_dir+"\\"+name;
			String[] filePath=new String[1];
			filePath[0]=dirval+"\\"+"MultiDisp.jar";
		String[] command=new String[4];
		command[0]="java";
		command[1]="-jar";
		command[2]=filePath[0];
			// A char plus a String concatenates, so this wraps the path in double quotes.
			command[3]='"'+filpath+'"';
		new stdlib.AppsExecList(command);

	}

}
