/*
 * Computes an angle-weighted mean of a 2-D intensity grid whose rows are angles in degrees, and
 * returns a new grid divided by it. The weighting scheme comes from a mode word stored in a text
 * file under the home directory. normalize reads that word, clips negatives and merges the seam
 * columns in the caller's array, and sums weighted values row by row. It then scales a new array
 * by the result, which stays readable through getNormFactor. The ODF mode first refines the grid
 * with dsacycle, and ODF2 hands the computation to ODFNorm; main writes each mode in turn with
 * writemode and prints the effect on one cell.
 */
package stdlib;

import java.io.File;

public class StdNorm{

	private String basedir = Home.getHomeDir();
	
	/**
	 * normalize sets exactly one of these five flags when the mode word matches; an unknown word
	 * leaves the previous call's flags in force, starting from ctrmode.
	 */
	private boolean rintmode = false;
	private boolean ctrmode = true;
	private boolean ctrmode2 = false;
	private boolean odfmode = false;	// cycle=32
	private boolean odf2mode = false;	// 高精度（cycle=10相当）
	private double normfactor = 0.0;
	/**
	 * Number of doubling passes in dsacycle; 5 passes split each original step into 2^5 = 32 parts
	 * for the ODF mode.
	 */
	private int cycle = 5;


	public final double getRoundedNormFactor(){

		double d = normfactor + 0.05;	// 四捨五入
		return Marume.round(d, 1);
	}

	public final double getNormFactor(){

		return normfactor;
	}

	/**
	 *	正規化
	 */
	public final double[][] normalize(double gridstart, double gridstep, double[][] grid){

		File f = new File(basedir +"\\CTR\\work\\stdNORM\\stdNORM.txt");
		
		if(f.exists()){
		
			FileRead fr = new FileRead(basedir +"\\CTR\\work\\stdNORM\\stdNORM.txt");
			String[] buf = fr.readTokens();
			
			// With two or more tokens the second one is the mode, otherwise the first; a missing
			// file falls back to CTR.
			String mode = buf[0];
			if(buf.length > 1){
				mode = buf[1];
			}

			if(mode.equals("CTR")){

				this.rintmode = false;
				this.ctrmode  = true;
				this.ctrmode2 = false;
				this.odfmode  = false;
				this.odf2mode = false;
			}

			if(mode.equals("RINT")){

				this.rintmode = true;
				this.ctrmode  = false;
				this.ctrmode2 = false;
				this.odfmode  = false;
				this.odf2mode = false;
			}

			if(mode.equals("CTR2")){

				this.rintmode = false;
				this.ctrmode  = false;
				this.ctrmode2 = true;
				this.odfmode  = false;
				this.odf2mode = false;
			}

			if(mode.equals("ODF")){

				this.rintmode = false;
				this.ctrmode  = false;
				this.ctrmode2 = false;
				this.odfmode  = true;	// cycle=32
				this.odf2mode = false;
			}

			if(mode.equals("ODF2")){
				this.rintmode = false;
				this.ctrmode  = false;
				this.ctrmode2 = false;
				this.odfmode  = false;	// cycle=32
				this.odf2mode = true;	// 高精度（cycle=10相当）
			}
		
		}else{
		
			this.rintmode = false;
			this.ctrmode = true;
			this.ctrmode2 = false;
			this.odfmode  = false;
			this.odf2mode = false;
		}

		int yg1 = grid.length;
		// Needs at least one row, and the 0° and 90° rows also read a neighbour row, so those
		// cases need two rows.
		int xg1 = grid[0].length;

		double[][] dd = new double[yg1][xg1];

		double grid1 = 0.0;
		double grid2 = 0.0;
		
		double g = 0.0;

		int x2 = 0;
		// For these three widths the first and last columns are replaced in the caller's grid by
		// their mean, with a negative mean clipped to 0.
		if(xg1 == 73 || xg1 == 145 || xg1 == 361){

			x2 = 1;
		}

		for(int y=0; y<yg1; y++){

			double gtheta = gridstart + y*gridstep;

			if(x2 == 1){

				g = Math.max(0.0, (grid[y][0] + grid[y][xg1-1])/2.0);
				grid[y][0] = g;
				grid[y][xg1-1] = g;
			}


			// The sums always skip the last column, and the clipping below also changes the
			// caller's grid.
			for(int x=0; x < xg1-1; x++){

				// 負の値は0に切り詰める
				if(grid[y][x] < 0.0){
					grid[y][x] = 0.0;
				}

				if(rintmode){

					// Exact float match: start 0 with step 5 reaches 90.0 at row 18; that row uses
					// a trapezoid with the row before it, weighted cos(87.5°)/2.
					if(gtheta == 90.0){

						grid1 += (grid[y][x] + grid[y -1][x]) /2.0 * Math.cos((gtheta -gridstep/2.0)*Math.PI/180.0) /2.0;
						grid2 += Math.cos((gtheta -gridstep/2.0)*Math.PI/180.0)/2.0;

					}else{
						grid1 += grid[y][x] * Math.cos(gtheta*Math.PI/180.0);
						grid2 += Math.cos(gtheta * Math.PI/180.0);
					}
				}

				if(this.ctrmode2){

					// Rows at 0° and 90° use half-interval trapezoids with their neighbour row;
					// rows above 1000 enter this branch but add nothing.
					if((gtheta == 0.0 || gtheta == 90.0) || gtheta > 1000.0){

						if(gtheta == 0.0){

							grid1 += (grid[y][x] + grid[y +1][x]) /2.0 * Math.cos((gtheta +gridstep/2.0)*Math.PI/180.0) /2.0;
							grid2 += Math.cos((gtheta +gridstep/2.0)*Math.PI/180.0)/2.0;
						}

						if(gtheta == 90.0){

							grid1 += (grid[y][x] + grid[y -1][x]) /2.0 * Math.cos((gtheta -gridstep/2.0)*Math.PI/180.0) /2.0;
							grid2 += Math.cos((gtheta -gridstep/2.0)*Math.PI/180.0)/2.0;

						}
					}else{

						grid1 += grid[y][x] * Math.cos(gtheta*Math.PI/180.0);
						grid2 += Math.cos(gtheta * Math.PI/180.0);
					}
				}

				if(ctrmode){

					// Weights each row by its band area |sin(θ+h/2) − sin(θ−h/2)|; the 0° row uses
					// sin(h/2) and the 90° row 1 − sin(90−h/2), so for h = 5 about 0.0436 and
					// 0.00095.
					if((gtheta == 0.0 || gtheta == 90.0) || gtheta > 1000.0){

						if(gtheta == 0.0){
							
							g = Math.abs(Math.sin((gtheta + gridstep/2.0) *(Math.PI/180.0)));
							grid1 += grid[y][x]  *g;
							grid2 += g;
						}

						if(gtheta == 90.0){

							g = Math.abs(1.0 -Math.sin((gtheta - gridstep/2.0) *(Math.PI/180.0)));
							grid1 += grid[y][x]  *g;
							grid2 += g;
						}
					}else{

						g = Math.abs(Math.sin((gtheta + gridstep/2.0) *(Math.PI/180.0)) - Math.sin((gtheta - gridstep/2.0)*(Math.PI/180.0)));
						grid1 += grid[y][x]  *g;
						grid2 += g;
					}
				}
			}
		}

		// Weighted mean of the clipped grid; a zero weight total gives NaN or infinity, and in ODF
		// and ODF2 modes, where no sum above ran, this value is replaced below.
		this.normfactor = grid1 / grid2;

		if(this.odfmode){

			grid1 = 0.0;
			grid2 = 0.0;
			double[][] dd1 = this.dsacycle(grid);

			int n = 1;
			// n = 2^cycle sub-steps per original step, so step 5 gives refined rows 0.15625 apart.
			for(int i=0; i<this.cycle; i++){
				n <<= 1;
			}
			double d = gridstep/(double)(n);

			for(int y=0; y<dd1.length; y++){

				// After 5 passes 19 rows become 577, and row 576 lands exactly on 90.0 for start 0
				// and step 5.
				double gtheta = gridstart + y*d;

				for(int x=0; x<dd1[0].length-1; x++){

					if((gtheta == 0.0 || gtheta == 90.0) || gtheta > 1000.0){

						if(gtheta == 0.0){

							grid1 += (dd1[y][x] + dd1[y +1][x]) /2.0 * Math.cos((gtheta +d/2.0)*Math.PI/180.0) /2.0;
							grid2 += Math.cos((gtheta +d/2.0)*Math.PI/180.0)/2.0;
						}

						if(gtheta == 90.0){

							grid1 += (dd1[y][x] + dd1[y -1][x]) /2.0 * Math.cos((gtheta -d/2.0)*Math.PI/180.0) /2.0;
							grid2 += Math.cos((gtheta -d/2.0)*Math.PI/180.0)/2.0;

						}
					}else{

						grid1 += dd1[y][x] * Math.cos(gtheta*Math.PI/180.0);
						grid2 += Math.cos(gtheta * Math.PI/180.0);
					}
				}
			}
			this.normfactor = grid1 / grid2;
		}

		if(this.odf2mode){
			ODFNorm odfNorm = new ODFNorm();
			this.normfactor = odfNorm.computeNormalization(gridstart, gridstep, grid);
		}

		// Divides every column but the seam by the factor, then writes both seam columns as their
		// mean scaled the same way; the caller's grid stays unscaled.
		for(int y=0; y<yg1; y++){

			for(int x=0; x< xg1-x2; x++){

				dd[y][x] = grid[y][x] / this.normfactor;
			}

			if(x2 == 1){

				g = (grid[y][0] + grid[y][xg1-1])/2.0 /this.normfactor;
				dd[y][0] = g;
				dd[y][xg1-1] = g;
			}
		}

		return dd;
	}

	/**
	 * Copies the grid, closes each row's seam by averaging its first and last columns, then
	 * doubles the resolution cycle times: even/even cells copy an original point, edge midpoints
	 * take the mean of two and centres the mean of four.
	 */
	private double[][] dsacycle(double[][] dd0){

		double[][] dd = new double[dd0.length][dd0[0].length];

		for(int y=0; y<dd0.length; y++){
			for(int x=0; x<dd0[0].length; x++){

				dd[y][x] = dd0[y][x];
			}
			double d = (dd[y][0] + dd[y][dd0[0].length-1])/2.0;
			dd[y][0] = d;
			dd[y][dd0[0].length-1] = d;
		}

		double[][] dd1 = null;

		for(int cy=0; cy<this.cycle; cy++){

			// Minus binds tighter than << and |, so each side is 2(len−1)+1, turning 19 rows into
			// 37.
			dd1 = new double[dd.length-1<<1 | 1][dd[0].length-1<<1 | 1];

			int y1 = dd1[0].length;

			for(int y=0; y<dd1.length; y++){

				for(int x=0; x<y1-1; x++){

					if(x %2 == 0){

						if(y %2 == 0){

							dd1[y][x] = dd[y/2][x/2];

						}else{

                    		dd1[y][x] = (dd[y/2][x/2] + dd[y/2 +1][x/2]) /2.0;
						}

					}else{

                    	if(y %2 == 0){

                        	dd1[y][x] = (dd[y/2][x/2] + dd[y/2][x/2 +1]) /2.0;

                    	}else{

                        	dd1[y][x] = (dd[y/2][x/2] + dd[y/2][x/2 +1] + dd[y/2 +1][x/2] + dd[y/2 +1][x/2 +1]) /4.0;
                    	}
					}

					if(x == y1 -2){

                    	if(y %2 == 0){

                        	dd1[y][y1-1] = (dd[y/2][x/2] + dd[y/2][0]) /2.0;

                    	}else{

							dd1[y][y1-1] =  (dd[y/2  ][x/2] + dd[y/2][0] + dd[y/2 +1][x/2] + dd[y/2 +1][0]) /4.0;
                    	}
					}
				}

				// Sets the last column to column 0, so every refined row keeps a closed seam.
				dd1[y][y1-1] = dd1[y][0];
			}

			dd = dd1;
		}

		return dd1;
	}

	/**
	 * Demo: a 19×73 zero grid with four 20.0 peaks in the 0° row, normalized under each mode; the
	 * same array is reused, so in-place clipping carries over.
	 */
	public static void main(String[] args){

		StdNorm stdnorm = new StdNorm();

		double gridstart = 0.0;
		double gridstep = 5.0;
		double grid[][] = new double[19][73];

		for(int y=0; y<19; y++){
			for(int x=0; x<73; x++){

				grid[y][x] = 0.0;
			}
		}
		grid[0][9] = 20.0;
		grid[0][27] = 20.0;
		grid[0][45] = 20.0;
		grid[0][63] = 20.0;

		String mode = "CTR";
		writemode(mode);
		double[][] d = stdnorm.normalize(gridstart, gridstep, grid);
		System.out.println(mode +"cycls2 " +"\t" +grid[0][9] +" -> " +d[0][9]);

		mode = "CTR2";
		writemode(mode);
		d = stdnorm.normalize(gridstart, gridstep, grid);
		System.out.println(mode +"\t" +grid[0][9] +" -> " +d[0][9]);

		mode = "RINT";
		writemode(mode);
		d = stdnorm.normalize(gridstart, gridstep, grid);
		System.out.println(mode +"cycle1" +"\t" +grid[0][9] +" -> " +d[0][9]);
		System.out.println(mode +"では終端処理がされていないでｆ０＝０；ｆ１＝０");

		mode = "ODF";
		writemode(mode);
		d = stdnorm.normalize(gridstart, gridstep, grid);
		System.out.println(mode +" cycle=32" +"\t" +grid[0][9] +" -> " +d[0][9]);

		mode = "ODF2";
		writemode(mode);
		d = stdnorm.normalize(gridstart, gridstep, grid);
		System.out.println(mode +" cycle=10" +"\t" +grid[0][9] +" -> " +d[0][9]);
	}

	/**
	 * Overwrites the mode file that normalize reads with the single given word.
	 */
	static private void writemode(String mode){


		String basedir = Home.getHomeDir();

		String fn = basedir +"\\CTR\\work\\stdNORM\\stdNORM.txt";

		FileLineWriter fw = new FileLineWriter(fn);

		String[] buf = new String[1];
		buf[0] = mode;

		fw.writeLines(buf);
	}
}
