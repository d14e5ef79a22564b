package stdlib;

import java.io.File;

//最終ディレクトリを保存＆読み出し
public class GetHomeDir {

	private String homeDir   = Home.readHomeDirectory();
	private String configDir = homeDir + "/CTR/Home";
	private String fileName  = "dirfile";
	
	//コンストラクタ
	public GetHomeDir() {}
	
	//前回のプロファイルディレクトリを返す
	public String getHomeDirectory() {
		
		// Falls back to the home directory plus a slash when dirfile is missing or empty, or
		// names a directory that no longer exists.
		String directory=homeDir+"/";
		File ff;
		
		//dirfileが存在しなければ初回起動時
		ff = new File(configDir, fileName);
		
		if(ff.exists()==false) return directory;
		
		//dirfileが存在すれば読み出して、ホームディレクトリとして設定
		FileRead fr = new FileRead(configDir + "/" + fileName);
		directory = fr.readFirstLine();
		
		//dirfileが空ならホームディレクトリを返す
		if(directory==null) return homeDir+"/";
		
		//ディレクトリが存在しなければ初回起動時
		ff = new File(directory);
		if(ff.exists()==false) directory=homeDir+"/";
		
		return directory;
	}
	
	//プロファイルディレクトリを保存する
	public void saveHomeDirectory(String directory) {
		
		//Home > CTRフォルダ　作成
		File ff = new File(homeDir+"/CTR");
		// mkdir creates one level only, so CTR must exist before CTR\Home is made.
		if(ff.exists()==false) ff.mkdir();

		//Home > CTR > Homeフォルダ　作成
		ff = new File(homeDir+"/CTR/Home");
		if(ff.exists()==false) ff.mkdir();
		
		//dirfileに書き込む
		FileLineWriter flw = new FileLineWriter(configDir, fileName);
		String[] str = new String[1];
		str[0]=directory;
		flw.writeLines(str);
	}
	
	//メインメソッド (テスト用)
	public static void main(String[] args) {

		String home = Home.readHomeDirectory();
		
		GetHomeDir jh = new GetHomeDir();
		jh.saveHomeDirectory(home+"\\CTR");
		
	}
}
