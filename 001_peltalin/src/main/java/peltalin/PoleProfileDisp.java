/*
 * Holds the home directory and the flags external and enabled; it has no behaviour beyond
 * construction.
 */
package peltalin;

import stdlib.Home;

// 生データ表示
public class PoleProfileDisp {

	String homeDir = Home.getHomeDir();

	// 外部素材
	boolean external = false;

	boolean enabled = true;

	// コンストラクタ
	public PoleProfileDisp() {
	}

	public static void main( String[] args ) {
		PoleProfileDisp p = new PoleProfileDisp();
	}
}
