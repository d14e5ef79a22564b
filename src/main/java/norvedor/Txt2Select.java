/*
 * The constructor either takes the given files and uses their parent folder, or shows a folder
 * dialog that starts at the given directory or the saved home directory. In both cases the chosen
 * folder is saved as the new home directory. collectFiles then keeps only the files that pass
 * isDataFile, loadValues derives one value from each kept name, and done is set last. The shared
 * fields fileNames and values always have the same length, one entry per accepted file.
 */
package norvedor;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.DirSelect;
import stdlib.FileDataAllRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;

/**
 * <p align=center>
 * 各種選択条件に見合ったTXT2データファイルを選択する。
 * 選択されたTXT2データファイル名(複数)および対応する値(HKL)を保持する。
 * </p>
 */

public class Txt2Select {
	private boolean useParentDir = false;
	String directory = null;
	String[] fileNames = null;
	String[] values = null;
	/**
	 * This becomes true only at the end of the constructor, after fileNames and values are filled.
	 */
	boolean done = false;
	private File[] selectedFiles = null;
	/**
	 * This is replaced by the delimiter detected in each file's first line before that file is
	 * split into tokens.
	 */
	private String delimiter = ",";

	/**
	 * コンストラクタ 指定ファイルまたは選択ダイアログからファイルを選択する
	 */
	public Txt2Select(boolean strict, String directory, boolean useParentDir,
			File[] selectedFiles) {
		this.directory = directory;
		this.useParentDir = useParentDir;
		this.selectedFiles = selectedFiles;
		DirSelect dd = new DirSelect();
		GetHomeDir hd = null;
		if (this.directory == null) {
			hd = new GetHomeDir();
			dd.setStartDir(hd.getHomeDirectory());
		} else {
			dd.setStartDir(this.directory);
		}
		// With useParentDir, selectedFiles must be non-null and non-empty, because the parent
		// folder of its first file becomes the directory.
		if (this.useParentDir == true) {
			hd = new GetHomeDir();
			this.directory = this.selectedFiles[0].getParent();
			hd.saveHomeDirectory(this.directory);
		} else {
			dd.useTxtFilter();
			dd.showDialog(4);
			this.selectedFiles = dd.getSelectedFiles();
			this.directory = dd.getFolderPath();
			if (hd == null) {
				hd = new GetHomeDir();
			}
			hd.saveHomeDirectory(this.directory);
		}
		// collectFiles must run first, because loadValues takes its loop count from fileNames and
		// writes into the values array that collectFiles allocates.
		this.collectFiles(this.selectedFiles, strict);
		loadValues();
		done = true;
	} // End of Constructor

	private void loadValues() {
		int valueNumber = this.fileNames.length;
		HKLget hklget = new HKLget();
		for (int i = 0; i < valueNumber; i++) {
			values[i] = hklget.stripCommas(fileNames[i]);
		}
	}

	/**
	 * The first pass counts matching files to size both arrays, and the second pass stores their
	 * names, so the two passes must apply the same test. The method returns true in every case.
	 */
	private boolean collectFiles(File[] files, boolean strict) {
		int filesNum = files.length;
		int matchNum = 0;
		for (int i = 0; i < filesNum; i++) {
			String path = files[i].getAbsolutePath();
			boolean accepted = isDataFile(path, strict);
			if (accepted) {
				matchNum++;
			}
		}
		fileNames = new String[matchNum];
		values = new String[matchNum];

		matchNum = 0;
		for (int i = 0; i < filesNum; i++) {
			String path = files[i].getAbsolutePath();
			boolean accepted = isDataFile(path, strict);
			if (accepted) {
				fileNames[matchNum] = files[i].getName();
				matchNum++;
			}
		}
		return true;
	}

	/**
	 * In strict mode a name must end in "2.TXT", "2.txt" or "rp.txt"; otherwise any ".TXT" or
	 * ".txt" name passes. Names ending in "inpole_2.TXT" are rejected in both modes, so
	 * "sample.TXT" passes only in non-strict mode.
	 */
	private boolean isDataFile(String fileName, boolean strict) {
		boolean targetFile = true;
		boolean targetF1 = fileName.endsWith("2.TXT");
		boolean targetF2 = fileName.endsWith("2.txt");
		boolean targetF3 = fileName.endsWith("rp.txt");
		boolean targetF4 = fileName.endsWith("inpole_2.TXT");
		if (!strict) {
			targetF1 = fileName.endsWith(".TXT");
			targetF2 = fileName.endsWith(".txt");
			targetF3 = fileName.endsWith("rp.txt");
		}
		if (!(targetF1 || targetF2 || targetF3) || targetF4) {
			return false;
		}
		FileDataAllRead fl = new FileDataAllRead(fileName);
		String[] lines = fl.readLines();
		// A file needs at least two lines because both of the first two lines are checked.
		if (lines.length < 2) return false;
		delimiter = DelmCheck.getDelimiter(lines[0]);
		int num1 = 0;
		int num2 = 0;
		double val1 = 0.0d;
		double val2 = 0.0d;

		StringTokenizer st = new StringTokenizer(lines[0], delimiter);
		StringTokenizer st1 = new StringTokenizer(lines[1], delimiter);
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			num1++;
			if (num1 == 2) {
				val1 = new Double(str).doubleValue();
			}
		}
		// Each of the first two lines must split into exactly three tokens, so "10,5,123" passes
		// and "10,5" fails. The second token is parsed as a double, and a non-number there throws
		// NumberFormatException.
		if (num1 != 3) {
			targetFile = false;
		}
		while (st1.hasMoreTokens()) {
			String str = st1.nextToken();
			num2++;
			if (num2 == 2) {
				val2 = new Double(str).doubleValue();
			}
		}
		if (num2 != 3) {
			targetFile = false;
		}
		return targetFile;
	}

	public static void main(String[] argsp) {
		// Runs a strict selection through the dialog, starting from the saved home directory, and
		// then exits.
		Txt2Select mm = new Txt2Select(true, null, false, null);
		System.exit(0);
	}

}
