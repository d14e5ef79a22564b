/*
 * Compares the volume serial that the Windows vol command reports for drive C with a serial
 * rebuilt from DiskInfo7.txt. It also reads a date from fixed character positions in
 * DiskInfo10.txt. isDiskMatch runs vol through cmd and redirects the output to a file under
 * ODFPoleFigure. It copies that file to DiskInfo_vol.txt, extracts the token shaped like
 * xxxx-xxxx, and matches it against getDiskSerial, which rearranges characters through table. The
 * ssdFound flag, set inside isDiskMatch, decides whether that copied file is removed afterwards.
 */
package stdlib;

import java.io.File;
import java.util.Random;
import java.util.StringTokenizer;

public class getDiskInfo {

	private Home home = new Home();
	private String baseDir = Home.readHomeDirectory();

	private String volFilePath = baseDir + "\\CTR\\work\\system\\DiskInfo_vol.txt";
	/** DiskInfoの出力先。 */
	private String diskInfoPath = baseDir + "\\CTR\\work\\system\\DiskInfo";
	/** DiskSerialの元データを格納するファイル */
	private String diskInfo7Path = baseDir + "\\CTR\\work\\system\\DiskInfo7.txt";

	/** DiskSerial値の順序変換テーブル */
	private int[][] table = new int[8][3];
	/** mainで生成するランダム文字の個数 */
	private int randomCount = 100;
	/** 日付情報の文字位置 */
	private int[] serialIndices = new int[] {43, 21, 45, 73, 38, 87};
	private String diskInfo10Path = baseDir + "\\CTR\\work\\system\\DiskInfo10.txt";
	/** ssd.TXTが存在するか否かの判定 */
	private boolean ssdFound = false;

	/**
	 * Each table row holds a test index and two candidate indices. formatSerial checks whether the
	 * character at the first index is 'X' and copies the character from the second index if so,
	 * otherwise from the third.
	 */
	public getDiskInfo() {

		// tableの初期化
		table[0][0] = 15;
		table[0][1] = 78;
		table[0][2] = 79;

		table[1][0] = 23;
		table[1][1] = 56;
		table[1][2] = 13;

		table[2][0] = 37;
		table[2][1] = 26;
		table[2][2] = 27;

		table[3][0] = 45;
		table[3][1] = 32;
		table[3][2] = 53;

		table[4][0] = 57;
		table[4][1] = 33;
		table[4][2] = 34;

		table[5][0] = 95;
		table[5][1] = 82;
		table[5][2] = 81;

		table[6][0] = 83;
		table[6][1] = 74;
		table[6][2] = 89;

		table[7][0] = 73;
		table[7][1] = 8;
		table[7][2] = 9;

	}

	/**
	 * DiskInfo10.txtから日付を取り出します。<br>
	 * ファイルがないか数字以外が含まれる場合は "00/00/00" を返します。
	 *
	 * @return 日付（xx/xx/xx）
	 */
	public final String getDate() {

		File sourceF = new File(diskInfo10Path);
		if(!sourceF.exists()) {
			return "00/00/00";
		}

		FileRead fr = new FileRead(diskInfo10Path);
		String sourceC = fr.readFirstLine();
		String result = "";
		char a;
		// Six digits with a slash after the second and fourth, e.g. digits 1 2 3 4 5 6 give
		// "12/34/56". The first line must be longer than the largest index, or charAt throws.
		for(int counter = 0; counter < 6; counter++) {
			a = sourceC.charAt(serialIndices[counter]);
			if((a != '0') && (a != '1') && (a !='2') && (a !='3') && (a != '4') && (a != '5') && (a != '6') && (a != '7') && (a != '8') && (a != '9')) {
				return "00/00/00";
			}
			result += a;
			if((counter == 1) || (counter == 3)) {
				result += "/";
			}
		}

		return result;

	}

	public final boolean isDiskMatch() {

		boolean b = false;

		// SSD確認
		File ssdF = new File(baseDir + "\\CTR\\ssd.TXT");
		// The flag is only ever set to true here and is never reset on this object.
		if(ssdF.exists()) {
			ssdFound = true;
		}

		// 不要ファイル削除（残っていれば）
		String diskInfoPathForVol = baseDir
				+ "\\CTR\\work\\system\\DiskInfo_vol.txt";
		File volF = new File(diskInfoPathForVol);
		if (volF.exists()) {
			// If a leftover vol copy cannot be deleted, the check ends at once with false.
			if (!volF.delete()) {
				return b;
			}
		}

		File acrobatDir = new File(baseDir + "\\CTR\\work\\ODFPoleFigure");
		if (!acrobatDir.exists()) {
			acrobatDir.mkdir();
		}
		String tmpDir = baseDir + "\\CTR\\work\\ODFPoleFigure\\.v";
		File tmpFile = new File(tmpDir);
		boolean fromBak = false;
		// When a .v output from an earlier run exists, it is copied before vol runs, so the
		// comparison uses the earlier output. fromBak then skips the second copy.
		if(tmpFile.exists()) {
			FileCopier fTmp = new FileCopier();
			fTmp.copyFile(tmpDir, diskInfoPathForVol);
			fromBak = true;
		}
		String[] commandArray = new String[6];
		commandArray[0] = "cmd";
		commandArray[1] = "/C";
		commandArray[2] = "vol";
		commandArray[3] = "c:";
		// The > token is passed to cmd /C, which performs the redirect into the .v file.
		commandArray[4] = ">";
		commandArray[5] = tmpDir;

		// コマンドの実行
		AppsExecList ae = new AppsExecList(commandArray);
		Process process = ae.process;

		// process loop (no process where cmd is missing: AppsExecList leaves it null)
		try {
			// Waiting lets the output file be complete before it is copied. An interrupt is
			// swallowed, and the code carries on.
			if(process != null) process.waitFor();
		}catch(InterruptedException e) {
		}

		if(fromBak == false) {
			FileCopier fTmp = new FileCopier();
			fTmp.copyFile(tmpDir, diskInfoPathForVol);
		}

		// i) vol ファイルの解析
		String volInfo = null;
		File abc = new File(volFilePath);
		if (abc.exists()) {
			volInfo = findSerialLine(volFilePath);
		}

		// ii) DiskSerialの取得
		String volSerial = volInfo;
		String diskSerial = this.getDiskSerial();

		// iii) SSDでなければvolファイルを削除
		if(ssdFound == false) {
			File db2 = new File(diskInfoPathForVol);
			if (db2.exists()) {
				db2.delete();
			}
		}

		// iv) vol の serial と DiskSerial の照合
		if(volSerial != null && diskSerial != null) {
			// matches treats diskSerial as a regular expression; for hex digits and a hyphen it
			// behaves as an exact comparison.
			b =	volSerial.matches(diskSerial);
		}

		return b;

	}

	/**
	 * DiskInfo7.txtからDiskSerialを組み立てます。
	 *
	 * @return DiskSerial（ファイルがなければ null）
	 */
	public final String getDiskSerial() {

		String result = null;
		File diskInfoF = new File(diskInfo7Path);
		if(diskInfoF.exists()) {
			FileRead fr = new FileRead(diskInfo7Path);
			String serialNo = fr.readFirstLine();
			result = this.formatSerial(serialNo);
		}

		return result;

	}

	private String formatSerial(String serialNo) {

		// インスタンスを用意
		String result = "";
		int counter = 0;
		char[] resultC = new char[serialNo.length()];

		// ベースのchar用テーブルを作成
		for (int a = 0; a < serialNo.length(); a++) {
			resultC[a] = serialNo.charAt(a);
		}

		// ループで取り出す
		for(int t = 0; t < 9; t++) {
			// Nine positions: four characters, a hyphen at t == 4, then four more, using table
			// rows 0 to 7 in order to give a shape such as "ABCD-EFGH".
			if (t == 4) {
				result += "-";
			}else {
				if (resultC[table[counter][0]] =='X') {
					result += String.valueOf(resultC[table[counter][1]]);
				}else {
					result += String.valueOf(resultC[table[counter][2]]);
				}
				counter++;
			}
		}

		return result;

	}

	private static String findSerialLine(String fileName) {

		String ans = null;

		// dirファイルの内容を取り出す
		FileRead fr = new FileRead(fileName);
		String[] strings = fr.readTokens();
		// Only the last element returned by readTokens is searched for the serial.
		int b = strings.length - 1;
		String target = strings[b];

		// 上記から、serial部分だけを抽出
		StringTokenizer st = new StringTokenizer(target, " ");

		while (st.hasMoreTokens()) {
			String c = st.nextToken();
			int d = c.length();
			// Keeps the last nine-character token with a hyphen at position 4, such as
			// "1A2B-3C4D". It returns null when no token has that shape.
			if ((d == 9) && (c.charAt(4) == '-')) {
				ans = c;
			}
		}

		return ans;

	}

	/**
	 * テストメインです。
	 * @params args
	 */
	public static void main(String[] args) {
		getDiskInfo gdi = new getDiskInfo();

		boolean b = gdi.isDiskMatch();

		int a = 1;
		String serial = "C0B9-FF73";

		String diskInfoPath = gdi.diskInfoPath;

		Random rand = new Random();
		String baba = "";
		// Builds randomCount pairs, each a digit from 1 to 9 (a length of 10 is capped to 9) plus
		// an upper-case letter A to Z. The result is written as the single line of DiskInfo1.txt.
		for (int f = 0; f < gdi.randomCount; f++) {
			int ra = rand.nextInt(10) + 1;
			char[] skkC = new char[ra];

			for (int r = 0; r < ra; r++) {
				int s = rand.nextInt(26) + 65;
				skkC[r] = (char) s;
			}
			if(ra > 9) {
				ra = 9;
			}
			baba += String.valueOf(ra);
			baba += String.valueOf(skkC[0]);
		}

		serial = baba;
		char[] c = new char[serial.length()];
		for(int d = 0; d < serial.length(); d++) {
			c[d] = serial.charAt(d);
		}

		String addFileName = diskInfoPath + String.valueOf(a) + ".txt";
		String aya = String.valueOf(c);
		FileLineWriter fc = new FileLineWriter(addFileName);
		String[] kon = new String[1];
		kon[0] = aya;
		fc.writeLines(kon);

		System.out.println("b=" + b);

		String date = gdi.getDate();

		System.out.println("date=" + date);
	}

}
