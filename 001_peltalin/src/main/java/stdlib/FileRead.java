/*
 * Reads a text file whose location is set at construction, either as a directory joined to a name
 * with a backslash or as a full path. Construction reads the first line. When that line starts
 * with "#FILENAME#", the rest of it replaces the path, so later reads follow that redirect. Each
 * read method opens the file anew, reads it and closes it, reusing the shared stream and reader
 * fields, so the methods can be called in any order and more than once.
 */
package stdlib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

//ファイル読み込みクラス
public class FileRead {

    /**
     * Set by the constructors and possibly replaced by the header redirect; each read opens
     * whatever it holds at call time.
     */
    private String path = "";
	private FileInputStream inputStream;
	private BufferedReader reader;
	
	/**
	 * Used only by readTokens, both to join lines and to split them again.
	 */
	String separator=",";

	
    //コンストラクタ(ディレクトリ、ファイル名)
	public FileRead(String inputPath, String inputFileName) {
		
		path=inputPath+"\\"+inputFileName;
		readFileNameHeader();
	}

    //コンストラクタ(フルパス+ファイル名)
    public FileRead(String path) {

        this.path = path;
        readFileNameHeader();
    }

    //ヘッダーからファイル名を読み取る
    private void readFileNameHeader() {

        String line;

        //ファイル名ヘッダーが登録されていたら、パスを再構築
        if( (line=readFirstLine()) != null) {

            if(line.startsWith("#FILENAME#")) {
                path="";
                int len = line.length();

                // Index 10 is the length of "#FILENAME#", so a first line "#FILENAME#data2.txt"
                // makes the path "data2.txt".
                for(int i=10; i<len; i++) {
                    path+=line.charAt(i);
                }
            }
        }
    }
	
    //読み込み関数：文字列形式 ファイルの先頭行を読み取るのみ
	public String readFirstLine() {

		String str = null;
	
		//ファイルが存在するかチェック
		if(!fileExists()) {
			// A missing file gives null, which readFileNameHeader treats as having no header; an
			// empty file also gives null through readLine.
			return null;
		}
		try {
			inputStream = new FileInputStream(path);
			reader = new BufferedReader(new InputStreamReader(inputStream));

			str = reader.readLine();

			reader.close();
			inputStream.close();
		}
		catch(Exception e) {
			// After a read failure str is still null, so callers see the same null as for a
			// missing file.
			System.err.println("Error!!");
		}
		
		return str;
	}

    //読み込み関数：文字列形式 ファイルの先頭から２行を読み取る
    public String[] readFirstTwoLines(int numLines) {

        // There are always two slots. A file with fewer lines leaves the later slots null, and a
        // failed read returns the array with whatever was filled.
        String s[] = new String[2];

        //ファイルが存在するかチェック
        if(!fileExists()) {
            return null;
        }
        try {
            inputStream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            for(int i=0; i<2; i++) {
                s[i] = reader.readLine();
            }

            reader.close();
            inputStream.close();
        }
        catch(Exception e) {
        }

        return s;
    }

    //読み込み関数：行数
    private int countLines() {

        // Returns 0 when the file cannot be opened, and readAllLines relies on this to size its
        // array.
        int nLines=0;

        try {
            inputStream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            while (reader.readLine() != null)
                nLines++;

            reader.close();
            inputStream.close();
        }
        catch(Exception e) {}

        return nLines;
    }

	//読み込み関数：文字列形式 ファイルの終わりまで
	public String[] readAllLines() {
		
		// The file is read twice: countLines sizes the array, then a second pass fills it. A
		// missing file counts as 0 lines, and opening it then throws, so null is returned.
		String[] str = new String[countLines()]; 
		int i;
		
		try {
			inputStream = new FileInputStream(path);
			reader = new BufferedReader(new InputStreamReader(inputStream));

		    for(i=0; i<str.length; i++) {
		       	str[i] = reader.readLine();
		    }
		    reader.close();
		    inputStream.close();
			
		    i=str.length;
		    //最後の行が長さ無しの場合、配列に加えない
		    if(i>0)	{
			    // Only one trailing empty line is dropped: lines "a","b","" give ["a","b"], while
			    // a file ending in two empty lines keeps one of them.
			    if(str[i-1].length()==0) {
			    	String[] str1 = new String[i-1];
			    	for(int j=0; j<i-1; j++) {
			    		str1[j] = str[j];
			    	}
			    	return str1;
			    }
		    }
			
		}
		catch(Exception e) {
			System.err.println("Error!!");
			return null;
		}
		
		return str;
	}
	
	//読み込み関数：文字列形式 文字列をそれぞれ,で区切った配列に取得
	public String[] readTokens() {
		
		String[] str = null; 
		
		//ファイルが存在するかチェック
		if(!fileExists()) {
			return null;
		}
		
		try {
			inputStream = new FileInputStream(path);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			
			String line = null;
			String token = "";
			
			// Every line, the last included, gets a trailing separator, so lines "1,2" and "3"
			// become "1,2,3,".
			while ((line = reader.readLine()) != null) {
				token += line + separator;
			}
			reader.close();
			inputStream.close();
			
			// StringTokenizer yields no empty tokens, so runs like ",," and the trailing comma add
			// nothing, and "1,2,3," gives three tokens. The first tokenizer counts them to size
			// the array and the second fills it.
			StringTokenizer st1 = new StringTokenizer(token, separator);
			StringTokenizer st2 = new StringTokenizer(token, separator);
			int nLines = 0;
			while(st1.hasMoreElements()) {
				st1.nextToken();
				nLines++;
			}
			str = new String[nLines];
			int count = 0;
			
			while(st2.hasMoreElements()){
				str[count] = st2.nextToken();
				count++;
			}
		}
		
		catch(Exception e) {}

	    // If an exception leaves str null, null is returned unchanged.
	    if(str !=null) {
	    	int len = str.length;
	    	if(len>0) {
				if(str[len-1].length()==0) {
				  	String[] str1 = new String[len-1];
				   	for(int j=0; j<len-1; j++) {
				   		str1[j] = str[j];
				    }
				   	return str1;
				}
			}
	    }	
	    return str;
	}
	
	//ファイルの存在チェック
    private boolean fileExists() {
    
    	File file = new File(path);
	        
    	//ファイルが存在するかチェック
    	if(file.exists()) {
    		return true;
    	}
    	return false;		
    }
    
	//メインメソッド (テスト用)
	public static void main(String[] args) {
			
		String temppath=Home.getHome();
		temppath+="\\CTR\\DATA\\"+"Polypropylene110-040";
		FileRead jh = new FileRead(temppath, "TEST.TXT");
		
		String[] strings; 
		// Each line is printed in brackets with its length, so trailing spaces and empty lines
		// show up.
		if( (strings = jh.readAllLines())!=null) {
			System.out.println("Main() " + strings.length);
			for(int i=0; i<strings.length; i++) {
				System.out.println("["+strings[i]+"]"+strings[i].length());
			}
		}
		else {
		    System.out.println("read error");	
		}
	}

}
