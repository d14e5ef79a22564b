/*
 * Stores raw XRD file names, their BS values and a background folder, and fits a defocus
 * correction from them. computeDefocus passes the inputs to DefocusCalc and fits a cubic over its
 * curve at evenly spaced positions. It then samples that cubic at reMapDegree azimuths and evens
 * out the start of the result. setInputs must run first, because computeDefocus reads the first
 * file name.
 */
package stdlib;

import java.io.File;

public final class DefocusSession{

	private Home home = new Home();
	private String homepath = Home.readHomeDirectory();
	/**
	 * Default folder under the home path.
	 */
	private String orgDirpath = "" + homepath + "/CTR/work/ODFPoleFigure2/Defocus/BG";

	private String[] orgFileList = null;
	private double[] orgBS = null;

	//コンストラクタ。
	public DefocusSession(){

	}

	//ＸＲＤデータの生ファイル名とBS情報をセットする
	public final void setInputs(String[] files,double[] bs){

		orgFileList = files;
		orgBS = bs;

	}

	//BGフォルダのパスを変更。
	public final void setBackgroundDir(String dirpath){
		orgDirpath = dirpath;
	}

	//BGフォルダのパスを取得。
	public final String getBackgroundDir(){
		return orgDirpath;
	}

	//BGフォルダの中のBGファイル一覧取得。
	public final String[] listFiles(){

		File f = new File(orgDirpath);
		if (!f.exists()){
			return null;
		}
		String[] fList = f.list();
		String fpath = f.getAbsolutePath();

		return fList;
	}

	//BGファイルを読みこみ、適合させる。
	public final double[] computeDefocus(double percent,double thetaAngle,double azimuthAngle,double azumuthAngleStep,int reMapDegree){

		DefocusCalc defocus = new DefocusCalc();

		//入力ファイルとBS情報を設定
		defocus.filename = orgFileList;
		defocus.odfValue = orgBS;
		defocus.m = defocus.filename.length;
		CsvTableDataread tableRead = new CsvTableDataread(defocus.filename[0]);
		if (defocus.bsmplOrg) {
			tableRead.setFixedIndex(defocus.smpl);
		}
		tableRead.readTable();

		//次数を設定
		defocus.n = defocus.smpl;
		// smpl is replaced only after n has taken its old value, so these two lines must keep
		// their order.
		defocus.smpl = reMapDegree;
		defocus.bsmplOrg = true;

		double[] pppp = defocus.fitDefocus(percent,thetaAngle);

		//pppp = リニア補間する前の生データ

		double s = defocus.widFrom;
		//pppp配列の一つあたりの位置
		double p = defocus.widTo;

		// Positions run widFrom + i * widTo; for example, widFrom 10 and widTo 0.5 give 10, 10.5,
		// 11 and so on.
		double[] pppppp = new double[pppp.length];
		for(int i=0;i<pppppp.length;i++){
			pppppp[i] = s + i * p;
		}

		//3次多項式の係数の取得。
		double[] a = new double[4];

		LstSq.polyFit(pppp.length,pppppp,pppp,3,a);

		double[] b = new double[reMapDegree];
		//多項式の係数を使ってデータを作りだす。
		double ttt = 0.0;
		for(int j=0;j<b.length;j++){
			double x = azimuthAngle + j * azumuthAngleStep;
			ttt = a[3] * x * x * x + a[2] * x * x + a[1] * x + a[0];
			b[j] = ttt;
		}

		//先頭の値を上限とし、最後に増加に転じた位置を探す
		double first = b[0];
		int r = 0;
		// Values above b[0] are capped at b[0], and r ends as the last index whose value is higher
		// than the capped value just before it.
		for(int i = 0; i < b.length; i++){
			if(first < b[i]){
				b[i] = first;
			}
			if(i < b.length-1 && b[i] < b[i+1]){
				r = i+1;
			}
		}

		if(r != 0 && b[r] >= b[0]){
			for(int i=0;i<r;i++){
				b[i] = b[0];
			}
		}
		//左端が不安定なので r までを一つの直線でつなぐ
		if(r != 0 && b[r] < b[0]){
			// For example, b[0] 10, b[r] 4 and r 3 give b[1] 8 and b[2] 6.
			for(int i=1;i<r;i++){
				b[i] = b[0] - (b[0] - b[r]) / r * i;
			}
		}
		return b;
	}
}
