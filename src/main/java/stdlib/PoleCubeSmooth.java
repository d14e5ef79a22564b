/*
 * Smooths a grid whose columns cover one 0 to 360 turn, replacing each cell by (weight × cell +
 * its four neighbours)/(weight + 4). The grid is copied into an array one cell larger on every
 * side, and the border supplies the neighbours of edge cells. If the rows do not span 0 to 90
 * degrees, the border repeats edge values. Otherwise the border wraps across the pole and around
 * the turn, and the last row is flattened to its maximum.
 */
package stdlib;

// 極点図グリッドの平滑化（極点の連続性を考慮）
public class PoleCubeSmooth {
	private boolean magnitized = false;
	private boolean smootized = false;

	public final double[][] smoothGrid(double origin,double step, double[][] grid,int weight) {
		final double[][] sgrid = grid;
		double sstep = step;
		double weight_center = weight; // 実際は無次元量

		magnitized=false;
		smootized=false;
// 列数が0～360度分（末尾の重複列の有無は問わない）でなければそのまま返す
		int nphi=sgrid.length;
		int nphin=sgrid[0].length;
		// With step 5 this gives 73; the added 1.001 keeps truncation from dropping a column when
		// 360/step falls just short of a whole number.
		int nphing=(int)((double)(360.0/sstep)+1.001);
		// The returned array is then the caller's own grid, not a copy.
		if(nphin != nphing && (nphin+1)!=nphing ) return(sgrid);

		// 行数が0～90度分でなければ単純な平滑化のみ
		int npfix= (int)(((double)90.0/sstep)+1.001);
		// With step 5, a 19-row grid takes the pole-aware path further down.
		if( npfix!= nphi) {
			double[][] bfix=new double[nphi+2][nphin+2];
			for(int i=0;i<nphi;i++)
				for(int j=0;j<nphin;j++)
					bfix[i+1][j+1]	= grid[i][j];
			for(int i=0;i<nphi;i++){
				bfix[i+1][0]		= grid[i][0];
				bfix[i+1][nphin+1]	= grid[i][nphin-1];
			}
			for(int i=0;i<(nphin+2);i++){
				bfix[0][i]=bfix[1][i];
				bfix[nphi+1][i]=bfix[nphi][i];
			}
// 重み付き平均（中心の重み＝weight）
			double[][] bzcopy=new double[nphi][nphin];
			boolean sharpEdge=false;
			boolean uniformWeight=false;	// どちらもfalseなので最初の分岐だけが実行される
			if(uniformWeight==false && sharpEdge==false)
			for(int i=1;i<=nphi;i++){
				for(int j=1;j<=nphin;j++){
						// With weight 6, a cell of 10 surrounded by four cells of 0 gives 60/10 =
						// 6.
						bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
							+bfix[i][j-1]+bfix[i][j+1]
							+bfix[i-1][j]+bfix[i+1][j])
							/(weight_center+4.);
				}
			}
			if(uniformWeight && sharpEdge)
			for(int i=1;i<=nphi;i++){
				for(int j=1;j<=nphin;j++){
						bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
							+bfix[i][j-1]+bfix[i][j+1]
							+bfix[i-1][j]+bfix[i+1][j])
							/(weight_center+4.);
				}
			}
			if(uniformWeight && sharpEdge==false)
			for(int i=1;i<=nphi;i++){
				for(int j=1;j<=nphin;j++){
						bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
							+bfix[i-1][j]+bfix[i+1][j])
							/(weight_center+2.);
				}
			}
			if(uniformWeight==false && sharpEdge)
			for(int i=1;i<=nphi;i++){
				for(int j=1;j<=nphin;j++){
						bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
							+bfix[i-1][j]+bfix[i+1][j])
							/(weight_center+2.);
				}
			}

			return(bzcopy);
		}
		double[][] bfix=new double[nphi+2][nphin+2];
		for(int i=0;i<nphi;i++)
			for(int j=0;j<nphin;j++)
				bfix[i+1][j+1]	= grid[i][j];
// 上下の余白は極点を越えた側（半周ずらした列）の値で埋める
		for(int i=0;i<nphin;i++) {
			// This is the column half a turn away, one turn being nphing-1 columns whether or not
			// the 360 column is there. With 73 columns, i=40 maps to 36+40-72=4.
			int rth0 = (nphing-1)/2+i;
			if(rth0 > nphin-1) rth0 -= nphing-1;

			if( (i+1)*sstep <= sstep+180) {
				// The neighbour across the pole is the next row on the far side, so it is taken
				// from row 1 or row nphi-2 at the opposite column.
				bfix[0][i+1] = grid[1][rth0];
				bfix[bfix.length-1][i+1 ] = grid[nphi-2][rth0];
			} else {
				bfix[0][i+1] = grid[1][rth0];
				bfix[bfix.length-1][i+1 ] = grid[nphi-2][rth0];
			}
		}
// 左右の余白は周期的に折り返す
		for(int i=0;i<nphi;i++) {
			// Column nphin-2 is used when the last column repeats column 0.
			bfix[i+1][0]=grid[i][nphin==nphing ? nphin-2 : nphin-1];
			bfix[i+1][nphin+1]=grid[i][nphin==nphing ? 1 : 0];
		}
		// The corners also reach across the turn, taking values from the second and second-to-last
		// rows.
		bfix[0][0]=grid[1][nphin/2];
		bfix[0][nphin+1]=grid[1][nphin-2];

		bfix[nphi+1][0]=grid[nphi-2][nphin/2];
		bfix[nphi+1][nphin]=grid[nphi-2][nphin-1];
		bfix[nphi+1][nphin+1]=grid[nphi-2][nphin-2];

// 重み付き平均（最終行は一つ内側の近傍を使う）
		double[][] bzcopy=new double[nphi][nphin];
		for(int i=1;i<=nphi;i++){
			for(int j=1;j<=nphin;j++){
					bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
						+bfix[i][j-1]+bfix[i][j+1]
						+bfix[i-1][j]+bfix[i+1][j])
						/(weight_center+4.);
					// The last row is recomputed from the row before it, using its two upper
					// diagonals, the cell two rows up and itself, so its centre counts weight+1
					// times.
					if(i==nphi) bzcopy[i-1][j-1]=(bfix[i][j]*(weight_center)
						+bfix[i-1][j-1]+bfix[i-1][j+1]
						+bfix[i-2][j]+bfix[i-0][j])
						/(weight_center+4.);
			}
		}
// 極点（最終行）を最大値で平坦化
		double pmax=0.0;
		for(int j=0;j<nphin;j++) {
			// pmax starts at 0, so a last row with no positive value becomes all 0.
			if(pmax<bzcopy[nphi-1][j]) pmax=bzcopy[nphi-1][j];
		}
		for(int j=0;j<nphin;j++) {
			bzcopy[nphi-1][j]=pmax;
		}
		return(bzcopy);
	}
/// 動作確認 ///////////////////////////////////////////////////
	public static void main(String[] argv) {
			PoleCubeSmooth test=new PoleCubeSmooth();
			TXT2Read rk=new TXT2Read();
			System.out.println(rk.load("C:\\tmp\\TEST\\PP-LaboTex-002F\\Rotation\\200_T_2.TXT"));

			double[][] b=rk.grid;
			// Applies three passes in a row, each feeding the next, and prints column 18 of every
			// stage.
			double[][] a=test.smoothGrid(0.0, 5.0, b,6);
			double[][] a2=test.smoothGrid(0.0, 5.0,a,6);
			double[][] a3=test.smoothGrid(0.0, 5.0,a2,6);
			for(int i=0;i<b.length;i++)
			System.out.println("ans**\t"+i*5+"\t"+b[i][18]+"\t"+a[i][18]+"\t"+a2[i][18]+"\t"+a3[i][18] );
	}
///////////////////////////////////////////////////
}
