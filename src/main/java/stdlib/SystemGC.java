package stdlib;

/**
 * Javaで未使用メモリの解放を実行するためのクラス
 *
 * Runtime.getRuntime( ).gc( ) を静的に呼び出す
 */
public class SystemGC
{
	/**
	 * This only requests a collection; the JVM may skip it.
	 */
	public static void collect()
	{
		// 実行環境オブジェクトの取得
		Runtime runtime = Runtime.getRuntime();

		// メモリを解放
		runtime.gc();
	}

	/**
	 * クラス詳細確認用のmain関数
	 */
	public static void main(String[] args)
	{
		//　クラスのテスト
		SystemGC.collect();
	}

}
