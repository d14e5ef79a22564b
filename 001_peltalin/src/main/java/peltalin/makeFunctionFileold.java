/*
 * Builds one fitted function file per input file, then a list file from all of them. main lists
 * the files of an input folder and reads each grid with TXT2Read. It runs an Allcalc polynomial
 * fit on each grid and writes the result as <i>_1F.TXT under the defocus subfolder, collecting the
 * names in a comma-separated string. writeFunctionList must run after that loop, since it reopens
 * those files and merges their leading lines into DEFOCUS_F.TXT, whose path main prints.
 */
package peltalin;

import stdlib.TextFileWriter;

/*
Function_file 作成用のクラス
*/
public class makeFunctionFileold {

	// input defocus tableを選択した場合
	private boolean useDefocus=true;
	private String out_path=null;

	private String writeFunctionList(String dirname,String filenames)
	{
		out_path=dirname+"\\defocus\\DEFOCUS_F.TXT";

		java.util.StringTokenizer st1=new java.util.StringTokenizer(filenames,",");
		int token_length=st1.countTokens();

		// The extra slot holds the first line of the first file only; e.g. three files give four
		// lines: line one of file 0, then line two of each of the three files.
		String[] line_data=new String[token_length+1];//+1 はlibnumの分

		int cnt=0;
		for(int i=0;i<token_length;i++)
		{
			String in_path=dirname+"\\defocus\\"+st1.nextToken();
			String[] l_data=new stdlib.FileRead(in_path).readFirstTwoLines(2);
			if(i==0){line_data[cnt]=l_data[0];cnt++;}//libnum は最初の一回のみ

			line_data[cnt]=l_data[1];cnt++;
		}//functionファイル名を読み込み

		// 書き込み
		TextFileWriter fw=new TextFileWriter(out_path);
		fw.writeLines(line_data);

		return out_path;
	}

	/*-------------------------------------------------------------------------------------
	メイン処理
	*/
	public static void main(String[] args) {

		makeFunctionFileold ma1=new makeFunctionFileold();



		//読み込むフォルダを選択
		String input_dirname="C:\\CTR\\DATA\\Al-powder-random";//適当に指定
		String return_pathname=null;

		String filenames="";

		FilesDispList fdic=new FilesDispList();
		String[] fnames=null;
		fnames=fdic.listFiles(input_dirname);
		stdlib.TXT2Read tr=new stdlib.TXT2Read();

		if(fnames!=null){

			for(int i=0;i<fnames.length;i++){
				tr.readFile(input_dirname+"\\"+fnames[i]);
				double[][] gr_data=tr.getGrid();//[x,y]

				double alfastart=0;
				// The start angle is 90 minus the grid's last X; e.g. end X 80, step 5 and 4 rows
				// give alfastart 10 and alfastop 10+5*3=25.
				alfastart=90-tr.getEndX();
				double alfastep=tr.getStepX();
				double alfastop=alfastart+alfastep*(gr_data.length-1);//alfastop

				//Function_File　作成のためのデータファイル作成
				String opath=input_dirname;
				String alfa0="alfastart "+String.valueOf(alfastart)+" Alfastop "+String.valueOf(alfastop);

				int libnum=5;
				// The fit order is capped at 5 and drops to the row count for shorter grids.
				if(gr_data.length<5){libnum=gr_data.length;}

				//Allcalc
				java.io.File odf[]=new java.io.File[1];
				odf[0]=new java.io.File(input_dirname +"\\"+fnames[i]);
				stdlib.Allcalc ac=new stdlib.Allcalc(odf);

				ac.enableHeaderFlag();
				ac.clearPending();
				ac.setNormalize(ma1.useDefocus);

				String[] fnamee=new String[1];
				fnamee[0]=fnames[i];
				ac.setNames(fnamee);

				ac.setTitle("3.10");
				ac.parseDefaults("1,2,3,4,5,6,7");
				ac.initGrid(gr_data.length,alfastart,alfastep);
				ac.resetComputed();
				ac.resetMode(0);
				ac.loadData();

				ac.fitPolynomial(libnum);

				String outpath=opath+"\\defocus";
				String namess=String.valueOf(i)+"_1F.TXT";
				ac.writeResults(outpath,namess);//int i 書き込む
				// The trailing comma does no harm because StringTokenizer skips the empty last
				// token.
				filenames=filenames+String.valueOf(i)+"_1F.TXT"+",";
			}//end of for i

			return_pathname=ma1.writeFunctionList(input_dirname,filenames);
		}//end of if




		if(return_pathname!=null)
		{
		System.out.println(return_pathname+" filename succes!!");
		}


	}//end of main
}
