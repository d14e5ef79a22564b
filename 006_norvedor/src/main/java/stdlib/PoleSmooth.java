/*
 * Smooths pole-figure data with a moving average, first along each row and then, after
 * transposing, along each column. smooth1d pads a row to three times its length, averages it, and
 * keeps the middle third, so the output has the input's length. The mirrorPadding field chooses
 * the padding and is read on each call, so it must be set beforehand.
 */
package stdlib;

// 極点図データの移動平均による平滑化
public class PoleSmooth {
	private boolean ready=false;
	private int informWin=1; // 移動平均の窓幅(nbuffer=win/2)
	private boolean innerPadding=false;
	private boolean poleEdge=true;

	private boolean mirrorPadding=false;

	/**
	 * Returns a new array with rows and columns swapped; the input must be rectangular and hold at
	 * least one row.
	 */
	private static double[][] trans(double[][] zx) {
		// 転置
		double[][] zy = new double[zx[0].length][zx.length];
		for(int iy=0;iy<zx.length;iy++)
			for(int jy=0;jy<zx[0].length;jy++) {
				zy[jy][iy]=zx[iy][jy];
				}
		return(zy);
	}

// 1次元の移動平均：3倍長に延長してから平滑化し、中央部分を返す
	private double[] smooth1d(boolean centerInt,double[] ains) {
		double[] bc;
		// With centerInt false the last sample is taken as a repeat of the first, as in a 0 to 360
		// row, so only length-1 samples make up each copy.
		if(centerInt) bc=new double[ains.length*3];
			else bc=new double[(ains.length-1)*3];

		if(mirrorPadding) { // 両側を端の値で延長
			if(centerInt) for(int k=0;k<ains.length;k++) {
				bc[0+k]=ains[0]; bc[ains.length+k]=ains[k];
					bc[ains.length*2+k]=ains[ains.length-1];
			} else {
			for(int k=0;k<(ains.length-1);k++) {
				bc[0+k]=ains[0]; bc[(ains.length-1)+k]=ains[k];
					bc[(ains.length-1)*2+k]=ains[ains.length-1];
				}
			}
			} else { // 周期的に繰り返して延長
			if(centerInt) for(int k=0;k<ains.length;k++) {
				bc[0+k]=ains[k]; bc[ains.length+k]=ains[k];
					bc[ains.length*2+k]=ains[k];
			} else {
			for(int k=0;k<(ains.length-1);k++) {
				bc[0+k]=ains[k]; bc[(ains.length-1)+k]=ains[k];
					bc[(ains.length-1)*2+k]=ains[k];
				}
					// Puts the last sample at the start of the third copy, so the middle copy is
					// followed by its own end value.
					bc[(ains.length-1)*2]=ains[ains.length-1];
			}
		}
		// With informWin 5, nbuffer is 2 and each output is the mean of 5 neighbours; an even
		// window such as 4 also gives 2.
		int nbuffer=informWin/2;
// 両端nbuffer個は0のまま
		double[] buffer=new double[bc.length];
		for(int i=nbuffer;i<bc.length-nbuffer;i++) {
			double sum=0.0;
			for(int j=i-nbuffer;j<=i+nbuffer;j++) sum=sum+bc[j];
			buffer[i]=sum/(double)(2*nbuffer+1);
		}
		double[] bufferShrink; int span;
		if(centerInt) {
			span=buffer.length/3; bufferShrink=new double[span];
			for(int i=0;i<span;i++) bufferShrink[i]=buffer[span+i];
		} else {
			// The middle third holds length-1 values, and buffer[span*2] adds the end sample back
			// so the result again has the input length.
			span=(buffer.length/3); bufferShrink=new double[span+1];
			for(int i=0;i<span;i++) bufferShrink[i]=buffer[span+i];
			bufferShrink[span]=buffer[span*2];
		}
		return(bufferShrink);
	}

	public static void main(String[] argv) {
		PoleSmooth test=new PoleSmooth();
		int nphi=19;
		int nfi=72;
		double[][] b=new double[nphi][nfi+1];
		for(int i=0;i<nphi;i++) {
			double value=i*1.0;
			for(int j=0;j<nfi;j++) {
				b[i][j]=value;
			}
		}
	int smoothf=5;

	test.mirrorPadding=false;
	test.informWin=smoothf;
		int nsp=b[0].length/2;
		// True only for an even row length; the 73-column rows here are odd, so the duplicated-end
		// path is taken.
		boolean centerIntegral= nsp<<1==b[0].length;

	for(int i=0;i<b.length;i++) {
			b[i]=test.smooth1d(centerIntegral,b[i]);
	}
	// Columns are padded with their end values because they do not wrap around.
	if(b.length>1 && test.poleEdge){
				// 転置して縦方向にも平滑化（両端は端の値で延長）
				test.mirrorPadding=true;
				double[][] b2=trans(b);
				for(int i=0;i<b2.length;i++) {
					b2[i]=test.smooth1d(centerIntegral,b2[i]);
				}
				
				b=trans(b2);
	}
	for(int i=0;i<nphi;i++) System.out.println(i+"\t"+b[i][0]);

	}

}
