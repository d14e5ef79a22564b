/*
 * Resolves the home directory when an instance is created. The constructor composes a log path
 * under CTR\work\systemlog but writes nothing there.
 */
package stdlib;

/**
 * ソフトウェアありなしのログを取得するためのクラスです
 *
 * @version $Id$
 **/
public class logCTRLicense {

	private Home home = new Home();
	private String baseDir = home.readHomeDirectory();

	/**
	 * コンストラクタです。<br>
	 */
	public logCTRLicense() {
		String userDir = baseDir + "\\CTR\\work\\systemlog\\log.txt";
	}

	/**
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		logCTRLicense CTR = new logCTRLicense();
	}

}
