/*
 * Normalizes a pole-figure grid, with rows over α (ψ) at a fixed angle step and columns over θ, by
 * dividing every point by a weighted average of the grid. normalize reads a mode word from
 * stdNORM.txt under the home directory and picks a weighting from it; with no file it uses the
 * sin-band default. ODF mode first refines the grid through refine, and ODF2 takes its factor from
 * ODFNorm. The mode flags and normFactor are instance fields overwritten on each call. normalize
 * also changes the caller's array in place, so main's later calls see the clamped, end-averaged
 * grid.
 */
package stdlib;

import java.io.File;

/************************************************************************/
/*																   		*/
/* クラス : StdNorm												   		*/
/* 目　的 : 極点図データの標準化実行										*/
/*																   		*/
/************************************************************************/
public class StdNorm
{
	//***********************************************************
	//*　クラス変数宣言                                                                                                                  *
	//***********************************************************
	private Home home = new Home();			// Home クラスのオブジェクト生成
	/**
	 * Read once per instance; the stdNORM path below is built from it with backslash separators.
	 */
	private String basePath = Home.readHomeDirectory();		// ホームフォルダへのパス

	/**
	 * After a mode is read exactly one flag is true; a mode word matching none of the five leaves
	 * the flags as the previous call set them.
	 */
	private boolean rintMode = false;		// RINTモード
	private boolean defaultMode = true;		// 標準モード（stdNORM.txtが無い場合）
	private boolean ctr2Mode = false;		// CTR2モード
	private boolean odfMode = false;		// ODFモード（細分化して計算）
	private boolean odf2Mode = false;		// ODF2モード（ODFNormで計算）

	/**
	 * Sum over weights; if no weights are added, the division gives NaN or infinity and so does
	 * every output point.
	 */
	private double normFactor = 0.0;		// 標準化係数（最後にこの値で割る）
	/**
	 * refine doubles the grid this many times, so 5 gives 2^5 = 32 sub-steps per original step.
	 */
	private int refineCount = 5;			// ODFモードでの細分化回数

	/************************************************************************/
	/* normalize：標準化実行												*/
	/* stdNORM.txt のモード指定に従って標準化係数を求め、各点を割る			*/
	/* 角度は 0.0 から angleIncrement 刻みで扱う（startAngle は使わない）	*/
	/************************************************************************/
	private double[][] normalize(double startAngle, double angleIncrement, double[][] pole)
	{
		//　stdNORMよみこみ　
		File file1 = new File(basePath + "\\CTR\\work\\stdNORM\\stdNORM.txt");
		// With no file the default weighting applies.
		if (file1.exists())
		{
			FileRead readPhase = new FileRead(basePath + "\\CTR\\work\\stdNORM\\stdNORM.txt");	
	    	// When the file has a second line, that line holds the mode; otherwise the first line
	    	// does.
	    	String[] dataLines = readPhase.readLines();						// ２行以上ある場合は２行目をモードとする
			String mode = dataLines[0];
			if (dataLines.length > 1) mode = dataLines[1];
			if (mode.equals("CTR")) 	{	rintMode = false;	defaultMode = true;		ctr2Mode = false;  	odfMode = false;  odf2Mode = false;}
			if (mode.equals("RINT")) 	{	rintMode = true;	defaultMode = false;		ctr2Mode = false;  	odfMode = false;  odf2Mode = false;}
			if (mode.equals("CTR2")) 	{	rintMode = false;	defaultMode = false;		ctr2Mode = true;  	odfMode = false;  odf2Mode = false;}
			if (mode.equals("ODF")) 	{	rintMode = false;	defaultMode = false;		ctr2Mode = false;  	odfMode = true;  odf2Mode = false;}
			if (mode.equals("ODF2")) 	{	rintMode = false;	defaultMode = false;		ctr2Mode = false;  	odfMode = false;  odf2Mode = true;}
		}
		else 	{	rintMode = false;	defaultMode = true;		ctr2Mode = false;  	odfMode = false;  odf2Mode = false;}
		//　配列サイズ取得　
		int numberα = pole.length;
		// The θ column count comes from row 0, so every row is taken to be that long.
		int numberθ = pole[0].length;
		double[][] nPole = new double[numberα][numberθ];

		double sum = 0.0;
		double sumW = 0.0;

		// Set to 1 when the column count matches a full 0–360° circle at 5°, 2.5° or 1° steps (73,
		// 145 or 361 columns), where the first and last columns are the same direction.
		int plus2PI = 0;
		
		/****************************************
		* θ方向が0～360度を含む場合			*
		****************************************/
		if(numberθ == 73 || numberθ == 145 || numberθ == 361 )	plus2PI = 1;			
		for(int i=0; i<numberα; i++)	// ψループ
		{
			// α runs from 0 in angleIncrement steps, ignoring startAngle; the exact tests for 0.0
			// and 90.0 below only match when i*angleIncrement lands on them, e.g. i=18 with 5°
			// steps.
			double angleα = 0.0 + i * angleIncrement;
			// 両端（0度と360度）を平均化する
			if (plus2PI == 1) {
				// Both ends of the row get their non-negative mean, written into the caller's
				// array.
				double average = Math.max(0.0, (pole[i][0] + pole[i][numberθ - 1]) / 2.0);
				pole[i][0] = average;
				pole[i][numberθ - 1]= average;
			}
		// The last column is left out of every sum, so a duplicate 360° column is not counted
		// twice; it is also never clamped here.
		for(int j=0; j<numberθ-1; j++)		//θループ
		{
			// 負の値は０にする
			if (pole[i][j] < 0.0) {
				pole[i][j]=0.0;
			}	
			/**********************************************
			  Rint
			**********************************************/
			if(rintMode == true)
			{
				/********************************
				* α=90度の場合
				********************************/
				if(angleα == 90.0)
				{
					// At 90° the point is averaged with the row below and given half the cosine at
					// α−step/2, for the half-band up to the edge; reading pole[i-1] needs i ≥ 1,
					// which holds for a positive step.
					sum  +=  (pole[i][j] + pole[i-1][j])/2 * Math.cos((angleα - angleIncrement/2) * Math.PI /180.0)/2.0;
					sumW +=  Math.cos((angleα  - angleIncrement/2 )  * Math.PI /180.0)/2.0;
				}
				/********************************
				* その他 
				********************************/
				else
				{
					// Every other row is weighted by cos α, the ring's solid-angle factor.
					sum += pole[i][j] * Math.cos(angleα * Math.PI /180.0);
					sumW+= Math.cos(angleα  * Math.PI /180.0);
				}
			}
	
			/**********************************************
			  CTR2
			**********************************************/
			if(ctr2Mode == true)
			{
				/**********************************
				* 0、90度以外の番号の時（通常の場合）
				**********************************/
				if (angleα != 0.0 && angleα != 90.0 && !(angleα > 1000.0) )
				{	
					sum += pole[i][j] * Math.cos(angleα * Math.PI /180.0);
					sumW+= Math.cos(angleα *Math.PI /180.0);
				}	
				/********************************
				* α=0度、90度の場合
				********************************/
				else
				{
					if(angleα == 0.0)
					{
						// At 0° the point is averaged with the next row and given half the cosine
						// at α+step/2; reading pole[i+1] needs at least two rows.
						sum +=  (pole[i][j]+pole[i+1][j])/2
									* Math.cos((angleα + angleIncrement/2) * Math.PI /180.0)/2.0;
						sumW +=  Math.cos((angleα + angleIncrement/2) * Math.PI /180.0)/2.0;
					}
	
					if(angleα == 90.0)
					{
						sum +=  (pole[i][j] + pole[i-1][j])/2 * Math.cos((angleα  - angleIncrement/2) * Math.PI /180.0)/2.0;
						sumW +=  Math.cos((angleα  - angleIncrement/2) * Math.PI /180.0)/2.0;
					}
				}
			}	

			/**********************************************
			  標準規格化
			**********************************************/
			if(defaultMode == true)
			{
				/********************************
				* 0、90度以外の番号の時（通常の場合）
				********************************/
				if ( angleα != 0.0 && angleα != 90.0 && !(angleα > 1000.0) )
				  {
					// π/180, converting degrees to radians.
					double pAngle = 0.017453292519943295;
					// The weight is the band's extent in sin α between α±step/2; for step 5 at
					// α=45 it is |sin 47.5° − sin 42.5°| ≈ 0.0617.
					double range  = Math.abs(Math.sin((angleα +  angleIncrement/2 )*pAngle) - Math.sin((angleα - angleIncrement/2) * pAngle));
	
						sum +=  pole[i][j] * range;
						sumW += range;				
				  }
	
				/********************************
				* α=0度、90度の場合
				********************************/
				  else
				  {
					if(angleα == 0.0)
					  {
			   			  	 // The 0° band only spans 0 to step/2, so its weight is sin(step/2);
			   			  	 // for a 5° step that is sin 2.5° ≈ 0.0436.
			   			  	 double range  = Math.abs(Math.sin((angleα + angleIncrement/2) * 0.017453292519943295));
							 sum +=   pole[i][j] * range;	
				  			sumW  +=  range;				
					   }
			
					if(angleα == 90.0)
					 {
		  					 // The 90° band spans 90−step/2 to 90, so a 5° step gives 1 − sin
		  					 // 87.5° ≈ 0.00095.
		  					 double range  = Math.abs(1-Math.sin((angleα - angleIncrement/2) * 0.017453292519943295));
							 sum  +=  pole[i][j] * range;					
				  			sumW   +=   range;
					  }
				
				}
	
			}	
			
		}	// θループの終了

		}	// αループの終了

		// 標準化係数
		normFactor = sum /sumW;
		/************************************************************************/
		/* ODF記述																*/
		/************************************************************************/
		if ( odfMode == true ) {
			double sum2 = 0.0;
			double sumW2 = 0.0;

			// ODF mode replaces the factor with one taken from the refined grid, built from pole
			// after the clamping and end-averaging above.
			double[][] pole1step = refine(pole);
			int stepsFactor = 1;
			for (int j = 0; j < refineCount; j++) {
				// Shifting left refineCount times gives 2^refineCount fine steps per original
				// step, so dPsi is the refined row spacing, e.g. 5/32 = 0.15625°.
				stepsFactor = stepsFactor << 1; // ビットをずらす
			}
			double dPsi = angleIncrement / stepsFactor;
			double psi = 0.0;

			for (int i = 0; i < pole1step.length; i++) { // ψループ
				psi = 0.0 + i * dPsi;
		        for(int j=0; j<pole1step[0].length-1; j++) { //θループ
	
					// Interior rows use cos ψ, and the 0° and 90° rows use half-band weights as in
					// CTR2, now at the fine spacing; with 5° steps, 576 × 0.15625 is exactly 90.
					if ( psi != 0.0 && psi != 90.0 && !(psi > 1000.0) )
					{	
						sum2 += pole1step[i][j] * Math.cos((psi) * Math.PI / 180.0);
						sumW2 += Math.cos((psi) * Math.PI / 180.0);
					}	
					/****************************************
					* ψ=0度、90度の場合
					****************************************/
					else
					{
						if(psi == 0.0)
						{
							sum2 +=  (pole1step[i][j]+pole1step[i+1][j])/2 * 
							Math.cos((psi + dPsi/2 ) * Math.PI / 180.0)/2.0;
							sumW2 +=  Math.cos((psi + dPsi/2 ) * Math.PI /180.0)/2.0;
						}
						if(psi == 90.0)
						{
							sum2 +=  (pole1step[i][j]+pole1step[i-1][j])/2 * Math.cos((psi  - dPsi/2 ) * Math.PI / 180.0)/2.0;
							sumW2 +=  Math.cos((psi  - dPsi/2 )* Math.PI /180.0)/2.0;
						}
					}
				}								// θループの終了
			}									// ψループの終了
				normFactor = sum2/sumW2;		
		}
		/************************************************************************/
		/* ODF2：ODFNormで標準化係数を計算										*/
		/************************************************************************/
		if ( odf2Mode == true ){
			ODFNorm ofn = new ODFNorm();

			// ODF2 takes its factor straight from ODFNorm, passing 0 as the start angle.
			normFactor = ofn.computeNormalizedOdf( 0 , angleIncrement, pole);
			
		}
		
		/************************************************************************/
		/* 標準化係数で割る（両端平均化の場合は最終列を別に扱う）				*/
		/************************************************************************/
		for(int i=0; i<numberα; i++)	// ψループ
		{
			// With plus2PI the last column is skipped here and filled from the two ends below.
			for(int j=0; j<numberθ-plus2PI; j++) //θループ
			{	
				nPole[i][j] = pole[i][j] / normFactor;
			}		
				// 両端は平均値で揃える
				if (plus2PI == 1) {
					// The ends of pole were already made equal and non-negative in the first loop,
					// so both output ends get the same normalized value.
					double average = (pole[i][0] + pole[i][numberθ - 1])
							/ 2.0;
					nPole[i][0] = average / normFactor; 
					nPole[i][numberθ - 1] = average/ normFactor;
				}
		}
		return nPole;
	}
	
	/************************************************************************/
	/* refine:	各ステップで格子を２倍に細分化し、間の点を平均で補間する	*/
	/************************************************************************/
	private double[][] refine(double[][] pole)
	{
		// Works on a copy so the caller's array is left as it is, with each row's two ends set to
		// their mean.
		double[][] npole = new double[pole.length][pole[0].length];
	
		// 元データ、複写
		for(int i=0; i<pole.length; i++){
			for(int j=0; j<pole[0].length; j++){
				npole[i][j] = pole[i][j];
			}
		// 両端（0度と360度）を平均化する
		double average = (npole[i][0] + npole[i][pole[0].length - 1]) / 2.0;
		npole[i][0] = average;
		npole[i][pole[0].length - 1]= average;
		}

		// 細分化実行
		for( int step = 0; step < refineCount; step++){	
			double[][] pole1 = npole;
			// Each step maps an r×c grid to (2r−1)×(2c−1); a 19×73 grid becomes 37×145, and after
			// five steps 577×2305.
			npole = new double[(pole1.length - 1 << 1) + 1][( pole1[0].length - 1 << 1) + 1];
			int width = npole[0].length;
			for(int rI = 0; rI < npole.length; rI ++)	{				// 行ループ
				for(int uTau = 0; uTau < width-1; uTau ++)	{	// 列ループ（最終列は別処理）
				
					// Even row and column indices copy an original point; odd in one direction
					// takes the mean of the two neighbours that way, and odd in both takes the
					// mean of four.
					if(uTau % 2 == 0) {
						if(rI % 2 == 0) 
							npole[rI][uTau] = pole1[rI / 2][uTau / 2];
					else 
							npole[rI][uTau] 
								= (pole1[rI / 2][uTau / 2] + pole1[rI / 2 + 1][uTau / 2]) / 2.0;
					}
					else {
						if(rI % 2 == 0)
							npole[rI][uTau]
								 = (pole1[rI / 2][uTau / 2] + pole1[rI / 2][uTau / 2 + 1]) / 2.0;
						else 
							npole[rI][uTau]
							= (pole1[rI / 2][uTau / 2] + pole1[rI / 2][uTau / 2 + 1] 
									+ pole1[rI / 2 + 1][uTau / 2] + pole1[rI / 2 + 1][uTau / 2 + 1]) / 4.0;
					}
					
					// 終端の対処（先頭列と平均する）
					if(uTau==width-2) {	 	
						// The last column is filled by averaging the last original column with
						// column 0, treating θ as periodic.
						if(rI % 2 == 0){
							npole[rI][width-1]
				 				 = (pole1[rI / 2][uTau / 2] + pole1[rI / 2][0]) / 2.0;
							}
						else {
							npole[rI][width-1]
					 			 = (pole1[rI / 2][uTau / 2] + pole1[rI / 2][0] 
						+ pole1[rI / 2 + 1][uTau / 2] + pole1[rI / 2 + 1][0]) / 4.0;
							}
						}
					}
					// Each row's last column is set equal to its first, so the 0° and 360° columns
					// stay identical.
					npole[rI][width-1] =npole[rI][0];		// 周期補正
				}
			}
			return	npole;
		}


	/************************************************************************/
	/* main test fn															*/
	/************************************************************************/
	public static void main(String[] args) 
	{
		// 1)NORMクラス　インスタンス
		StdNorm norm = new StdNorm();

		//* 2)測定データ生成　*
		
		double startAngle = 0.0;		// 開始角度
		double angleIncrement = 5.0;	// 角度刻み（度）
		
		// 19×73 covers α 0–90 and θ 0–360 at 5°, so the end-averaging branch applies.
		double[][] posision = new double[19][73];		// 19×73の試験データ
		for(int i=0; i<19; i++){				// Φループ
			for(int j=0;j<73;j++){			// θループ
				posision[i][j] = 0.0;
			}
		}
		// Four spikes on the α=0 row, 90° apart in θ.
		posision[0][9] = 20.0;		
		posision[0][27] = 20.0;
		posision[0][45] = 20.0;
		posision[0][63] = 20.0;

		//　3）標準化実行
		 double[][] nposision;

		 String flag="CTR";
		 // The mode must be written before each normalize call, since normalize reads it from the
		 // file; posision is reused and is changed by each call.
		 writeMode( "CTR");
		 nposision = norm.normalize(startAngle, angleIncrement, posision);
		 System.out.println(flag+"cycls2 "+"\t"+posision[0][9]+" -> "+nposision[0][9]);
		 
		 String flag2="CTR2";
		 writeMode("CTR2");
		 nposision = norm.normalize(startAngle, angleIncrement, posision);
		 System.out.println(flag2+"\t"+posision[0][9]+" -> "+nposision[0][9]);

		 String flag3="RINT";
		 writeMode("RINT");
		 nposision = norm.normalize(startAngle, angleIncrement, posision);
		 System.out.println(flag3+"cycle1"+"\t"+posision[0][9]+" -> "+nposision[0][9]);
		 System.out.println("RINTでは終端処理がされていないでｆ０＝０；ｆ１＝０");
		 
		 String flag4="ODF";
		 writeMode("ODF");
		 nposision = norm.normalize(startAngle, angleIncrement, posision);
		 System.out.println(flag4+" cycle=32"+"\t"+posision[0][9]+" -> "+nposision[0][9]);
		
		 String flag5="ODF2";
		 writeMode("ODF2"); 
		 nposision = norm.normalize(startAngle, angleIncrement, posision);
		 System.out.println(flag5+" cycle=10"+ "\t"+posision[0][9]+" -> "+nposision[0][9]);
	}
	
	/***********************************************************************/
	/* モード文字列を stdNORM.txt に書き込む								*/
    /***********************************************************************/
	private static void writeMode(String mode) 
	{
    	// Overwrites stdNORM.txt with one line, so the mode sits on line one, which normalize uses
    	// when there is no second line.
    	Home home = new Home();
    	String basePath = Home.readHomeDirectory();
		String phasePath = basePath + "\\CTR\\work\\stdNORM\\stdNORM.txt";
		FileLineWriter writer = new FileLineWriter(phasePath);

		String[] data = new String[1];
		data[0] = mode;
		writer.writeLines(data);

	}

}
