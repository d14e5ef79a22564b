/*
 * Smooths a pole figure grid, with rows for tilt and columns for rotation at one step in degrees.
 * Each point is replaced by a weighted average of itself and its four neighbours. The grid is
 * first framed by a one-point border so that every point has four neighbours. When the columns
 * cover a full turn and the rows cover 0 to 90, the border wraps across 0/360 and takes the second
 * and second-last rows shifted by half a turn. With other row counts the border repeats the edge
 * values instead. Grids whose column count does not match a full turn come back unchanged, and
 * startAngle is not read.
 */
package stdlib;

/**
 * Smooths pole figure grids with a weighted five-point average.
 */
public class PoleCubeSmooth{

    /**
     * d0 is only read; the result is a new array, except when the column check fails and d0 itself
     * is returned.
     */
    public final double[][] smoothPole(double startAngle,double deg,double[][]d0,int cubicNumber){
        double rt[][]=d0,stepDeg=deg;  double hs=0;
        String[]err=null;;;

        //.........check.........
        boolean is=true;
        int yy=rt.length, xx=rt[0].length;
        // With deg 5 this gives 73: grids with 73 columns (both ends present) or 72 columns pass,
        // and ring is 72 in both cases.
        int complete= (int)( (360/stepDeg) + 1.001);
        if(xx== complete){} else if(xx+1 == complete){ }else{
            is=false;
        }
        int ring = (xx == complete) ? xx -1 : xx;
        if(is){
            // With deg 5, 19 rows are needed for this branch.
            complete=(int)( (90/stepDeg) + 1.001);
            if(complete== yy){
                // rows cover 0 to 90 degrees
                double[][]big=new double[yy+2][xx+2];
                for(int x=0; x< yy; x++){
                    for(int y=0;y < xx; y++)
                        big[x+1][y+1]=rt[x][y];
                }
                for(int b=0; b< xx; b++){
                    // Column half a ring away, which is where the grid continues past the pole.
                    // With xx=73, b=0 gives 36 and b=40 gives 76-72=4. The wrap subtracts one
                    // ring of columns, xx-1 when the first and last columns coincide.
                    int dr=ring/2 + b;
                    if(dr > xx -1) dr = dr -ring;
                    if( (b+1)*stepDeg > 180+stepDeg) hs=0; else hs=0;
                    big[0][b+1]=rt[1][dr]; // 85-
                    big[big.length-1][b+1] =rt[yy-2][dr]; // -85
                }
                for(int a=0; a < yy; a++){
                    // Wrap-around skips the duplicated 0/360 column when it is present.
                    big[a+1][0]=rt[a][ring -1]; // y , 359
                    big[a+1][big[0].length-1]=rt[a][xx -ring]; // y , 1
                }
                big[0][0] = rt[1][xx/2]; // 85,180
                big[0][xx] = rt[1][(xx -1 + ring/2) % ring]; // 85-
                big[0][xx+1] = rt[1][xx -2]; //85,358
                big[big.length-1][0]=rt[yy -2][xx/2]; //-85,180
                big[big.length-1][xx]=rt[yy -2][xx-1]; //-85,359
                big[big.length-1][xx+1]=rt[yy -2][xx-2]; //-85,358
                double[][]smooth=new double[yy][xx];
                for(int x=1; x<= yy;x++){
                    for(int y=1; y<= xx ;y++){
                        // The centre is weighted by cubicNumber and the sum divided by cubicNumber
                        // + 4; with 6 that is (6 * centre + four neighbours) / 10, so a flat grid
                        // stays unchanged.
                        smooth[x-1][y-1] =
                            (big[x][y]*cubicNumber
                                + big[x][y-1] + big[x][y+1]
                                + big[x-1][y] + big[x+1][y])
                                  / (cubicNumber+4) ;
                        // In the last row the neighbours are replaced by the two diagonals of the
                        // row above, the row two above, and the point itself once more, so the
                        // bottom border row is not read.
                        if(x==yy){
                            smooth[x-1][y-1] =
                                (big[x][y]*cubicNumber
                                 + big[x-1][y-1]+ big[x-1][y+1]
                                 + big[x-1-1][y]+ big[x-1+1][y])
                                  / (cubicNumber+4) ;
                        }
                    }
                }

                // Every point of the last row is set to that row's maximum; max starts at 0, so a
                // row with no positive value becomes all zeros.
                double max=0.0d;
                for(int m=0;m< xx; m++){
                    if(max < smooth[yy -1][m]) max = smooth[yy -1][m];
                }
                for(int a=0; a< xx; a++)
                    smooth[yy -1][a]=max;

                return smooth;
            }else{
                // rows do not cover 0 to 90 degrees: pad by repeating the edge values
                int max = yy +2, nax = xx +2;
                double[][]big=new double[max][nax];
                for(int x=0; x< yy; x++){
                    for(int y=0;y < xx; y++)
                        big[x+1][y+1]=rt[x][y];
                }
                for(int a=0; a< yy; a++){
                    big[a+1][0]=rt[a][0];
                    big[a+1][nax-1]=rt[a][xx -1];
                }
                for(int b=0; b< nax; b++){
                    big[0][b]=big[1][b];
                    big[max-1][b]=big[max-2][b];
                }
                double[][]smooth=new double[yy][xx];
                for(int x=1; x<= yy;x++){
                    for(int y=1; y<= xx ;y++){
                        smooth[x-1][y-1] =
                            (big[x][y]*cubicNumber
                                + big[x][y-1] + big[x][y+1]
                                + big[x-1][y] + big[x+1][y])
                                  / (cubicNumber+4) ;
                    }
                }
                return smooth;
            }
        }else{
            return rt;
        }
    }

    /**
     * Reads a grid through TXT2Read, smooths it three times in a row with step 5 and weight 6,
     * then prints column 18 of each stage for every row next to x * 5.
     */
    public static void main(String[]args){
        PoleCubeSmooth b=new PoleCubeSmooth();
        TXT2Read c=new TXT2Read();
        System.out.println(c.readFile("C:\\tmp\\TEST\\PP-LaboTex-002F\\Rotation\\200_T_2.TXT"));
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
