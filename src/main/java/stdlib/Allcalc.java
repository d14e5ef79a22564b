/*
 * Turns each dropped measurement file into one curve sampled on a grid of positions, can replace
 * every curve with a fitted polynomial, and writes the results as text files. The calls must come
 * in order. setGrid allocates values and positions. processFiles fills values for each file by
 * averaging rows, reversing their order, optionally smoothing, fitting or clipping, then
 * normalizing. fitPolynomial or buildCoeffStrings then overwrite values with polynomial values and
 * keep the coefficients. exportResults writes a tab-separated value file and, when polyOrder is
 * above zero, a comma-separated coefficient file; files, values, polyCoeffs, coeffStrings and
 * names are all indexed by file.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

/**
 ドロップされたファイルを読み込み、平均化・平滑化・フィッティングを行い、結果をファイルに出力する
**/
public class Allcalc{
    //-主変数定義
    private File[] files = null;        //ドロップされたファイル
    /**
     * exportResults reads names[a] for every file index a, so setNames must supply at least
     * numFiles entries before export.
     */
    private String[] names = null;       //ファイル名
    /**
     * Grid size from setGrid; processFiles caps each file's usable rows at this count.
     */
    private int numPoints = 0;             //測定点数
    private int numFiles = 0;		//ファイル数

    /**
     * 0 means undecided and is resolved in processFiles from the first file's curve; 1 normalizes
     * by the last sample, any other value by the first, and 3 also takes reciprocals afterwards.
     */
    private int fitMode = 0;       //真値取得モード
    private double[] positions = null;       //測定位置
    private double step=0;   //測定間隔

    /**
     * One row per file, each numPoints long from setGrid until smoothing or curve fitting replaces
     * the row with a new array.
     */
    private double[][] values = null;          //各ファイルの値を保持

    //各種有効無効
    private boolean smoothEnabled = false;
    private boolean autoBaseline = false;
    private boolean normalize = true;
    private boolean fitEnabled = false;
    private boolean clipEnabled = false;

    /**
     * Rows used from the most recently read file, at most numPoints; later fitting and export loop
     * over this many samples for every file.
     */
    private int numSamples = 0;
    /**
     * Coefficients with the constant term first, as fitPolynomial stores them and exportResults
     * writes them when useStringCoeffs is false.
     */
    private double[][] polyCoeffs = null;         //各ファイルの多項式係数

    private int polyOrder = 0;

    /**
     * Set by buildCoeffStrings so that exportResults writes coeffStrings instead of polyCoeffs.
     */
    private boolean useStringCoeffs = false; //文字Coeffを使うかのフラグ
    private String[] coeffStrings = null; //文字Coeff(格納用)

    /**
     * Weight written for each file index on export; setWeights replaces all seven at once.
     */
    private double[] weights = {1, 2, 3, 4, 5, 6, 7};
    /**
     * When both overrides are nonzero, exportResults writes overrideA in place of the weight and
     * appends overrideB to each row.
     */
    private double overrideA = 0;	//tpfを一括指定する場合
    private double overrideB = 0;   //RAを一括指定する場合

    /**
     * Placed in the header line of the coefficient file; it prints as null if setLabel was never
     * called.
     */
    private String label = null; //手入力ラベル

    private String title = "DefocusCalc";


    //-コンストラクタ
    public Allcalc(File[] f){
	// The array is kept as given, and its length fixes numFiles for every per-file array allocated
	// later.
	this.files = f;
	//ファイル数を取得(ドロップされたファイル数を格納する)
	numFiles = f.length;
    }


    
    //fittingを一括で指定する場合
    public final void setFitEnabled(boolean enabled){
    	// Turns on the FittingCalc step in processFiles for every file.
    	this.fitEnabled = enabled;
    }
    //正規化無効化
    public final void setNormalize(boolean enabled){
    	// When false, processFiles skips the division by the reference sample but still resolves
    	// fitMode and still applies the mode 3 reciprocal.
    	this.normalize = enabled;
    }
    //smoothを無効化する
    //TODO 渡引数いらない
    public final void disableSmoothing(boolean flag){
    	this.smoothEnabled = false;
    }
    //同じファイル名保持用
    public final void setNames(String[] names){
	this.names = names;
    }
    //読み込み時のautoBaseline設定を有効にする
    //TODO 渡引数いらない
    public final void enableAutoBaseline(boolean flag){
    	// The argument is ignored and the flag only ever becomes true.
    	this.autoBaseline = true;
    }
    //true値の格納用の変数格子を切る(数,開始,間隔)
    public final void setGrid(int count, double start, double interval){
    	// Must run before processFiles, because values is allocated only here; calling it again
    	// discards any earlier results.
    	this.numPoints = count;
    	//取得したnumPointsの数を行に開ける
    	this.values = new double[numFiles][numPoints];
    	this.positions = new double[count];
    	this.step = interval;
    	// For example, count 4, start 10 and interval 2.5 give positions 10, 12.5, 15 and 17.5.
    	for(int i=0; i<count; i++){
    		positions[i] = start + interval*i;
    	}
    }
    //fittingするときの形を決める
    public final void setFitMode(int v){
    	this.fitMode = v;
    }
    //最小帯域での真値補正機能
    //TODO 渡引数いらない
    public final void disableClipping(boolean flag){
    	this.clipEnabled = false;
    }

    /**
     * A file whose path the reader rejects is skipped, and its values row keeps the zeros from
     * setGrid.
     */
    public final void processFiles(){
    		//読み込み設定
			CsvFileReadTXT2 reader;
    	//ドロップされたファイルを1つずつ処理
    	for (int i=0; i<numFiles; i++){
    		//ファイル読み込み
    		reader = new CsvFileReadTXT2();
    		// The autoBaseline flag is handed to the reader before the path is set and the data
    		// read.
    		reader.axis = autoBaseline;
    		if(reader.setFilePath(files[i].getAbsolutePath()) == true){
    			//2次元配列に格納
    			double[][] raw  = reader.read();
    			// Rows are indexed by numSamples, which is limited to numPoints so that values[i]
    			// is not overrun.
    			numSamples = Math.min(reader.alfanumber, numPoints);
    			// Number of columns averaged in each row.
    			int ppchars = reader.betanumber;
    			//-avgValues:rawの各行を平均したデータ格納用配列
    			double[] avgValues = new double[numSamples];
    			for (int j=0; j<numSamples; j++){
    				//avgValues初期化
    				avgValues[j]=0;
    				double bunshi = 0;
    				//-平均化
    				for (int a=0; a<ppchars; a++){
    					bunshi += raw[j][a];
    				}
    				// Rows are stored in reverse order: with numSamples 4, a row 2, 4, 6 averages
    				// to 4 and row 0 lands in values[i][3], while row 3 lands in values[i][0].
    				values[i][numSamples - 1 - j] = (bunshi/ppchars);
    			}
    			//-真値
    			if(smoothEnabled){
    			// Average smoothing using sliding window
    			// Window size auto-selected based on data length
    			int width;
    			double[] original;
    			original=values[i];
    			int lth = original.length; //読み取った行数を取得
    			// The window grows with curve length: up to 30 points keep 3 and 31 to 35 take 7.
    			// At 36 or more the window is 15, because the last test overrides the middle one
    			// at exactly 36.
    			width=3; //真値各点の平均幅のデフォルト
    			if (lth <= 20){
    				width=3;
    			}
    			if ((lth > 30) && (lth <= 36)){
    				width=7;
    			}
    			if (lth >= 36){
    				width=15;
    			}
    			// With width 3 this gives 6 passes and 3 padded copies of each end value on each
    			// side.
    			int times = width*2; //平滑化の繰り返し回数
    		    int verlen = width; //両端のバッファ長
    			int finlen = lth;
    			double[]  datacopy = new double[finlen+2*verlen];
    			//両端にバッファを付けて真値を揃える
    			for (int i2=0; i2<verlen; i2++){
    				datacopy[i2] = original[0];
    			}
    			for (int i2=verlen; i2< (finlen+verlen); i2++){
    				datacopy[i2] = original[i2-verlen];
    			}
    			for (int i2=(finlen+verlen); i2<(finlen+2*verlen); i2++){
    				datacopy[i2] = original[finlen-1];
    			}
    			// Working copy, so datacopy stays untouched and every pass compares against the
    			// padded original.
    			double[] work = new double[datacopy.length];
    			for (int i2=0; i2<datacopy.length; i2++){
    				work[i2] = datacopy[i2];
    			}
    			for (int t2=0; t2<times; t2++){
    				int half = width/2;
    				int len = work.length;
    				double pp_av = 0;
    				double[] ansData = new double[len];
    				//移動平均
    				for (int i2=width; i2<len-width; i2++){
    					for (int i3=i2-half; i3<=i2+half; i3++){
    						pp_av += work[i3];
    					}
    					ansData[i2] = pp_av/width;
    					pp_av = 0;
    				}
    				//両端は最も近い計算済みの値で埋める
    				for (int i2=0; i2<width; i2++){
    					ansData[i2] = ansData[width];
    					ansData[i2+len-width] = ansData[len-1-width];
    				}
    				//元データの方が低く0.1より大きければ元データを採用
    				for (int i2=0; i2<datacopy.length; i2++){
    					if ((datacopy[i2] < ansData[i2]) && (datacopy[i2] > 0.10)){
    						ansData[i2] = datacopy[i2];
    					}
    				}
    				work = ansData;
    			}
    	        //バッファ削除
    	        int size = work.length - 2*verlen;
    	        double[] output = new double[size];
    	        for (int i2=verlen; i2<size+verlen; i2++){
    	        	output[i2-verlen] = work[i2];
    	        }
				values[i]=output;
			}
				
			if(fitEnabled){
				// Taking the step from the first two positions needs a grid of at least two
				// points.
				double stepInput = positions[1]-positions[0];
				FittingCalc curveFitter = new FittingCalc();
				// FittingCalc receives the curve, the first and last grid positions and the step,
				// and its lastCurve array then replaces the row.
				curveFitter.findBestParam(values[i], positions[0], positions[positions.length-1], stepInput, 45, 7, 185, 1, 1);
				values[i] = curveFitter.lastCurve;
			}
			//-真値補正機能
			//先頭の値より末尾の値が低い場合、先頭より大きい値を先頭の値に揃える
			if(clipEnabled){
			    // For example, [5, 7, 3, 6, 2] starts above its end, so 7 and 6 drop to 5 with con
			    // ending at 3, and indices 0 to 3 are then set to 5, giving [5, 5, 5, 5, 2].
			    double [] work = values[i];
				int ch_line = work.length;
				int con=0;
				if (work[0] > work[ch_line-1]) {
					for(int in=0;in<ch_line;in++){
						if (work[in] > work[0] ){
							work[in]= work[0];
							con = in; //最後に置き換えた点
						}
					}
				}
				
				// Flattens every point up to the last clipped one, not only those that exceeded
				// the first value.
				if (con > 0) {
					for(int in=0;in<=con;in++){
						work[in] = work[0];
					}
				}
				values[i] = work;
			}
			double coefPoint = 0.0;
			// Decided from file 0 on the first pass and stored in the field, so later files and
			// later calls reuse it: a first curve falling from start to end picks 2, otherwise 1.
			if (fitMode==0){
				//未指定なら最初のファイルの先頭と末尾の大小で決める
				if (values[0][0] > values[0][numSamples-1]){
					fitMode = 2;
				}
				else{
					fitMode = 1;
				}
			}

				double coef = 0.0;
				// Mode 1 divides by the last sample and every other mode by the first; for
				// example, [2, 4, 8] in mode 1 becomes [0.25, 0.5, 1].
				if (fitMode==1){
					coef = values[i][numSamples-1];
				}
				else{
					coef = values[i][0];
				}
				if(normalize){
					for(int i2=0;i2<numSamples;i2++){
						values[i][i2] =  (values[i][i2]/coef);
					}
				}
				
				// Mode 3 then replaces each sample by its reciprocal, after normalization when
				// that is on.
				if (fitMode==3){
					for(int i2=0;i2<numSamples;i2++){
						values[i][i2] = 1.0/(values[i][i2] );
					}
				}
    		}
    	}
    }
    //polynomial fittingメソッド
    //引数：フィットさせる次数
    public final void fitPolynomial(int order){
    	this.polyOrder = order;
    	this.polyCoeffs = new double[numFiles][order+1];
    	// An order of 0 or less only resets polyCoeffs to zero rows and leaves values as they are.
    	if (order > 0){
    		//ファイル数をループ
    		for (int i=0; i<numFiles; i++){
    			double[] coeffs = new double[order+1];
    			// numSamples from the last processed file bounds the fit for every file.
    			LstSq.polyFit(numSamples, positions, values[i], order, coeffs);
    			// A NaN constant term counts as a failed fit and is replaced by the constant
    			// polynomial 1, so that file's curve becomes all ones.
    			if (Double.isNaN(coeffs[0])){
    				coeffs = new double[order+1];
    				for (int in=0; in<order+1; in++){
    					coeffs[in] = 0;
    				}
    				coeffs[0] = 1;
    			}
    			//測定点ごとに多項式の値を代入
    				for (int a=0; a<numSamples; a++){
    					// Orders 1 to 11 are written out term by term; a higher order is summed in
    					// the default case.
    					switch (order){
    					// Evaluates coeffs[0] + coeffs[1]x + ... at each grid position and
    					// overwrites the measured value; for example, order 2 with coeffs {1, 0,
    					// 2} at x = 3 gives 19.
    					case 1:
    						values[i][a] = (coeffs[1]*positions[a] +coeffs[0]);
    						break;
    					case 2:
    						values[i][a] = (coeffs[2]*positions[a]*positions[a]
    	    	    		                    + coeffs[1]*positions[a] + coeffs[0]);
    						break;
    					case 3:
    						values[i][a] = (coeffs[3]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[2]*positions[a]*positions[a]
    	    	    		                    + coeffs[1]*positions[a] +coeffs[0]);
    						break;
    					case 4:
    						values[i][a] = (coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[3]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[2]*positions[a]*positions[a]
    	    	    		                    + coeffs[1]*positions[a] + coeffs[0]);
    						break;
    					case 5:
    						values[i][a] = (coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[3]*positions[a]*positions[a]*positions[a]
    	    	    		                    + coeffs[2]*positions[a]*positions[a]
    	    	    		                    + coeffs[1]*positions[a] + coeffs[0]);
    						break;

    					case 6:
    						values[i][a] = (coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
				    	    	    		    + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
				    	    	    		    + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a]
				    	    	    		    + coeffs[3]*positions[a]*positions[a]*positions[a]
				    	    	    		    + coeffs[2]*positions[a]*positions[a]
				    	    	    		    + coeffs[1]*positions[a] + coeffs[0]);
    						break;

					case 7:
						values[i][a] = (coeffs[7]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			    		                    + coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			    		                    + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			    		                    + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a]
			    		                    + coeffs[3]*positions[a]*positions[a]*positions[a]
			    		                    + coeffs[2]*positions[a]*positions[a]
			    		                    + coeffs[1]*positions[a] + coeffs[0]);
						break;

					case 8:
						values[i][a] =  (coeffs[8]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[7]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[3]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[2]*positions[a]*positions[a]
			       	                         + coeffs[1]*positions[a] + coeffs[0]);
						break;

					case 9:
						values[i][a] =  (coeffs[9]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]* 
			       	                        positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[8]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[7]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[3]*positions[a]*positions[a]*positions[a] 
			       	                        + coeffs[2]*positions[a]*positions[a]
			       	                        + coeffs[1]*positions[a] + coeffs[0]);
						break;
					case 10:
						values[i][a] =  (coeffs[10]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[9]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[8]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[7]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a] 
			       	                         + coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a] 
			       	                         + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[3]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[2]*positions[a]*positions[a]
			       	                         + coeffs[1]*positions[a] + coeffs[0]);
						break;

					case 11:
						values[i][a] =  (coeffs[11]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a] 
			       	                         +coeffs[10]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         *positions[a] * positions[a] * positions[a] * positions[a] * positions[a] 
			       	                         +coeffs[9]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[8]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a] * positions[a] * positions[a] 
			       		                     + coeffs[7]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         *positions[a] * positions[a]  
			       	                         + coeffs[6]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a]
			       	                         *positions[a] 
			       	                         + coeffs[5]*positions[a]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[4]*positions[a]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[3]*positions[a]*positions[a]*positions[a] 
			       	                         + coeffs[2]*positions[a]*positions[a]
			       	                         + coeffs[1]*positions[a] + coeffs[0]);
						break;
					default:
						// Orders above 11, with no case of their own, sum their terms with
						// Math.pow starting from zero.
						values[i][a] = 0;
						for (int k = 0; k <= order; k++){
							values[i][a] += coeffs[k]*Math.pow(positions[a],k);
						}
						break;
    				}
    				// Assigned once per sample, so by the end of the loop the row holds this
    				// file's coefficients.
    				polyCoeffs[i] = coeffs;
    			}
    		}
    	}
    }

        
    //polynomial fittingしてCoeffを文字で取得するメソッド
    //引数：フィットさせる次数(0なら自動)
    public final void buildCoeffStrings(int order){

    	// Unlike fitPolynomial, this marks the string coefficients as the ones exportResults
    	// writes.
    	useStringCoeffs = true;
    	this.polyOrder = order;
    	this.coeffStrings = new String[numFiles];
    	// A negative order does nothing beyond resetting coeffStrings to nulls and setting the
    	// flag.
    	if(order >= 0){
    		//ファイル数をループ
    		for (int i=0; i<numFiles; i++){
    			//order自動
    			if (order == 0){
    				// Tries orders 1 to counts-1, where counts is the grid length capped at 17,
    				// and keeps the order with the smallest residual under 1000. If no residual is
    				// under 1000, pow stays 0; a 10-point grid tries orders 1 to 9.
    				double mins = 1000; //最小残差
    				int pow = 0; //最小残差の次数
    					//17次まで
    					int counts;
    					if (positions.length < 17){
    						counts = positions.length;
    					}
    					else{
    						counts = 17;
    					}
    					for (int s=1; s<counts; s++){
    						double[] coeffs = new double[s+1];
    						LstSq.polyFit(numSamples, positions, values[i], s, coeffs);
    						double rrsqr =  LstSq.polyResidual(positions, values[i], coeffs);
    						if (rrsqr < mins){
    							mins = rrsqr;
    							pow = s;
    						}
    				}
    				polyOrder = pow;
    				// Only resized here; the coefficients from this method go to coeffStrings.
    				polyCoeffs = new double[numFiles][pow+1];
    				// Overwriting order means only file 0 runs the search, and later files take
    				// the else branch with the order chosen for file 0.
    				order = polyOrder;
    			}
    			else{
    				//次数が点数より多い場合、点数の値が最大
    				if (this.polyOrder > positions.length){
    					this.polyOrder = positions.length;
    					polyCoeffs = new double[numFiles][polyOrder+1];
    					order = polyOrder;
    				}
    			}
    			double[] coeffs = new double[order+1];
    			LstSq.polyFit(numSamples, positions, values[i], order, coeffs);
    			if (Double.isNaN(coeffs[0])){
    				coeffs = new double[order+1];
    				for (int a=0; a<order+1; a++){
    					coeffs[a] = 0;
    				}
    				//error時は定数1
    				coeffs[0] = 1;
    			}
    			// Terms are added one by one up to the order; with order 0 no test matches and the
    			// values keep their previous contents.
    			for (int a=0; a<numSamples; a++){
    				if (order >= 1){
    					values[i][a] = (coeffs[1]*positions[a]
    		           	                 + coeffs[0]);
    				}
    				if (order >= 2){
    					values[i][a] += coeffs[2]*Math.pow(positions[a],2);
    				}
    				if (order >= 3){
    					values[i][a] += coeffs[3]*Math.pow(positions[a],3);
    				}
    				if (order >= 4){
    					values[i][a] += coeffs[4]*Math.pow(positions[a],4);
    				}
    				if (order >= 5){
    					values[i][a] += coeffs[5]*Math.pow(positions[a],5);
    				}
    				if (order >= 6){
    					values[i][a] += coeffs[6]*Math.pow(positions[a],6);
    				}
    				if (order >= 7){
    					values[i][a] += coeffs[7]*Math.pow(positions[a],7);
    				}
    				if (order >= 8){
    					values[i][a] += coeffs[8]*Math.pow(positions[a],8);
    				}
    				if (order >= 9){
    					values[i][a] += coeffs[9]*Math.pow(positions[a],9);
    				}
    				if (order >= 10){
    					values[i][a] += coeffs[10]*Math.pow(positions[a],10);
    				}
    				if (order >= 11){
    					values[i][a] += coeffs[11]*Math.pow(positions[a],11);
    				}
    				if (order >= 12){
    					values[i][a] += coeffs[12]*Math.pow(positions[a],12);
    				}
    				if (order >= 13){
    					values[i][a] += coeffs[13]*Math.pow(positions[a],13);
    				}
    				if (order >= 14){
    					values[i][a] += coeffs[14]*Math.pow(positions[a],14);
    				}
    				if (order >= 15){
    					values[i][a] += coeffs[15]*Math.pow(positions[a],15);
    				}
    				if (order >= 16){
    					values[i][a] += coeffs[16]*Math.pow(positions[a],16);
    				}
    				if (order >= 17){
    					values[i][a] += coeffs[17]*Math.pow(positions[a],17);
    				}   	        	
    				for (int k = 18; k <= order; k++){
    					values[i][a] += coeffs[k]*Math.pow(positions[a],k);
    				}
    			}		
    			// Each coefficient, constant first, is followed by a comma, so {1.0, 0.5} becomes
    			// "1.0,0.5,".
    			coeffStrings[i] = "";
    			for (int a=0; a<coeffs.length; a++){
    				coeffStrings[i] = coeffStrings[i] + (coeffs[a] +",");
    			}
    		}
    	}

    }

    //カンマ区切りの7つの値を重みとして設定する
    public final void setWeights(String s){
    	// Applied only when the string splits into exactly seven comma-separated tokens; any other
    	// count leaves the weights unchanged. A token that is not a number makes Double.valueOf
    	// throw NumberFormatException after earlier weights have been replaced.
    	String token;
    	StringTokenizer tokens = new StringTokenizer(s,",");
    	int count = 0;
    	count = tokens.countTokens();
    	if(count == 7){
    		for(int i=0; i<count; i++){
    			token = tokens.nextToken();
    			this.weights[i] = Double.valueOf(token).doubleValue();
    		}
    	}
    }

    public final void setOverrideValues(String s1, String s2){
    	// Both strings must parse as doubles, and a 0 in either one turns the override off in
    	// exportResults.
    	overrideA = Double.valueOf(s1).doubleValue();
    	overrideB = Double.valueOf(s2).doubleValue();
    }

    //実数値とpolynomial fittingの結果をファイルに出力する
    public final void exportResults(String dir, String ex){
		// First writes "real" plus ex in dir: a header row of grid positions, then one row per
		// file with its name and values, all tab-separated.
		FileLineWriter fc;
	//実数真値出力
    	String[] s1 = new String[numFiles+1];
		s1[0] = "\t"; //最初は隙間
		for (int i=0; i<numSamples; i++){
			s1[0] = s1[0] + positions[i] + "\t";
		}
		for(int a=0; a<numFiles; a++){
			//ファイル名
			s1[a+1]= names[a] + "\t";
			for(int i=0; i<numSamples; i++){
				double tmpZR = values[a][i];
				// Each value passes through Marume.roundTo with 5 before it is written.
				double tmpZR2 =  Marume.roundTo(tmpZR,5);
		    		s1[a+1] = s1[a+1] + tmpZR2 + "\t";
	    		}
    		}
    	// Any existing file is deleted before writing; this path joins dir and name with a
    	// backslash, while FileLineWriter receives dir and name separately.
    	String fullPath = dir + "\\" + "real" + ex;

    	File fp = new File(fullPath);
    	if ( fp.exists() ){
    		fp.delete();
    		//指定ファイルがすでに存在しているのなら、それを破棄
    	}

    	//実数値ファイル生成
    	fc = new FileLineWriter(dir, "real" + ex);
    	fc.writeLines(s1);
    	//polynomial fitting 出力
    	if(polyOrder > 0){
    		String fullpath = dir + "\\" + ex;
		String s[] = new String[numFiles+1];
		String listdate = (new GetDate()).formatShortDate();
		// Column names, followed by the short date, the label and the title.
		s[0] = "filename,alfanumber,alfastartangle,alfastep,function-n,mm, " + listdate + " " + label + " for " + title +  ",";
      	//ファイル数
      	for(int a=0; a<numFiles; a++){
          	// Weights are indexed by file; files past the seventh take the seventh weight.
          	double weightTmp = weights[Math.min(a, weights.length - 1)];
          	if(overrideA != 0 && overrideB != 0){
          		weightTmp = overrideA;
              	}
    		// Row layout: name, grid size, first position, step, order and weight, then the
    		// coefficients.
    		s[a+1] = names[a] + "," + numPoints + "," +positions[0]+","+step+","+polyOrder+","+weightTmp + ",";

    	  	if(useStringCoeffs == false){
    	  		// Writes polyOrder+1 values per row from polyCoeffs.
    	  		for(int i=0; i<polyOrder+1; i++){
    	  			s[a+1] += polyCoeffs[a][i] + ",";
    	  		}
    	  	}
    	  	else {
    	  		//文字列参照版
    	  		s[a+1] += coeffStrings[a];
    	  	}

    	  	if(overrideA != 0 && overrideB != 0){
    	  		s[a+1] += overrideB;
    	  	}
      	}
      	fp = new File(fullpath);
      	if ( fp.exists() ){
      		fp.delete();
    	}
      	
    	fc = new FileLineWriter(dir, ex);
    	fc.writeLines(s);
    }
    }

    public final void setLabel(String tmp){
    	this.label = tmp;
    }

    public static void main(String args[]){

    }

}
