/*
 * Shifts one turn of periodic data sampled every stp degrees by offset degrees, interpolating
 * linearly between samples, and writes the result back into the array given to setList. setList
 * must run before shift, which returns false when the array holds fewer samples than the range
 * needs.
 */
package stdlib;

public class ShiftData	{
// 0～360度の周期データをオフセット分ずらす（刻み間は線形補間）。
// 配列数のチェックもする。

	private boolean flag=false;
	private double origin=0.0;
	private double span=0.0;
	private double stp=0.0;
	private double[] p=null;
	private double offset=0.0;
	private int ofset=0;

public ShiftData() { };

public boolean setList(double org, double end,double delta,double[] in,double xaxisOffset)	{
		p=in; stp=delta; span=end; origin=org;
		offset=xaxisOffset;
		return(true);
	}

public boolean shift()	{
		double totalCnt=(span-origin)/stp;
		if(p.length <totalCnt) return(false);

		double[] newdata;
		if((span-origin)/stp*stp>(360.0-0.5) && (span-origin)/stp*stp<(360.0+0.5)) {
			newdata=new double[p.length];
			for(int i=0;i<p.length;i++) newdata[i]=p[i];
		} else { // 末尾に先頭の値を追加
			newdata=new double[p.length+1];
			for(int i=0;i<p.length;i++) newdata[i]=p[i];
			newdata[p.length]=p[0];
		}
		// 3周分に延長（継ぎ目の重複点は除く）
		double[] alert=new double[newdata.length*3+3];
		// Three copies are laid end to end with the joining duplicates dropped, so alert[len-1] is
		// angle 0 of the middle copy.
		int m=0;
		for(int i=0;i<newdata.length-1;i++) alert[m++]=newdata[i];
		for(int i=0;i<newdata.length;i++) alert[m++]=newdata[i];
		for(int i=1;i<newdata.length;i++) alert[m++]=newdata[i];

		double[] out=new  double[p.length];
		// With stp 5, offset 7 and 73 samples, idx is 73 and marshy is 2, so out[0] is alert[73]
		// plus 2/5 of the step to alert[74], the value at 7 degrees.
		int idx=(int)((360.0+offset)/stp);
		double marshy=360.0+offset-idx*stp;
		for(int i=0;i<out.length;i++) {
			double local=(alert[idx+i]-alert[idx+i+1])/stp*(-marshy);
			out[i]=alert[idx-0+i]+local;
		}
		System.arraycopy(out,0,p,0,p.length);
		return(true);
	}

/******* 動作確認 *******/
public static void main(String[] argv) {
	double thstep=5;double span=thstep*(72-0);double N=((double)360/thstep);
	double offset=20.0;
	double[] sindat=new double[(int)(N+1)];
	int m=0;
	for(int i=0;i<sindat.length;i++) sindat[m++]=
		1+Math.sin(Math.toRadians(i*thstep)) ;
	ShiftData b=new ShiftData();
	b.setList(0,span,thstep,sindat,offset);

	b.shift();
}
	}
