/*
 * Decides whether the program may run. checkLicense looks for ctrPoleFigure.jar; if it exists, the
 * method runs it, waits, maps its exit code to allowed or denied, and stores the code for
 * describeLicense. Without the jar, the method requires a registration file with a PFRad check
 * plus a disk check, and otherwise falls back to the trial-date check. The registration helpers
 * fill serialKey and userName, which describeLicense appends to the version text. checkDiskLicense
 * passes when the Program521 file holds the expected token, and otherwise defers to
 * getDiskInfo.isDiskMatch.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 * ライセンスを判定するクラスです。
 *
 */
public class newLisence {

	private boolean valid = false;

	private Home home = new Home();
	private String baseDir = Home.readHomeDirectory();


	private String userName = "";
	private String serialKey = "";
	private boolean checked = false;
	private int level = 0;
	private int exitCode = 0;

	private Process process = null;

	/**
	 * コンストラクタです<br>
	 */
	public newLisence() {

	}

	/**
	 * Exactly two space-separated tokens give the key then the name. Any other count is accepted
	 * only when the disk license passes, and then the first two tokens are taken. Fewer than two
	 * tokens make nextToken throw NoSuchElementException.
	 */
	private boolean loadProgramLicense(int permK) {

		PFRad pr = new PFRad();
		pr.version = permK;

		if (pr.checkRegistration()) {
			String serialData = pr.getUserInfo();
			StringTokenizer stk = new StringTokenizer(serialData, " ");
			int tkc = stk.countTokens();
			if (tkc == 2) {
				serialKey = stk.nextToken();
				userName = stk.nextToken();
			}else {
				if(checkDiskLicense()) {
					serialKey = stk.nextToken();
					userName = stk.nextToken();
				}else {
					return false;
				}
			}
		}else {
			return false;
		}

		return true;

	}

	private boolean loadRegistration() {

		// まずユーザ情報を取得
		String infoPath = baseDir + "\\CTR\\work\\PoleToLabotex\\key";
		String infoFile = "registrationkey.txt";
		String infoPath2 = baseDir + "\\CTR\\work\\system\\user";
		String finalInfoPath = infoPath + "\\" + infoFile;

		File temp = new File(finalInfoPath);

		if(temp.exists()) {

			// 情報の収得
			FileRead fr = new FileRead(finalInfoPath);
			String profile = fr.readFirstLine();
			// A null lookup clears the key and name instead of keeping earlier values.
			String[] infoS = SuperUser0.lookupVerifiedUser(profile);
			if(infoS != null) {
				serialKey = infoS[0];
				userName = infoS[1];
			}else {
				serialKey = "";
				userName = "";
			}

			// ついで、PFRadでキー522をチェックする
			PFRad pr = new PFRad();
			pr.version = 522;
			boolean a = pr.checkRegistration();

			// The result depends only on the PFRad check with version 522, not on whether the user
			// lookup above succeeded.
			return a;

		}else { // ファイルそもそもない
			return false;
		}

	}

	private boolean hasProgramKey() {

		String skkPath = this.baseDir + "\\CTR\\work\\PoletoLaboTex\\key\\Program521";

		boolean b = false;

		File file = new File(skkPath);
		if(file.exists()) {
			FileRead fr = new FileRead(skkPath);
			String[] x = fr.readTokens();

			// Only the first token of the key file is compared.
			String a = x[0];

			if(a.equals("1597535411")) {
				b = true;
			}else {
				b = false;
			}
		}else {
			// ファイルが存在しない
			b = false;
		}

		if(b == true) {
			return true;
		}else {
			return false;
		}

	}


	private boolean checkDiskLicense() {

		boolean a = hasProgramKey();
		boolean b = true;

		if(a == true) {
			b = true;
		}else {
			getDiskInfo gdd = new getDiskInfo();
			b = gdd.isDiskMatch();
		}

		return b;

	}

	/**
	 * 試用期限内かどうかを判定します。<br>
	 * @return 試用可能か（true / false）
	 */
	public final boolean checkTimeLimit() {

		AppInfo ds = new AppInfo();
		String d = ds.getDateKey();
		DateCheck dc = new DateCheck();
		boolean b = dc.isValid(d);
		return b;

	}

	/**
	 * 利用可能な上限ライセンスレベルを指示します。
	 * @param permK ex. 1000
	 */
	public final void setLevel(int permK) {
		this.level = permK;
	}

	/**
	 * ライセンスを判定します。<br>
	 * JARがあればそれを実行して終了コードで判定し、なければ登録情報と試用期限で判定します。
	 *
	 * @return 使用可能か（true / false）
	 */
	public final boolean checkLicense() {

		boolean a = false;

		// ①JAR実行
		String jarFilePath = baseDir + "\\CTR\\bin\\ctrPoleFigure.jar";

		File temp = new File(jarFilePath);
		if(temp.exists()) {

			String ex =  "java -jar " + jarFilePath + " -CTR ";

			// A level of 0 leaves the level argument off; level 1000 appends " 1000" after -CTR.
			if(this.level != 0) {
				ex = "java -jar " + jarFilePath + " -CTR " + String.valueOf(this.level);
			}

			// Ends any jar process left from an earlier call before starting a new one.
			if(this.process != null) {
				this.process.destroy();
			}

			// Processコントロール
			AppsExecList ae = new AppsExecList(ex);
			this.process = ae.process;

			// 終了まで待つ
			try {
				process.waitFor();
			}catch(Exception e) {
			}

			// 終了コードで判定
			int h = process.exitValue();
			this.exitCode = h;
			// Codes 1000, 2000, 5000 and 7000 allow the run; 3000, 6000 and every other code deny
			// it.
			switch(h) {
			case 1000: // PD
				a = true;

				loadRegistration();

				break;
			case 2000: // no Lic
				a = true;
				break;
			case 3000: // 期限切れ
				a = false;
				break;
			case 5000: // SP
				a = true;
				break;
			case 6000: // Super切れ
				a = false;
				break;
			case 7000: // ID
				a = true;

				// Every branch of the key and name checks that follow leaves a as true.
				loadRegistration();
				if(serialKey.length() > 0) {
					if(userName.length() > 0) {
						//OK
					}else {
						a = true;
					}

				}else {
					a = true;
				}

				break;
			default:
				a = false;
				break;
			}

		}else { // DATA version

				// The && short-circuits, so the disk check runs only after registration has
				// passed.
				if(loadRegistration() && checkDiskLicense()) {
					a = true;
				}else {
					// 試用期限内か確認
					boolean b = checkTimeLimit();
					if(b) {
						a = true;
					}else {
						a = false;
					}

				}

		}

		return a;

	}


	/**
	 *
	 * @param SPName プログラム名
	 * @return ライセンス表示文字列
	 */
	public final String describeLicense(String SPName) {

		AppInfo ds = new AppInfo();
		String d = ds.getDateKey();
		String line = " by CTR ";
		String e = null;
		// Level 88 yields only the version plus " by CTR ", without consulting exitCode.
		if(this.level == 88) {
			e = ds.formatVersion(SPName) + line;
		}else {
			// Before checkLicense has run, exitCode is 0, which falls to the default and returns
			// an empty string.
			switch(this.exitCode) {
			case 5000: // SP
				e = ds.formatVersion(SPName) + line + "SP" + "user " + userName + " " + serialKey;
				break;
			case 7000: // ID
				e = ds.formatVersion(SPName) + line + "ID" + "user " + userName + " " + serialKey;
				break;
			case 3000: // 期限切れ
				e = ds.formatVersion(SPName) + line;
				break;
			case 2000: // no Lic
				e = ds.formatVersion(SPName) + line;
				break;
			case 6000: // Super切れ
				e = ds.formatVersion(SPName) + line + "SP" + "user " + userName + " " + serialKey;
				break;
			case 1000: // PD
				// The key and name are reloaded through PFRad with the current level before they
				// are formatted.
				this.loadProgramLicense(this.level);
				e = ds.formatVersion(SPName) + line + "PD" + "user " + userName + " " + serialKey;
				break;
			default:
				e = "";
				break;
			}
		}

		return e;

	}

	/**
	 * 動作チェック
	 * @param args
	 */
	public static void main(String[] args) {

		String versionS = "ValueODF";
		String version = "1.111";

		newLisence n = null;

		n = new newLisence();
		n.level = 1000;



		boolean b;
		// Runs each check on its own first, then resets the level and runs the full license check
		// with the description text.
		b = n.checkDiskLicense();
		System.out.println("main() NL.getDiskLisence()" + b);

		b = n.checkLicense();
		System.out.println("main() NL.allLisence()" + b);

	 	b = n.checkTimeLimit();
		System.out.println("main() NL.timeLimitPOK()" + b);

		b = n.loadProgramLicense(1000);
		System.out.println("main() NL.getProgramLisence()" + b);

		b = n.loadRegistration();
		System.out.println("main() NL.getSuperLisence()" + b);

		b = n.hasProgramKey();
		System.out.println("main() NL.invaridDiskLisence()" + b);

		// 実践テスト

		n.level = 1000;
		b = n.checkLicense();

		String d = versionS + " " + n.describeLicense(version);
		System.out.println("main() " + d);

	}

}
