/*
 * Builds defocus correction tables and a function file from them. buildDefocusFiles first empties
 * the defocus and defocus\defocus folders under dir_path. It then pairs each input file with the
 * defocus files whose names start with its three-digit prefix, or with half that number as a
 * fallback. For every pair, getDefocusData averages both grids row by row, standardizes the input
 * against the defocus profile and passes the angles and ratios to writeDefocusTable, which writes
 * <prefix>_defocus.TXT. Only when every input found a match are the written tables passed to
 * makeFunctionFile, and its result path is returned; otherwise the method returns null.
 */
package peltalin;

import java.io.File;

import stdlib.TXT2Read;
import stdlib.valueODFCalc;

/*
・ DEFOCUS関数ファイルとDEFOCUSファイルを作成する
・ 書き込み用テキストもTEXTFILEWRITERクラスを使用


*/

public class makeToDefocusFile {
	/*
	・ 本体

	*/

	public final String buildDefocusFiles(String[] in_file_names,String[] defocus_file_names,String dir_path){
		String return_function_path=null;

		// Mismatched array lengths return null before any file is deleted.
		if(in_file_names.length!=defocus_file_names.length){return null;}
			//同じではなければ，nullを返す

		/*
		defocusディレクトリとdefocus\defocusディレクトリ内のファイルを消す
		*/
		File de1=new File(dir_path+"\\"+"defocus");
		if(de1.exists())
		{
			File[] de_del1=de1.listFiles();
			for(int i=0;i<de_del1.length;i++)
			{
				de_del1[i].delete();
			}

		}

		File de_2=new File(dir_path+"\\"+"defocus"+"\\"+"defocus");
		if(de_2.exists())
		{
			File[] de_del2=de_2.listFiles();
			for(int i=0;i<de_del2.length;i++)
			{
				de_del2[i].delete();
			}

		}



		//防止
		boolean filecreated=true;
		//出力用関数ファイルの存在のため

		String[] out_defocus_paths=new String[in_file_names.length];


		for(int i=0;i<in_file_names.length;i++)
		{
			//一応ポインタを　NULL で初期化
			File ffc=null;String f_path=null;String f_name=null;

			ffc=new java.io.File(in_file_names[i]);
			f_name="";
			f_path=null;
			f_path=ffc.getName();
			// Input names must begin with at least three digit characters, or charAt or
			// Integer.valueOf throws.
			for(int f=0;f<3;f++)
			{
				f_name=f_name+f_path.charAt(f);
			}
			/*
			回折角のファイル名を見て，マッチするかどうかで,defocusファイルを参照
			*/
			int dd=Integer.valueOf(f_name);
			// e.g. prefix 220 gives 110 and 111 gives 55; leading zeros are lost, so 044 gives 22.
			String half_prefix=String.valueOf(dd/2);//1 2 3までを含む

			//必ず該当すると決定のためのフラグ

			boolean fffjdj=false;

			File dffp=null;
			String dffp_name="";


			//該当があるかどうかを比較し，データファイルを作成していく
			for(int p=0;p<defocus_file_names.length;p++)
			{
				dffp=new java.io.File(defocus_file_names[p]);
				dffp_name=dffp.getName();

				// Every matching defocus file is processed, so when several match, the path of the
				// last one is kept.
				if(dffp_name.startsWith(f_name))
				{
					fffjdj=true;

					String return_pathname=null;
					return_pathname=getDefocusData(dir_path,in_file_names[i],defocus_file_names[p]);

					out_defocus_paths[i]=return_pathname;

				}
			}
			//　該当するもの上の二枚の比較計算後　今度は半分のものを使って，再度比較しなおし
			if(!fffjdj)
			{
				stdlib.FileCopier fc1=new stdlib.FileCopier();
				// SLITTTHETAFILE is copied from the folder of the first input file, whichever
				// input had no match.
				File diff_SLTF=new File(in_file_names[0]);
				String s_t_f_file_path=diff_SLTF.getParent()+"\\"+"SLITTTHETAFILE";
				fc1.copyFile(s_t_f_file_path,dir_path+"\\"+"defocus"+"\\"+"SLITTTHETAFILE");

				for(int p=0;p<defocus_file_names.length;p++)
				{
					dffp=new java.io.File(defocus_file_names[p]);
					dffp_name=dffp.getName();

					if(dffp_name.startsWith(half_prefix))
					{
						fffjdj=true;
						String return_pathname=null;
						return_pathname=getDefocusData(dir_path,in_file_names[i],defocus_file_names[p]);
						out_defocus_paths[i]=return_pathname;
					}
				}

			}

			// Once any input finds no match, filecreated stays false for the rest of the loop.
			if(filecreated){filecreated=fffjdj;}

		}



		//関数ファイルの作成
		if(filecreated)
		{
			makeFunctionFile maf=new makeFunctionFile();
			String input_dirname="";
			String in_filenames[]=new String[out_defocus_paths.length];

			for(int t=0;t<out_defocus_paths.length;t++)
			{
				File fffp=new File(out_defocus_paths[t]);
				// getDefocusData writes every table under dir_path\defocus, so the last parent is
				// the same as all the others.
				input_dirname=fffp.getParent();in_filenames[t]=fffp.getName();

			}//end of for


			maf.normalized=true;
			return_function_path=maf.buildFunctions(input_dirname,in_filenames);

		}//end of if
		else{return_function_path=null;}


		return return_function_path;
	}//end of buildDefocusFiles




	/////////////////////////////////////ここまで/////////////////////////////////////////






	/*
	マッチング後の計算処理

	*/
	private String getDefocusData(String pdir,String vpath,String dpath)
	{
		TXT2Read tt=new TXT2Read();
		tt.readFile(vpath);
		double valstarta=tt.getStartX();
		double[][] valueIn=tt.getGrid();

		double[] valueF=new double[valueIn.length];//[x]total

		//データの縦方向に加える
		for(int i=0;i<valueIn.length;i++)
		{
			// Each row is averaged over every column but the last; e.g. row 2, 4, 6, 9 gives
			// (2+4+6)/3 = 4.
			for(int j=0;j<valueIn[0].length-1;j++)//最後の列を除いて計算
			{
				valueF[i]=valueF[i]+valueIn[i][j];
			}
			valueF[i]=valueF[i]/(valueIn[0].length-1);//平均化
		}

		//valueF[]を用いて，標準化処理のための計算
		double va=tt.getStepX();

		//デフォーカスファイル
		TXT2Read tt1=new TXT2Read();
		tt1.readFile(dpath);
		double defostart=tt1.getStartX();

		double[][] defoIn=tt1.getGrid();

		double[] defoF=new double[defoIn.length];

		//データの縦方向に加える
		for(int i=0;i<defoIn.length;i++)
		{
			for(int j=0;j<defoIn[0].length-1;j++)//最後の列を除いて計算
			{
				defoF[i]=defoF[i]+defoIn[i][j];
			}
			defoF[i]=defoF[i]/(defoIn[0].length-1);//平均化
		}
		valueODFCalc vc=new valueODFCalc();

		// Each profile is passed with its own start angle, but only the input file's X step is
		// used.
		vc.standardize(valueF,valstarta,defoF,defostart,va,0);
		double[] ratidef=vc.getRatios();
		double[] kakudef=vc.getAngles();

		//パスから対応するファイル名を取得
		File  in_file=new File(vpath);
		String name=in_file.getName();
		String opath=in_file.getParent();


		String fname="";File ff;

		opath=pdir+"\\"+"defocus";

		ff=new File(opath);
		if(!ff.exists()){ff.mkdir();}

		// The output name reuses the input's first three characters, so inputs sharing a prefix
		// write to the same file.
		for(int i=0;i<3;i++)
		{
			fname=fname+name.charAt(i);
		}

		//出力ファイルへホジク

		String out_path=opath+"\\"+fname+"_defocus.TXT";
		out_path=writeDefocusTable(out_path,kakudef,ratidef,45);

		return out_path;
	}//end of getDefocusData




	/*
	出力ファイルへ書き込み処理(defocusTable作成のため)
	*/
	private static String writeDefocusTable(String out_file_path,double[] kakukazu,double[] ratio,double kaku)
	{


		/*
		書き込み用ファイルデータを作成後，TextFileWriterへデータを渡し，書き込み
		書き込み単位だけ決める
		*/
		//回折パターンの角度分 alfaのループ ratioは0度のデータのまま ratio[0]の角度0の部分

		double step_diff_deg=kakukazu[1]-kakukazu[0];
		int alfa_num=kakukazu.length;
		// e.g. step 5 gives 360/5 = 72; the added 0.001 lets a quotient like 71.9999 still
		// truncate to 72, and the +1 gives 73 beta values from 0 to 360.
		int beta_num=(int)((double)(360/step_diff_deg)+0.001)+1;//計算のためちょいたす
		// With kaku 45 and step 5 the centre index is 9; the three-point mean then reads indices 8
		// to 10, so the step must leave at least one point on each side of the centre.
		int index_0deg_center=(int)(kaku/step_diff_deg);//とりあえず　index計算

		/*
		以下計算
		*/
		double r=0;
		//中心index前後3点の平均値
		double minratio=(ratio[index_0deg_center-1]+ratio[index_0deg_center]+ratio[index_0deg_center+1])/3;

		double alfastart=kakukazu[0];

		// The passed array is changed in place: every entry after the centre index becomes
		// minratio.
		for(int n=0;n<ratio.length;n++){
			if(n>index_0deg_center){//中心index以降を平均値で平坦化
				ratio[n]=minratio;
			}
		}

		/*
		出力テキスト設定
		*/
		String writeline[]=new String[alfa_num*beta_num];
		int index_write=0;

		for(int i=0;i<alfa_num;i++){
			for(int j=0;j<beta_num;j++){
				// Each alpha row is repeated for every beta step with the same ratio[i], giving
				// alfa_num*beta_num tab-separated lines of alpha, beta and ratio.
				writeline[index_write]=String.valueOf(alfastart+step_diff_deg*i)+"\t"+String.valueOf(step_diff_deg*j)+"\t"+String.valueOf(ratio[i]);

				index_write++;
			}//end of for beta

		}


		/*
		テキストライター
		*/
		stdlib.TextFileWriter tfw=new stdlib.TextFileWriter(out_file_path);
		tfw.writeLines(writeline);

		return out_file_path;
	}// end of writeDefocusTable

	//////////////////////////////////////////ここまで/////////////////////////////


	public static void main(String[] args){
	}
}
