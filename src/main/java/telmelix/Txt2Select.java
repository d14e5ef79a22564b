/*
 * Lets the user pick files with DirSelect, passes their directory to GetHomeDir.saveHomeDirectory,
 * and keeps the names of files that pass isTargetFile. A file passes when its name has an accepted
 * suffix and its first two lines each hold exactly three delimited tokens. For each kept name,
 * lookupKeys stores the result of HKLget.stripCommas. scanFiles has to run before lookupKeys
 * because it sizes both arrays.
 */
package telmelix;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.DelmCheck;
import stdlib.DirSelect;
import stdlib.FileDataAllRead;
import stdlib.GetHomeDir;
import stdlib.HKLget;

public class Txt2Select {

	private boolean fromFile=false;
	private String dirPath=null;
	private String[] fileNames=null;
	private String[] keyValues=null;
	private File[] files=null;
	/**
	 * Overwritten for each file examined, with the delimiter DelmCheck finds in that file's first
	 * line.
	 */
	private String delimiter=",";
	
	private Txt2Select(boolean b, String p, boolean c, File[] f) {
		dirPath=null;
		fromFile=false;
		files=null;
		
		boolean isMac=true;
		// Because this is true, scanning uses the narrower suffix set in isTargetFile.
		boolean bMultiple=isMac;
		
		DirSelect ds=new DirSelect();

		GetHomeDir h=null;
		if(dirPath==null){
			h=new GetHomeDir();
			ds.setStartDir(h.getHomeDirectory());
		}else{
			ds.setStartDir(dirPath);
		}
		
//			ファイル選択
		if(fromFile){
			//	コマンドラインで選択されているときのみ
			GetHomeDir g2=new GetHomeDir();
			dirPath=files[0].getParent();
			g2.saveHomeDirectory(dirPath);
		}else{
			ds.showDialog(4);
			files=ds.getSelectedFiles();
			dirPath=ds.getParentPath();
			// The parent path of the selection is passed to saveHomeDirectory for the next run.
			h.saveHomeDirectory(dirPath);
		}
		
		scanFiles(files, bMultiple);
		lookupKeys();
	}
	
	private void lookupKeys(){
		int k=fileNames.length;
		HKLget kr=new HKLget();
		for(int i=0;i<k;i++){
			// keyValues is parallel to fileNames, so index i of each refers to the same file.
			keyValues[i]=kr.stripCommas(fileNames[i]);
		}
	}
	
	private boolean scanFiles(File[] files, boolean m){
//		まず対象となるファイル数を求める
		int l=files.length;
		// Two passes are made: one counts matches to size the arrays exactly, and one fills them.
		// Each file is therefore read twice.
		int n=0;
		for(int i=0;i<l;i++){
			if(isTargetFile(files[i].getAbsolutePath(), m)) n++;
		}
		fileNames=new String[n];
		keyValues=new String[n];
		int j=0;
		for(int i=0;i<l;i++){
			if(isTargetFile(files[i].getAbsolutePath(), m)){
				fileNames[j]=files[i].getName();
				j++;
			}
		}
		return true;
	}
	

	private boolean isTargetFile(String s, boolean m){
		//sが対象ファイルの時のみtrue
		boolean isTarget=true;
		// With m true, names must end in "2.TXT", "2.txt" or "rp.txt". With m false, any ".TXT" or
		// ".txt" name qualifies.
		boolean naraneru=s.endsWith("2.TXT");
		boolean tuyaneru=s.endsWith("2.txt");
		boolean polefrm2=s.endsWith("rp.txt");
		boolean polefrm=s.endsWith("inpole_2.TXT");
		if(!m) {
			naraneru=s.endsWith(".TXT");
			tuyaneru=s.endsWith(".txt");
			polefrm2=s.endsWith("rp.txt");
		}
		if(!(naraneru || tuyaneru || polefrm2))return false;
		// "inpole_2.TXT" also ends in "2.TXT", so this check rejects it after the suffix test in
		// both modes.
		if(polefrm) return false;

		FileDataAllRead dmyreader=new FileDataAllRead(s);

		String[] lines=dmyreader.readLines();
		// A file needs at least two lines, since both of the first two are inspected.
		if(lines.length<2) return false;
		delimiter=DelmCheck.getDelimiter(lines[0]);
		StringTokenizer st1=new StringTokenizer(lines[0], delimiter);
		StringTokenizer st2=new StringTokenizer(lines[1], delimiter);
		
		int k=0;
		double v1=0.0;
		double v2=0.0;
		// Tokens are counted, and the line is accepted only with exactly three. Example: "0,5,1.2"
		// passes, while "0,5" fails.
		while(st1.hasMoreTokens()){
			String s1=st1.nextToken();
			k++;
			if(k==2){
				v1=new Double(s1).doubleValue();
			}
		}

		if(k!=3)isTarget=false;
		k=0;
		while(st2.hasMoreTokens()){
			String s1=st2.nextToken();
			k++;
			if(k==2){
				v2=new Double(s1).doubleValue();
			}
		}
		if(k!=3) isTarget=false;
		
		return isTarget;
	}
		
	public static void main(String[] args){
		// The constructor arguments come out of main, not the command line. Once it returns, the
		// JVM exits with status 0.
		Txt2Select t= new Txt2Select(true, null, false, null);
		System.exit(0);
	}


}
