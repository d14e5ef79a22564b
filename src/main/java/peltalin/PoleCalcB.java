/*
 * Corrects a pole-figure intensity grid taken from a RintPoleFile and writes the result in several
 * file formats. The grid has one row per β angle, from startAngle in steps of angleStep, and one
 * column per scan angle, from startPhi in steps of phiStep. calculate copies the grid and runs
 * optional steps in a fixed order, each switched by a field set beforehand: angle shift, full pole
 * expansion, smoothing, background subtraction, absorption, polynomial weighting with trimming of
 * low rows, cube smoothing, averaging of the 90° row, and normalisation. It then writes text,
 * summary, ASCII or RAS files as requested, using minR0 and minTheta as the first angles.
 * normFactor and skippedRows are left set afterwards.
 */
package peltalin;

import java.io.File;

import stdlib.Marume;
import stdlib.PoleAbsCalc;
import stdlib.PoleAscWrite;
import stdlib.PoleCubeSmooth2;
import stdlib.PoleSmooth;
import stdlib.Polynomial;
import stdlib.ShiftData;
import stdlib.StdNorm;
import stdlib.FileLineWriter;
import stdlib.makeRasfile;

public class PoleCalcB
{
    boolean absReflection = false;
    boolean absTransmission = false;
    /**
     * absorptionMu and sampleThickness go to PoleAbsCalc together with half of twoTheta.
     */
    double absorptionMu = 1.0;
    double sampleThickness = 1.0;
    double twoTheta = 0;

    boolean cubeSmooth = false;
    /**
     * Number of repeated cube smoothing passes; zero leaves the grid unchanged even when
     * cubeSmooth is on.
     */
    int cubeSmoothCount = 0;
    int cubeSmoothSensitivity = 0;

    /**
     * Selects smoothWithMethod in place of the plain moving-average smooth.
     */
    boolean savitzkyGolay = false;
    boolean shiftAngle = false;
    double shiftOffset = 0.0;
    boolean backgroundCorrection = false;
    /**
     * Selects the offset rule in correctBackground, modes 0 to 7.
     */
    int backgroundMode = 0;

    boolean polynomialCorrection = false;
    double[] polynomialCoefficients = null;
    /**
     * A value of exactly 1.0 turns off row trimming in the polynomial step.
     */
    double polynomialThreshold = 1.0;

    boolean normalize = false;
    /**
     * Output: set from StdNorm only when normalize is on, and otherwise kept from the previous
     * call.
     */
    double normFactor = 0.0;

    boolean writeAsc = false;
    boolean writeText = false;
    boolean writeSummary = false;
    boolean writeRas = false;
    boolean expandFullPole = false;
    String[] slitSpecs = null;

    /**
     * Overwritten by the rr argument on every call to calculate.
     */
    private boolean averageTop = true;

    boolean smoothing = false;
    int smoothWidth = 3;

    /**
     * Rows dropped from the low-β end by the polynomial threshold; minR0 is raised by this many
     * steps.
     */
    private int skippedRows = 0;

    int shiftMode = 0;
    /**
     * Passed to PoleSmooth.setSymmetrize.
     */
    boolean smoothColumns = false;

    // 極点データの補正とファイル書き出し
    public final void calculate( RintPoleFile polefile, String inputFilename, boolean rr )
    {
        // rr decides whether the β = 90 row is averaged into a single value.
        averageTop = rr;
        
        // 極点強度データの読み取り
        int countI = (polefile.data).length;
        // polefile.data must have at least one row, and every row is read as being as long as the
        // first.
        int countJ = (polefile.data[0]).length;

        // データ配列 　[β角＊スキャン方向】
        double[][] d = new double[countI][countJ];

        // 測定β範囲 [最小、最大][β角]
        double[][] beta = new double[2][countI];

        for ( int i = 0; i < countI; i++ )
        {
            beta[0][i] = polefile.backgrounds[0][i];
            beta[1][i] = polefile.backgrounds[1][i];

            for ( int j = 0; j < countJ; j++ )
            {
                d[i][j] = polefile.data[i][j];
            }
        }

        double minTheta = polefile.startPhi;		// 測定初期TH角度
        double maxTheta = polefile.beta;		// 測定最終TH角度

        // 測定角度補正
        if ( shiftAngle )
        {
        	ShiftData shiftData = null;
        	//-----
            // 1. 360,0のとき
            if ( ( polefile.startPhi == 0.0d ) && ( polefile.beta == 360.0d ) )
            {
            	double[][] temp = d;
            	
            	// 2. 角度補正
            	shiftData = new ShiftData();
                double[][] temp2 = new double[temp.length][temp[0].length];

                for ( int i = 0; i < temp.length; i++ )
                {
                    double[] dataB = temp[i];
                    // 補正タイプ
                    shiftData.setMode( shiftMode );
                    // 角度補正
                    temp2[i] = shiftData.shiftSpectrum( minTheta, maxTheta, polefile.phiStep, dataB, -shiftOffset );
                }

                temp = null;
                temp = temp2;
                d = temp;

            }
            // 360(0)以外
            else
            {
            	minTheta += shiftOffset;
            }

        }
        //-----
        // 全極点図への展開
        if ( ( ( polefile.startPhi != 0.0 ) || ( polefile.beta != 360.0 ) ) && ( expandFullPole ) )
        {
            // 1. 全極点図表示
        	FullPolefigure fullPoles = new FullPolefigure();
            if ( fullPoles.buildFullFigure( polefile.angleStep, polefile.startAngle, polefile.startPhi, d, shiftOffset ) )
            {
                // 初期角度設定
            	minTheta = 0.0;
                // 展開データ
                d = fullPoles.result;
            }
        }
        //-----
        // 平滑化
        if ( smoothing )
        {
            PoleSmooth smooth = null;

            smooth = new PoleSmooth();
            smooth.setSymmetrize( smoothColumns );

            if ( savitzkyGolay == false )	// 移動平均
                d = smooth.smooth( smoothWidth, d );
            else
                d = smooth.smoothWithMethod( smoothWidth, savitzkyGolay, d );
        }

        //-----
        // バックグランドの補正
        if ( ( backgroundCorrection ) && ( polefile.spare != 7 ) && ( polefile.spare != 5 ) && ( polefile.spare != 6 ) && ( polefile.spare != 4 ) )
        {
            d = correctBackground( d, beta, backgroundMode, polefile.scale );
        }

        //-----
        // 吸収補正(反射法用)
        if ( ( absReflection ) && ( polefile.getMethodIndex() == 0 ) )
        {
            d = absCorrection( d, polefile.getMethodIndex(), twoTheta, polefile.startAngle, polefile.angleStep );
        }

        //-----
        // 吸収補正(透過法用)
        if ( ( absTransmission ) && ( polefile.getMethodIndex() != 0 ) )
        {
            d = absCorrection( d, polefile.getMethodIndex(), twoTheta, polefile.startAngle, polefile.angleStep );
        }

        //-----
        double minR0 = polefile.startAngle;	// 極点強度の最少 Ｒ0
        //-----
        // 多項式による強度補正
        if ( polynomialCorrection )
        {
            double minR = polefile.startAngle;		// 極点強度の最少 Ｒ
            double maxR = polefile.stopAngle;		// 極点強度の最大 Ｒ
            double distance = polefile.angleStep;	// 極点強度の間隔
            double[] coefficients = polynomialCoefficients;

            int countI3 = d.length;
            int countJ3 = d[0].length;

            Polynomial polynomial = new Polynomial();
            polynomial.setCoefficients( coefficients.length - 1, coefficients );
            // Row i is divided by weight[countI3-1-i], so the weights are read in reverse and the
            // last row pairs with weight[0]. weight needs at least countI3 entries.
            double[] weight = polynomial.evaluate( distance, 90.0 - minR, 90.0 - maxR );

            // 最大Ｒが90のときは先頭3点の平均で置き換え
            if ( maxR == 90.0 )
            {
                double total = 0.0;
                for ( int i = 0; i < 3; i++ )
                {
                    total += weight[i];
                }
                double average = total / 3.0;
                for ( int i = 0; i < 2; i++ )
                {
                    weight[i] = average;
                }
            }

            // しきい値を超える位置までを切り捨てる
            int skip = 0;
            // Searches from the low-β end for the first weight above the threshold and drops the
            // rows before it. With one weight per row and row weights 0.2, 0.4, 0.7, the result is
            // skip 2. If no weight exceeds the threshold, skip stays 0.
            if ( polynomialThreshold != 1.0 )
            {
                for ( int i = 0; i < weight.length; i++ )
                {
                    if ( weight[weight.length - 1 - i] > polynomialThreshold )
                    {
                        skip = i;
                        break;
                    }
                }
            }
            skippedRows = skip;

            double[][] temp = new double[countI3 - skip][countJ3];

            for ( int i = skip; i < countI3; i++ )
            {
                // 頭詰めインデックス
                int index = i - skip;
                // 頭詰め補正
                for ( int j = 0; j < countJ3; j++ )
                {
                    temp[index][j] = d[i][j] / weight[countI3 - 1 - i];
                }
            }

            d = temp;
            // For example, startAngle 15, angleStep 5 and 2 skipped rows give minR0 25.
            minR0 = polefile.startAngle + skippedRows * polefile.angleStep;		// 最小Ｒ補正
        }

        //-----
        // バックグランドの補正
        if ( ( backgroundCorrection ) && ( ( polefile.spare == 7 ) || ( polefile.spare == 5 ) || ( polefile.spare == 6 ) ) )
        {
            d = correctBackground( d, beta, backgroundMode, polefile.scale );
        }

        //-----
        // 立方体補間
        if ( cubeSmooth )
        {
            // The trimmed starting β is used so that the smoothing sees the true angle of each
            // remaining row.
            double R = minR0;
            double gamma = polefile.angleStep;
            int smoothNum = cubeSmoothCount;
            int sensitivity = cubeSmoothSensitivity;
            double[][] ret = d;

            for ( int i = 0; i < smoothNum; i++ )
            {
                ret = ( new PoleCubeSmooth2() ).smoothPole( R, gamma, ret, sensitivity );
            }

            d = ret;
        }

        //-----
        // ＢＥＴＡ＝　９０のときは、スキャニング方向を集計して、シートデータとする。
        if ( polefile.stopAngle == 90.0 && averageTop)
        {
            int i = d.length - 1;
            {
                double total = 0.0;

                // ＸＹシート　α＝０とα＝３６０を平均
                total = ( d[i][0] + d[i][d[i].length - 1] ) / 2.0d;
                d[i][0] = total;
                d[i][d[i].length - 1] = total;

                // ＸＹシートを集計
                for ( int j = 1; j < d[i].length - 1; j++ )
                {
                    total += d[i][j];
                }

                // ＸＹシートに再配分
                for ( int j = 0; j < d[i].length; j++ )
                {
                    d[i][j] = total / (double) ( d[i].length - 1 );
                }
            }
        }

        //-----
        // 標準化
        if ( normalize )
        {
            // 標準化
            StdNorm stdNorm = new StdNorm();
            // StdNorm normalises with the trimmed start angle, and its rounded factor is kept in
            // normFactor.
            d = stdNorm.normalizeCtr( minR0, polefile.angleStep, d );
            // 係数計算
            normFactor = stdNorm.getRoundedNormFactor();
        }
        
        //-----
        // テキストファイル出力
        if ( writeText || writeSummary )
        {
            int sumN = d.length * d[0].length;		// データ数
            boolean overRoll = false;				// 被覆フラグ
            int columns = d[0].length;				// 横

            // A scan covering less than 359.5° with more than 18 steps gets an extra 360° column
            // copying column 0. For example, 72 columns at 5° span 355°, so 73 lines are written
            // per row.
            if ( ( ( d[0].length - 1 ) * polefile.phiStep ) < 359.5 &&
            		( ( d[0].length - 1 ) > 18 ) )
            {
                columns += 1;
                sumN = d.length * columns;
                overRoll = true;
            }

            String[] data = new String[sumN];
            // Filled only when writeSummary is on; summary lines drop the β value.
            String[] data2 = new String[sumN];
            int countK = 0;

            StringBuffer str = null;

            // テキストへ書き出し
            for ( int i = 0; i < d.length; i++ )
            {
                double R = minR0 + polefile.angleStep * (double) i;

                for ( int j = 0; j < d[0].length; j++ )
                {
                    double THdeg = minTheta + polefile.phiStep * (double) j;
                    double intensity = d[i][j];
                    // Negative values, for example those left by background subtraction, are
                    // written as 0.00000001 before truncation to 8 places.
                    if (intensity < 0)
                    	intensity = 0.00000001;

                    intensity = Marume.truncate( intensity, 8 );

                    // ファイル
                    str = new StringBuffer();
                    str.append( String.valueOf( R ) );
                    str.append( "\t" );
                    str.append( String.valueOf( THdeg ) );
                    str.append( "\t" );
                    str.append( String.valueOf( intensity ) );

                    // 0 <--> THdeg
                    if ( writeSummary )
                    {
                        StringBuffer str2 = new StringBuffer();
                        str2.append( String.valueOf( THdeg ) );
                        str2.append( "\t" );
                        str2.append( String.valueOf( intensity ) );
                        data2[countK] = str2.toString();
                    }

                    data[countK++] = str.toString();
                }

                // 被覆の補間
                if ( overRoll )
                {
                    str = new StringBuffer();
                    double THdeg = 360.0;
                    // The wrap-around point repeats column 0 and is labelled 360 whatever minTheta
                    // is.
                    double intensity = d[i][0];
                    intensity = Marume.truncate( intensity, 8 );
                    if (intensity < 0)
                    	intensity = 0.00000001;

                    // ファイル
                    str = new StringBuffer();
                    str.append( String.valueOf( R ) );
                    str.append( "\t" );
                    str.append( String.valueOf( THdeg ) );
                    str.append( "\t" );
                    str.append( String.valueOf( intensity ) );

                    // 0 <--> THdeg
                    if ( writeSummary )
                    {
                        StringBuffer str2 = new StringBuffer();
                        str2.append( String.valueOf( THdeg ) );
                        str2.append( "\t" );
                        str2.append( String.valueOf( intensity ) );
                        data2[countK] = str2.toString();
                    }

                    data[countK++] = str.toString();
                }

            }

            if ( writeText )
            {
                FileLineWriter output = null;
                // The text output goes to inputFilename itself and overwrites it.
                output = new FileLineWriter( inputFilename );
                output.writeLines( data );
            }

            if ( writeSummary )
            {
                // The summary name replaces everything from the last "_2" with "_S.TXT".
                String filename3 = toSummaryPath( inputFilename );
                FileLineWriter output = null;
                output = new FileLineWriter( filename3 );
                output.writeLines( data2 );
            }

        }

        //-----
        // ＡＳＣＩＩファイル書き出し
        PoleAscWrite ascWriter = null;
        if ( writeAsc || writeRas )
        {

            ascWriter = new PoleAscWrite();
            ascWriter.setTwoThetaAngle( twoTheta );
            ascWriter.setSlitSpecs( slitSpecs );
            ascWriter.setIndex( polefile.objectName );
            ascWriter.setDeckerMethod( !polefile.fullCircle );
            ascWriter.setSampleGeometry( 0, polefile.phi, polefile.theta, false );
            // Bounds are turned off when background correction is on with any mode other than 4.
            ascWriter.disableBounds( (boolean)( backgroundCorrection && ( backgroundMode != 4 ) ) );
            
            int backgroundPoints = countJ;
            // The original column count is compared with the current one, which expansion can
            // change.
            int fullBackGroundPoints = d[0].length;

            // 補正カーブ
            double[][] kasa = new double[2][polefile.weights[0].length];		// 台形補正データ

            // PLOTカウントに合わせて補正カーブを修正
            for ( int i = 0; i < polefile.weights[0].length; i++ )
            {
                // 測定デフォルトと極点データの角度要素数が一致しない場合は、要素数をあわせる
                if ( backgroundPoints != fullBackGroundPoints )
                {
                    // Bound positions are rescaled to the new column count; with 37 original and
                    // 73 current columns the factor is 72/36 = 2, so 10 becomes 20.
                    kasa[0][i] = ( (double) polefile.weights[0][i] / (double) ( backgroundPoints - 1 ) ) * (double) ( fullBackGroundPoints - 1 );
                    kasa[1][i] = ( (double) polefile.weights[1][i] / (double) ( backgroundPoints - 1 ) ) * (double) ( fullBackGroundPoints - 1 );
                }
                // 要素数が一致する場合はそのまま使用
                else
                {
                    kasa[0][i] = (double) polefile.weights[0][i];
                    kasa[1][i] = (double) polefile.weights[1][i];
                }
            }
            ascWriter.setBounds( kasa, backgroundCorrection, polefile.spare );
            ascWriter.setScanParams( d.length, minR0, polefile.angleStep, d[0].length, minTheta, polefile.phiStep );
            // ASCファイル書き出し
            if ( writeAsc )
            {
                // The ASCII file goes into a NEW subfolder beside the input file.
                String filename2 = toNewPath( inputFilename );	// 格納場所が変更
                String filename3 = toAscPath( filename2 );		// ＡＳＣＩＩファイル名
                ascWriter.writeFile( filename3, d );
            }

            if ( writeRas )
            {
                // ＲＡＳファイル名
                String filename2 = toNewPath( inputFilename );	// 格納場所が変更
                // ＲＡＳ書き出し
                if ( !writeAsc ) // ＡＳＣＩＩ書き出しをしていないときのみ、ＡＳＣＩＩファイル作成。
                {
                    String filename3 = toAscPath( filename2 );		// ＡＳＣＩＩファイル名
                    ascWriter.writeFile( filename3, d );
                }

                // ＲＡＳファイル書き出し
                String filename3 = toRasPath( filename2 );
                makeRasfile ras = new makeRasfile();
                // RAS export uses the trimmed start angle minR0 and a zero third argument.
                ras.writeRasFile( filename3, polefile.angleStep, minR0, 0.0, d );
            }
        }

    }

    // 新しい書き出し場所にファイル名を変更
    private static String toNewPath( String filename )
    {
        // ／の位置
        int p = filename.lastIndexOf( "\\" );

        // Inserts \NEW before the last path separator, so C:\a\b.txt becomes C:\a\NEW\b.txt.
        String filename2 = "";
        for ( int i = 0; i < p; i++ )
        {
            filename2 = filename2 + filename.charAt( i );
        }
        filename2 += "\\NEW";

        // 新ファイルに合成
        for ( int i = p; i < filename.length(); i++ )
        {
            filename2 += filename.charAt( i );
        }

        return filename2;
    }

    // ＲＡＳファイル名取得
    private static String toRasPath( String filename )
    {
        File file = new File( filename );
        String path = file.getParent();
        String name = file.getName();

        // Keeps the name up to and including its first dot and then appends ras, so s.v2.txt
        // becomes s.ras in the same folder.
        int p = name.indexOf( "." );

        String filename2 = path + "\\";
        for ( int i = 0; i <= p; i++ )
        {
            filename2 += name.charAt( i );
        }
        filename2 += "ras";

        return filename2;
    }

    // サマリファイル名取得
    private static String toSummaryPath( String filename )
    {
        // 書き出しファイル名をサマリーファイル名へ変更
        int p = filename.lastIndexOf( "_2" );
        // For example, C:\d\s_2.TXT becomes C:\d\s_S.TXT.
        String filename2 = "";
        for ( int i = 0; i < p; i++ )
        {
            filename2 += filename.charAt( i );
        }
        filename2 += "_S.TXT";

        return filename2;
    }

    // ＡＳＣＩＩファイル名取得
    private static String toAscPath( String filename )
    {
        // 書き出しファイル名の拡張子を変更
        String filename2 = "";
        int p = filename.lastIndexOf( "." );
        // Drops the last dot and the two characters before it, so s_2.TXT becomes s.asc.
        for ( int i = 0; i < p - 2; i++ )
        {
            filename2 += filename.charAt( i );
        }

        filename2 += ".asc";

        return filename2;
    }

    // 吸収補正の計算
    private double[][] absCorrection( double[][] data, int b, double theta2, double R, double gamma )
    {
        PoleAbsCalc abs = new PoleAbsCalc();

        int type = b;
        // A start angle of 15 or more forces type 0. Below 15, type 0 becomes 1 and the
        // transmission types 1 and 2 are kept.
        if ( R >= 15.0 )
        {
            type = 0;	// 反射法
        }
        if ( ( R < 15.0 ) && ( type == 0 ) )
        {
            type = 1;
        }

        abs.setMode( type );

        // 補正係数算出
        abs.setParameters( theta2 / 2.0, absorptionMu, sampleThickness );

        int countI = data.length;
        int countJ = data[0].length;
        double[][] correctData = new double[countI][countJ];

        double[] absCorrection = new double[countI];
        for ( int i = 0; i < countI; i++ )
        {
            double betaAngle = R + gamma * (double) i;
            // One factor per row, at β = R + gamma*i; every cell in the row is divided by it.
            absCorrection[i] = abs.absorptionCorrection( betaAngle );
        }

        // 補正
        for ( int i = 0; i < countI; i++ )
        {
            for ( int j = 0; j < countJ; j++ )
            {
                correctData[i][j] = data[i][j] / absCorrection[i];
            }
        }

        return correctData;
    }

    // バックグランド補正
    private double[][] correctBackground( double[][] data, double[][] backg, int mode, double alpha )
    {
        int countI = data.length;
        int countJ = data[0].length;
        double[][] ret = new double[countI][countJ];
        double[] minimumI = null;
        double minimum = 100000.0;
        // Mode 5 takes each row's own minimum as that row's offset.
        if ( mode == 5 )
        {
            double[][] Intensity5 = data;
            double[] minimum5 = new double[data.length];
            for ( int i = 0; i < Intensity5.length; i++ )
            {
                double minimum4 = 1000000;
                for ( int j = 0; j < Intensity5[0].length; j++ )
                {
                    if ( minimum4 > Intensity5[i][j] )
                    {
                        minimum4 = Intensity5[i][j];
                    }
                    minimum5[i] = minimum4;			// chi方向最少値
                }
            }
            minimumI = minimum5;
        }
        // Mode 6 uses the single minimum of the whole grid for every row.
        if ( mode == 6 )
        {
            for ( int i = 0; i < countI; i++ )
            {
                for ( int j = 0; j < countJ; j++ )
                {
                    if ( minimum > data[i][j] )
                    {
                        minimum = data[i][j];
                    }
                }
            }
        }

        // 平均
        double[] average = new double[countI];

        // Mode 7 needs the row averages; for all other modes they stay 0, and the values derived
        // from them are not used.
        if ( mode == 7 )
        {
            for ( int i = 0; i < countI; i++ )
            {
                average[i] = 0.0;
                for ( int j = 0; j < countJ; j++ )
                {
                    average[i] += data[i][j];
                }
                // 平均値
                average[i] = average[i] / (double) countJ;
            }
        }

        // 平均強度の最少値
        double minimum2 = 10000000;
        for ( int i = 0; i < countI; i++ )
        {
            if ( minimum2 > average[i] )
            {
                minimum2 = average[i];
            }
        }
        // 平均強度最少値からの補正係数
        double minimum3 = minimum2 * alpha;

        // In mode 7 the offset is alpha times the lowest row average, but an alpha above 1 is used
        // as an absolute offset. For example, averages 40, 25 and 30 with alpha 0.8 give 20, while
        // alpha 50 gives 50.
        if ( alpha > 1.0 )
        {
            minimum3 = alpha;
        }

        // 各行ごとのバックグランド補正値
        for ( int i = 0; i < countI; i++ )
        {
            // 行ごとのバックグランド補正値
            double offset = 0.0;

            switch ( mode )
            {
            // Mode 0 takes the mean of the two background values, or one of them alone when the
            // other is exactly 0.0.
            case 0:
                // 両側の平均を補正値とする（片側が0.0のときはもう片側）
                offset = ( backg[0][i] + backg[1][i] ) / 2.0;
                if ( backg[0][i] == 0.0 )
                {
                    offset = backg[1][i];
                }
                if ( backg[1][i] == 0.0 )
                {
                    offset = backg[0][i];
                }

                break;
            // Mode 1 uses the smaller of the two background values, mode 2 the first and mode 3
            // the second.
            case 1:

                if ( backg[0][i] <= backg[1][i] )
                {
                    offset = backg[0][i];
                }
                else
                {
                    offset = backg[1][i];
                }

                break;
            case 2:
                offset = backg[0][i];
                break;
            case 3:
                offset = backg[1][i];
                break;
            case 4:
                offset = 0.0;
                break;
            case 5:
                offset = minimumI[i];
                break;
            case 6:
                offset = minimum;
                break;
            case 7:
                offset = minimum3;
                break;
            }

            for ( int j = 0; j < countJ; j++ )
            {
                // The subtraction can leave negative values; the text output clamps these later.
                ret[i][j] = data[i][j] - offset;
            }
        }

        return ret;
    }

    /**
     * Only builds an instance.
     */
    public static void main( String[] args )
    {
        PoleCalcB c = new PoleCalcB();
    }
}
