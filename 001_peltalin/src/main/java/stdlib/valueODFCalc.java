/*
 * Compares two equally spaced angle profiles over their common angle range and turns their
 * difference into a value per angle. standardize cuts both arrays to the overlap and scales the
 * second profile to the first profile's total. It then computes a percentage difference for each
 * point and writes a table to CTR\work\ValueODF\result.txt through writeResult. Finally it fills
 * angles and ratios for the getters, which return null until standardize has run and reflect only
 * the latest call.
 */
package stdlib;

/**
 * <p>Description: valueODF用計算クラス</p>
 */


public class valueODFCalc{

    /**
     * インスト－ルディレクトリ
     */
    private String installDir=Home.getHomeDir();
    /**
     * Alpha角
     */
    private double[] angles=null;
    /**
     * 切り出したデータ2
     */
    private double[] interpolatedData=null;
    /**
     *cutoff
     */
    private double cutoff=5.;

    /**
     * valueODF用計算クラス
     */
    public valueODFCalc(){
    }
    /**
     * Getter
     */
    public final double[] getAngles(){
        return this.angles;
    }
    public final double[] getRatios(){
        return this.ratios;
    }
    /**
     * 比率
     */
    private double[] ratios=null;
    /**
     * Value given to points where both profiles lie below cutoff, in place of the difference.
     */
    private double fillValue=0.01;
    public final double[] standardize(double[] mesData1,double meshFirst1,
            double[] mesData2,double meshFirst2,double base_angle,
            int normalizeMode){
        double basAngle=base_angle;
        int param1Length=mesData1.length;
        int param2Length=mesData2.length;
        // Each profile ends at first + step*(length-1); with first 0, step 5 and 19 values it ends
        // at 90.
        double param1End=(double)meshFirst1+(double)base_angle*((double)param1Length-1.);
        double param2End=(double)meshFirst2+(double)base_angle*((double)param2Length-1.);
        double minVal=meshFirst1;
        double maxVal=param1End;
        double[] data1=mesData1;
        double[] data2=mesData2;
        //sum values
        double maxVal1=0.,maxVal2=0.;
        for(int t=0,l=data1.length;t<l;t++){
            maxVal1+=data1[t];
        }
        for(int t=0,l=data2.length;t<l;t++){
            maxVal2+=data2[t];
        }
        //cutoff
        this.cutoff=(maxVal1/(double)data1.length+maxVal2/(double)data2.length)/2./3.;
        if(minVal<meshFirst2){
            minVal=meshFirst2;
        }
        if(maxVal>param2End){
            maxVal=param2End;
        }
        // dataNumber counts the overlap points: an overlap of 10 to 80 with step 5 gives 15.005,
        // truncated to 15, and the added 0.005 absorbs rounding such as 14.9999.
        int dataNumber=(int)((maxVal-minVal)/base_angle+1.005);
        double[] cutMesData1=new double[dataNumber];
        double[] cutMesData2=new double[dataNumber];
        this.interpolatedData=new double[dataNumber];
        this.ratios=new double[dataNumber];
        for(int i=0;i<dataNumber;i++){
            //get min MesData1 index
            int minIndex1=(int)((minVal-meshFirst1)/base_angle+0.005);
            //get min MesData2 index
            int minIndex2=(int)((minVal-meshFirst2)/base_angle+0.005);
            cutMesData1[i]=mesData1[minIndex1+i];
            cutMesData2[i]=mesData2[minIndex2+i];
            this.interpolatedData[i]=cutMesData2[i];
        }
        double firstAngle=minVal;
        int hydRotFlag=0;
        double[] multiplyedData1=cutMesData2;
        double[] multiplyedData2=cutMesData1;
        //Sum Data1,Data2
        double dataSum1=0.,dataSum2=0.;
        for(int t=0,l=multiplyedData1.length;t<l;t++){
            dataSum1+=multiplyedData1[t];
            dataSum2+=multiplyedData2[t];
        }
        // multiplyedData1 is the cut data2 and multiplyedData2 the cut data1, so k is sum(cut
        // data1)/sum(cut data2), which scales data2 to data1's total.
        double k=dataSum2/dataSum1;
        double degToRad=2*Math.PI/360;
        double[] calcData=new double[multiplyedData1.length];

        for(int c=0;c<multiplyedData1.length;c++){
            if((cutMesData1[c]<this.cutoff&&cutMesData2[c]<this.cutoff)){
                calcData[c]=this.fillValue;
            }else{
                double divisor=multiplyedData1[c];
                // The divisor is the data2 value, falling back to data1 when that is 0; the result
                // is 0 when both are 0.
                if(multiplyedData1[c]==0.){
                    divisor=cutMesData1[c];
                }
                if(divisor==0.){
                    calcData[c]=0.;
                }else{
                    if(hydRotFlag==1){
                        double bndAngle=(double)firstAngle+(double)basAngle*(double)c;
                        if(bndAngle==0.){
                            bndAngle=basAngle/2.;
                        }
                        calcData[c]=((cutMesData1[c]
                                -multiplyedData1[c]*k)
                                /divisor)*100.
                                *(Math.sin(bndAngle*degToRad));

                        if(bndAngle==0.){
                            calcData[c]=((cutMesData1[c]
                                    -multiplyedData1[c]*k)
                                    /divisor)*100.
                                    *
                                    (Math.sin(basAngle/2.*degToRad))
                                    ;
                        }
                    }else{
                        // With data1 6, data2 4 and k 1.2 this gives (6-4.8)/4*100 = 30.
                        calcData[c]=((cutMesData1[c]-multiplyedData1[c]*k)/
                                     divisor
                                     )*100.;
                    }
                }
            }
        }

        String title="ValueODF Standardize EqualAngle calc ";
        if(hydRotFlag==1){
            title="ValueODF Standardize EqualRea calc ";
        }
        // result.txt is written here, before the scaling below, so it holds unscaled values;
        // result aliases calcData, so that scaling changes this same array.
        this.writeResult(title,
                         firstAngle,
                         basAngle,
                         cutMesData1,
                         multiplyedData1,
                         k,
                         calcData
                         );
        double[] result=calcData;
        //Getを使う準備
        angles=new double[dataNumber];
        ratios=new double[dataNumber];
        for(int i=0;i<dataNumber;i++){
            angles[i]=minVal+(double)i*base_angle;
            // ratios is reallocated here and holds data1/data2 for each point, which is Infinity
            // or NaN in double arithmetic where data2 is 0.
            ratios[i]=cutMesData1[i]/cutMesData2[i];
        }
        for(int i=0;i<result.length;i++){
            double dd=base_angle;
            // Each value is divided by 90/step-1: step 5 gives 17, so 30 becomes about 1.765.
            result[i]=result[i]/(90./dd-1.);
        }

        return result;
    }

    /**
     * 結果のtxt出力
     * @param title
     * @param firstAngle
     * @param headerNumber
     * @param cutMesData
     * @param interpolatedData
     * @param k
     * @param calcData
     */
    private void writeResult(String title,
                             double firstAngle,
                             double headerNumber,
                             double[] cutMesData,
                             double[] interpolatedData,
                             double k,
                             double[] calcData){

        // The table has two header lines, then one tab-separated row per point, with the angle
        // rounded to 2 places and the data, k and result rounded to 3; headerNumber is the angle
        // step.
        int checkDoubleMinVal=(int)cutMesData.length;
        String[] writeStrings=new String[checkDoubleMinVal+2];
        writeStrings[0]=title;
        writeStrings[1]="α"+"angle\t"+"data1\t"
                +"data2\t"+"k\t"+"calc";
        for(int i=0;i<checkDoubleMinVal;i++){
            String round0=String.valueOf(Marume.roundHalfUp((firstAngle+(double)headerNumber*(double)i),2));
            String round8=String.valueOf(Marume.roundHalfUp(cutMesData[i],3));
            String round9=String.valueOf(Marume.roundHalfUp(interpolatedData[i],3));
            String round10=String.valueOf(Marume.roundHalfUp(k,3));
            String round11=String.valueOf(Marume.roundHalfUp(
                    calcData[i]
                    ,3));
            writeStrings[i+2]=round0+"\t"+round8+"\t"+round9+"\t"+round10+"\t"+round11;
        }
        // The file is overwritten on each call, and FileLineWriter creates its folder if it is
        // absent.
        String path=installDir+"\\CTR\\work\\ValueODF";
        path+="\\";
        path+="result.txt";
        FileLineWriter flr=new FileLineWriter(path);
        flr.writeLines(writeStrings);
    }
    public static void main(String[] args){
        valueODFCalc gc=new valueODFCalc();
    }
}
