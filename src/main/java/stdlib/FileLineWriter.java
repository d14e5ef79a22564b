/*
 * Writes an array of strings as the lines of a text file, creating any missing directories of the
 * target path at construction. Both constructors end in createDirectories, so writeLines only has
 * to open the file. writeLines overwrites the file, ends every line with CRLF and swallows any
 * exception.
 */
package stdlib;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
 *txtファイル書きだし
 */
public final class FileLineWriter{
    private String file=null;
    private String instDir=Home.readHomeDirectory();
    /**
     *コンストラクタ
     *引数1: ファイルまでのPath　
     *引数2: ファイル名+拡張子
     */
    public FileLineWriter(String dir,String fileName){
        createDirectories(dir);
        file=dir+File.separator+fileName;
    }
    /**
     *コンストラクタ
     *引数: ファイルのPath
     */
    public FileLineWriter(String fileName){
        // The directory is everything before the last \ or /: "C:\a\b\f.txt" gives "C:\a\b", and a
        // bare "f.txt" gives an empty string, for which nothing is created.
        int lastBackSlash=Math.max(fileName.lastIndexOf("\\"),fileName.lastIndexOf("/"));
        String directoryPath="";
        for(int i=0;i<lastBackSlash;i++){
            directoryPath+=fileName.charAt(i);
        }
        createDirectories(directoryPath);
        file=fileName;
    }
    /**
     *ファイル書きだし
     *引数: 書きだす文字列配列
     */
    public final void writeLines(String[] lines){
        try{
            FileWriter fw=new FileWriter(this.file);
            for(int i=0;i<lines.length;i++){
                fw.write(lines[i]+"\r\n");
            }
            fw.close();
        }catch(Exception e){}
    }
    /**
     * Only the first token can be a root, either a drive with ':' or a leading '/'. Any other
     * first component is placed under instDir, so "work\x" creates instDir/work, then
     * instDir/work/x, one mkdir at a time.
     */
    private void createDirectories(String path){
        File f=new File(path);
        String directories=null;
        if(path.length()>0&&f.exists()==false){
            StringTokenizer st=new StringTokenizer(path,"\\/");
            String createPath=st.nextToken();
            // an absolute path of this machine (/...) is a root as well
            boolean exist=path.startsWith("/");
            if(exist) createPath="/"+createPath;
            for(int i=0;i<createPath.length();i++){
                if(createPath.charAt(i)==':'){
                    exist=true;
                }
            }
            // ドライブ指定がなければインストールディレクトリから作成する
            if(exist==false){
                createPath=this.instDir+File.separator+createPath;
                File firstDir=new File(createPath);
                if(firstDir.exists()==false){
                    firstDir.mkdir();
                }
            }
            while(st.hasMoreTokens()){
                String token=st.nextToken();
                createPath=createPath+File.separator+token;
                File makeDir=new File(createPath);
                if(makeDir.exists()==false){
                    makeDir.mkdir();
                }
            }
        }
    }
}
