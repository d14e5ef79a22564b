/*
 * Smooths a pole figure grid with the same weighted five-point average, using a different border.
 * The row before the first row is a copy of that row unless startAngle is 0, in which case it is
 * the second row passed through ShiftData.shiftSpectrum with 180. The row after the last row
 * follows the same rule, with the shifted second-last row used when the last angle is 90. Columns
 * wrap on the assumption that the first and last columns are the same angle. d0 is only read and a
 * new array is returned.
 */
package stdlib;

/**
 * Smooths pole figure grids with a weighted five-point average.
 */
public class PoleCubeSmooth2{

    public final double[][] smoothPole(double startAngle,double deg,double[][]d0,int cubicNumber){
        double rt[][]=d0;
        int yy=rt.length, xx=rt[0].length;

        // Angle of the last row: start 0, step 5 and 19 rows give 90.
        int yy2 = yy+2, xx2 = xx+2;         double re = startAngle + deg* (yy-1);
        int msg0=0;
        double[][] small = new double[yy2][xx2];
        for(int a= 0 ; a< yy; a++){
            double[]bary=d0[a];
            for(int b=0;b< xx; b++){
                small[a+1][b+1] = bary[b];
            }
        }
        double[] msg = null, msg_ = null;
        if(startAngle != 0){
            msg = d0[0];
        }else{
            // starts at the pole: use the next row shifted by 180 degrees
            msg = (new ShiftData()).shiftSpectrum(0,360,deg,d0[1],180);
        }
        if((startAngle + deg*(yy-1) )!= 90){
            msg_ = d0[d0.length-1];
        }else{
            // ends at 90 degrees: use the previous row shifted by 180 degrees
            msg_ = (new ShiftData()).shiftSpectrum(0,360,deg,d0[d0.length-2],180);
        }
        // Both border rows need at least xx values.
        for(int i=0; i< xx; i++){
            small[msg0][i+1]=msg[i];
            small[small.length-1][i+1] = msg_[i];
        }
        // With xx = 73 the left border takes data column 71 and the right border data column 1,
        // skipping the column that repeats the other end; border rows are included, so the corners
        // wrap too.
        for(int i=0;i< small.length; i++){            
            small[i][0] = small[i][small[1].length-3];
            small[i][small[1].length-1] = small[i][2];
        }
        double[][]smooth=new double[yy][xx];
        for(int x=1; x<= yy;x++){
            for(int y=1; y<= xx ;y++){
                // As in PoleCubeSmooth, cubicNumber 6 divides the weighted sum by 10.
                smooth[x-1][y-1] =
                    (small[x][y]*cubicNumber
                        + small[x][y-1] + small[x][y+1]
                        + small[x-1][y] + small[x+1][y])
                          / (cubicNumber+4) ;
                if(x==yy && re == 90){
                    smooth[x-1][y-1] =
                        (small[x][y]*cubicNumber
                         + small[x][y-1]+ small[x][y+1]
                         + small[x-1][y]+ small[x+1][y])
                          / (cubicNumber+4) ;
                }
            }
        }
        return smooth;

    }

    /**
     * Loads a grid through TXT2Read, smooths it three times with step 5 and weight 6, then prints
     * column 18 of each stage per row.
     */
    public static void main(String[]args){
        PoleCubeSmooth2 b=new PoleCubeSmooth2();
        TXT2Read c=new TXT2Read();
        System.out.println(c.load("C:\\tmp\\TEST\\PP-LaboTex-002F\\Rotation\\200_R_2.TXT"));
        double[][]run=c.grid, s2=null, s3=null, a=null;
        s2= b.smoothPole(0,5,run,6);
        s3= b.smoothPole(0,5,s2,6);
        a= b.smoothPole(0,5,s3,6);
        for(int x=0;x< run.length; x++){
            System.out.println("ans**\t"+ x*5+ "\t"+run[x][18]+ "\t"+ (s2[x][18])+
                "\t"+ (s3[x][18])+ "\t"+ (a[x][18])
                );
        }
    }

}
