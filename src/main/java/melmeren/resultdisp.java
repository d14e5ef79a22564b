/*
 * Reads a tab-separated result table and starts one display process per averaged grid. The table's
 * header columns name data sets and its rows name grid files. Columns that hold any zero value are
 * dropped. For each row file, the grids of the remaining data sets are loaded from the ORG data
 * directory for the given type, summed and averaged, and the average is written as x/y/value lines
 * into DISP. Every file in DISP is then shown in its own PoleDisplayTXT2.jar process. The handles
 * are kept in processes, so a later run ends the earlier windows before it starts new ones.
 */
package melmeren;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.AppsExecList;
import stdlib.FileRead;
import stdlib.FileLineWriter;
import stdlib.Home;
import stdlib.Marume;
import stdlib.TXT2Read;

public class resultdisp {
	
	private Home home = new Home();
	private String baseDir = Home.readHomeDirectory();
	String orgDir = baseDir + "/CTR/work/PoleHKLUVWSearch/ORG";
	private String dispDir = baseDir + "/CTR/work/PoleHKLUVWSearch/DISP";
	
	/**
	 * Holds the processes started by the last launchDisplays call, so that the next call can
	 * destroy them.
	 */
	private Process[] processes = null;
	
	boolean autoScale = true;
	
	//起動引数を拡張形式にするか否か
	private boolean extendedArgs = true;
		
	/**
	 * 表示アプリケーション（PoleDisplayTXT2.jar）を起動する
	 * @param dataType
	 * @param resultPath
	 * @return
	 */
	public final Process[] generateDisplays(String dataType, String resultPath) {

		int headerLine = 0;
		
		FileRead fr = new FileRead(resultPath);
		
		// 行の読み込み
		String[] lines = fr.readLines();

		// 重心データの読み込みを開始
		for (int i=0; i<lines.length; i++) {
			if (lines[i].lastIndexOf("Result") >= 0) {
				headerLine = i + 1;
			}
		}
		
		StringTokenizer st = new StringTokenizer(lines[headerLine], "\t");
		int kinds = st.countTokens();
		
		// Every line after the header is a data row: its first token is the row name and the rest
		// are numbers in header-column order.
		String[] cnames = new String[lines.length - headerLine - 1];
		String[] names = new String[kinds];
		double[][] data = new double[cnames.length][kinds];

		int cnt = 0;
		while (st.hasMoreTokens()) {
			names[cnt++] = st.nextToken();
		}
		
		cnt = 0;
		for (int i=headerLine + 1; i<lines.length; i++) {
			cnt = 0;
			st = new StringTokenizer(lines[i], "\t");
			cnames[i - headerLine - 1] = st.nextToken();
			while (st.hasMoreTokens()) {
				data[i - headerLine - 1][cnt++] = Double.valueOf(st.nextToken()).doubleValue();
			}
		}
		
		//データに0を含む場合は表示しない
		boolean[] isgood = new boolean[kinds];
		for (int i=0; i<isgood.length; i++) {
			isgood[i] = true;
			for (int j=0; j<cnames.length; j++) {
				// One zero in any row removes the whole column from averaging.
				if (data[j][i] == 0) {
					isgood[i] = false;
				}
			}
		}

		String[] processnames = null;
		int process_cnt = 0;
		for (int i=0; i<isgood.length; i++) {
			if (isgood[i]) {
				process_cnt++;
			}
		}
		
		processnames = new String[process_cnt];
		process_cnt = 0;
		for (int i=0; i<isgood.length; i++) {
			if (isgood[i]) {
				processnames[process_cnt++] = names[i];
			}
		}
		//{}を除去
		processnames = stripBraces(processnames);
		
		//ファイル名を変換する（,を除去し.TXTを付加）
		cnames = toTxtNames(cnames);
		
		// With no data rows, nothing is deleted, written or launched, and null is returned.
		if (cnames.length > 0) {
			return writeAverages(processnames, dataType, cnames);
		} else {
			return null;
		}
	}
	
	/**
	 * 平均値を算出して表示データを作成する
	 * @param names
	 * @param dataType
	 * @param dataNames
	 * @return
	 */
	private Process[] writeAverages(String[] names, String dataType, String[] dataNames) {
		double stepX = 1;
		double[][] data = null;

		//DISPディレクトリ内の削除
		File deldir = new File(dispDir);
		// Emptying DISP first means that launchDisplays, which lists the directory, shows only the
		// files written in this run.
		if (deldir.exists()) {
			File[] files = deldir.listFiles();
			for (int i=0; i<files.length; i++) {
				files[i].delete();
			}
		}
		
		//個数分ループ
		for (int i=0; i<dataNames.length; i++) {
			stepX = 1;
			TXT2Read tr = new TXT2Read();
			for (int j=0; j<names.length; j++) {
				// This is an empty string when no entry in the type directory has exactly this
				// name.
				String dataPath = findDataFile(names[j], dataType);
				String txtPath = dataPath + "/" + dataNames[i];
				boolean success = false;
				
				//データ読み込み
				if (tr.load(txtPath)) {
					stepX = tr.getBounds()[2];
					success = true;
					
					double[][] dataB = tr.getGrid();
					// The sum is allocated fresh at the first data set of each file, so totals
					// never carry over from the previous file. addMatrices then adds the grid into
					// it.
					if (j == 0) data = new double[dataB.length][dataB[0].length];		//初回のみ生成
					
					//加算マトリクス
					data = addMatrices(data, dataB);
				}

				//失敗すれば終了
				if (!success) {
					// One unreadable grid aborts the whole run; files already written to DISP stay
					// there.
					return null;
				}
			}
			
			//平均値を計算
			if (data == null) {
				return null;
			}
			// Each cell is the sum divided by the number of data sets. With stepX 5, cell [2][3]
			// becomes the line "10.0\t15.0\t<mean>", with the mean rounded to three places. stepX
			// is taken from the last grid that loaded.
			String[] dataLine = new String[data.length * data[0].length];
			int linecnt = 0;
			for (int j=0; j<data.length; j++) {
				for (int k=0; k<data[0].length; k++) {
					data[j][k] = data[j][k] / names.length;
					dataLine[linecnt++] = String.valueOf(j*stepX) + "\t" + String.valueOf(k*stepX) + "\t" + String.valueOf(Marume.roundTo(data[j][k], 3));
				}
			}
			
			//ファイル内容を書き出し
			String path = dispDir + "/" + dataNames[i];
			FileLineWriter writer=new FileLineWriter(path);
			writer.writeLines(dataLine);		
		}
		
		//各データ表示
		return launchDisplays();
	}
	
	/**
	 * データを表示する
	 * @return
	 */
	private Process[] launchDisplays() {
		File deldir = new File(dispDir);
		
		// Every file here becomes a window, and their order comes from the directory listing.
		String[] dispFiles = deldir.list();
		
		//→最大値調査
		double maxValue = 0;
		// With autoScale on, maxValue stays 0. Otherwise it becomes the largest value across all
		// files and is passed to every window as the shared fixed maximum.
		if (!autoScale) {
			for (int i=0; i<dispFiles.length; i++) {
				TXT2Read tr = new TXT2Read();
				tr.load(dispDir + "/" + dispFiles[i]);
				double nowValue = tr.getMaxValue();
				
				if (nowValue > maxValue) {
					maxValue = nowValue;
				}
			}
		}

		//必要ならば終了
		if (processes != null) {
			// Earlier windows are destroyed before the array that references them is replaced.
			for (int i=0; i<processes.length; i++) {
				processes[i].destroy();
			}
		}
		
		//プロセスを生成
		processes = new Process[dispFiles.length];
		//各データ表示
		for (int i=0; i<dispFiles.length; i++) {
			//XPOSITION,YPOSITION
			int xpos = 0;
			int ypos = 0;
			// Windows are 250 px apart in rows at y 260 and 520, four per row. From the ninth on,
			// all go into a third row at y 780, with x growing past four columns.
			if (i < 4) {
				xpos = i * 250;
				ypos = 260;
			} else if (i <= 7){
				xpos = (i - 4) * 250;
				ypos = 520;
			} else {
				xpos = (i - 8) * 250;
				ypos = 780;
			}
			
			//名称を作成 BRACE
			String braceName = toBraceName(dispFiles[i]);
			
			//最大値
			TXT2Read tr = new TXT2Read();
			tr.load(dispDir + "/" + dispFiles[i]);
			double max = tr.getMaxValue();
			max = Marume.roundTo(max, 2);		//小数点第二位まで

			String[] params = null;
			// The extended form adds a renderer system property and passes this file's maximum
			// (rounded to two places) in the slot where the short form passes 1.
			if (extendedArgs) {
				params = new String[]{
						"java",
						"-Dj3d.rend=d3d",
						"-jar",
						baseDir + "/CTR/bin/PoleDisplayTXT2.jar",
						dispDir + "/" + dispFiles[i],		//読み込みPATH
						braceName,							//NPOLO
						String.valueOf(xpos),			//XPOSITION
						String.valueOf(ypos),			//YPOSITION
						"250",						//XDISPLAYSIZE
						"270",						//YDISPLAYSIZE
						"POLE",						//VERSION
						String.valueOf(max),		//MAX
						String.valueOf(0.15),
						String.valueOf(maxValue)	//MAXFIX
				};
			} else {
				params = new String[]{
						"java",
						"-jar",
						baseDir + "/CTR/bin/PoleDisplayTXT2.jar",
						dispDir + "/" + dispFiles[i],		//読み込みPATH
						braceName,							//NPOLO
						String.valueOf(xpos),			//XPOSITION
						String.valueOf(ypos),			//YPOSITION
						"250",						//XDISPLAYSIZE
						"270",						//YDISPLAYSIZE
						"POLE",						//VERSION
						String.valueOf(1),			//AXESVER
						String.valueOf(0.15),
						String.valueOf(maxValue)	//MAXFIX
				};
			}
			// The process handle is kept so that the next launch can destroy it.
			AppsExecList exec = new AppsExecList(params);
			processes[i] = exec.getProcess();
		}
		
		return processes;
	}
	
	/**
	 * .以降を除去し、{}で囲む
	 * @param dispFile
	 * @return
	 */
	private static String toBraceName(String dispFile) {
		// "110.TXT" becomes "{110}". A name with no dot gets only the opening brace, as in "{110".
		String result = "{";
		
		for (int i=0; i<dispFile.length(); i++) {
			char c = dispFile.charAt(i);
			
			if (c == '.') {
				result += "}";
				return result;
			}
			
			result += c;
		}
		
		return result;
	}
	
	/**
	 * 行列を加算する
	 * @param a
	 * @param b
	 * @return
	 */
	private static double[][] addMatrices(double[][] a, double[][] b) {
		// The result takes a's size, and b must be at least that large in both dimensions.
		int adim = a.length;
		int bdim = a[0].length;
		double[][] result = new double[adim][bdim];
		
		for (int i=0; i<adim; i++) {
			for (int j=0; j<bdim; j++) {
				result[i][j] = a[i][j] + b[i][j];
			}
		}
		
		return result;
	}
	
	/**
	 * オリジナルデータを検索する
	 * @param name
	 * @param dataType
	 * @return
	 */
	private String findDataFile(String name, String dataType) {
		// Looks in ORG/DATA/<dataType>; a missing directory gives a null listing and so the empty
		// path.
		String dirFullPath = orgDir + "/DATA" + "/" + dataType;
		String path = "";
		File dirFile = new File(dirFullPath);
		
		String[] files = dirFile.list();
		if (files != null) {
			for (int i=0; i<files.length; i++) {
				if (files[i].equals(name)) {
					path = dirFullPath + "/" + name;
				}
			}
		}
		
		return path;
	}

	/**
	 * {,<,>を除去し、}を-に置き換える
	 * @param names
	 * @return
	 */
	private static String[] stripBraces(String[] names) {
		// "{<110>}" becomes "110-": braces and angle brackets are dropped, and each closing brace
		// becomes a dash.
		String[] result = new String[names.length];
		
		for (int i=0; i<names.length; i++) {
			result[i] = "";
			for (int j=0; j<names[i].length(); j++) {
				char ch = names[i].charAt(j);
				if (ch == '{' ||
					ch == '<' ||
					ch == '>') {
					continue;		
				} else if (ch == '}') {
					ch = '-';
					
				}
				
				result[i] += ch;
			}
		}
		
		return result;
	}

	/**
	 * ,を除去し.TXTを付加する
	 * @param names
	 * @return
	 */
	private static String[] toTxtNames(String[] names) {
		// Commas are dropped and ".TXT" is appended, so "1,1,0" becomes "110.TXT", the name
		// written into DISP and looked up in each data directory.
		String[] result = new String[names.length];
		
		//,除去
		for (int i=0; i<names.length; i++) {
			result[i] = "";
			for (int j=0; j<names[i].length(); j++) {
				char ch = names[i].charAt(j);
				if (ch != ',') {
					result[i] += ch;
				}
			}
			result[i] += ".TXT";
		}
		
		return result;
	}

	public static void main(String[] args) {
		// Only builds an instance, which runs the field initialisers that read the home directory.
		new resultdisp();
	}

}
