/*
 * Computes one value per angle from cutOff to cutOff1 by summing a normal curve shifted by a term
 * built from the inputs; the private sin and tan take degrees.
 */
package stdlib;

public class tenckoffCalc{
    private double kiT=1.;
    private double irate=1.03;
    private double tM=0.;
    private double theta=0.;
    private double ll=185.;
    public final double[] calculate(double kiT_,double ll_,double theta_,double tM_,double irate_,double cutOff,double cutOff1,double stepAngle){
        kiT=kiT_;irate=irate_;tM=tM_;theta=theta_;ll=ll_;
        // With cutOff 0, cutOff1 75 and stepAngle 5 this gives 16.005, truncated to 16 angles.
        int loopNumber=(int)((cutOff1-cutOff)/stepAngle+1.005);
        double[] kp=new double[loopNumber];
        for(int i=0;i<loopNumber;i++){
            double angle=cutOff+stepAngle*i;
            // Raising small angles to 1 degree keeps tan, and with it bottom2, from being zero at
            // angle 0 before the division.
            if(angle<1.){
                angle=1.;
            }
            double bottom2=irate*kiT*ll/185.0*tan(angle)*sin(theta)/sin(theta/2.);

            double tNY=-tM/bottom2;

            double step1=0.1;
            double loop1=10.0;
            double ikd=0.0;
            double ikd1=0.0;
            double pi=3.1415926535897932384646;
            double sqrt2pi=Math.sqrt(2*pi);
            int counter1=0;
            double ftns;
            // 正規分布の数値積分
            do{
                ftns=(double)counter1*step1;
                ikd1=(tNY-ftns)*(tNY-ftns);
                ikd1=ikd1/2.;
                double exp=Math.exp(-ikd1);
                ikd+=exp*step1;
                counter1++;
            }while(!(ftns>loop1));
            kp[i]=1.-2.*ikd/sqrt2pi;
        }
        return kp;
    }
    private static double sin(double angle){
        double re=angle*Math.PI/180;
        return Math.sin(re);
    }
    private static double tan(double angle){
        double re=angle*Math.PI/180;
        return Math.tan(re);
    }
    public static void main(String[] args){
        double ct=17.46;
        double ll1=185;
        double kiT1=1.0;
        double im=1.886;
        double low=0.;
        double high=75.;
        double step=5.;
        tenckoffCalc tc=new tenckoffCalc();
        double[] test=tc.calculate(kiT1,ll1,ct,kiT1,im,low,high,step);
        for(int i=0;i<test.length;i++){
            System.out.println(test[i]);
        }
    }
}
