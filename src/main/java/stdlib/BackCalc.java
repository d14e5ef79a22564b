package stdlib;

import java.util.Arrays;
import java.util.StringTokenizer;

public class BackCalc {
	
	private String excludeList = "";
	
	public final void setExcludeList(String ex){
		excludeList = ex;
	}
	
	/**
	 * Returns one background count per entry of data[0]; data[0] holds angles and data[1] counts.
	 * At least five points must remain after exclusion, or the fixed indices below fall outside
	 * the arrays.
	 */
	public final double[] fitBackground(double[][] data){
		
		double[] answer = new double[data[0].length];
		double[][] value = data;
		
		/**
		 * Remove the excluded angles from data set (data[0]=angle data[1]=counts)
		 */
		if(excludeList != ""){
			
			int n;
			StringTokenizer st = new StringTokenizer(excludeList,",");
			n = st.countTokens();
			// Resized below once the kept angles have been counted.
			value = new double[2][data[0].length - n];
			
			double[] ex = new double[n];
			double[] h = new double[data[0].length];
			
			int k = 0;
			while(st.hasMoreTokens()){
				ex[k++] = Double.valueOf(st.nextToken()).doubleValue();
			}

			
			k = 0;
			for(int i=0; i < data[0].length; i++){
				boolean ok = true;
				for(int j=0;j < ex.length; j++){
					// Exact double equality, so an excluded angle must equal the stored value
					// exactly.
					if(data[0][i] == ex[j]) ok = false;
				}
				if(ok){
					h[k] = data[0][i];
					k++;
				}
			}
		
			h = Arrays.copyOf(h, k);
			value = new double[2][k];
			k = 0;
			// Second pass copies each kept angle with its count, keeping the input order.
			for(int i=0; i < data[0].length; i++){
				for(int j=0; j < h.length; j++){
					if(data[0][i] == h[j]){
						value[0][k] = data[0][i];
						value[1][k] = data[1][i];
						k++;
					}
				}
			}
		}
		/**
		 * Calculate Average of first and last 3 points of the data set.
		 */
		double ave=0,ave2=0;
		int max = value[0].length;
		for(int i=0; i < 3; i++){
			ave = ave + value[1][i];
			ave2 = ave2 + value[1][max-1-i];
		}
		ave = ave/(double)3;
		ave2 = ave2/(double)3;
		
		/**
		 * Make dataset.
		 * The first point takes the second angle with the first average,
		 * then the points from the fourth on follow, and the last three
		 * counts are replaced by the last average.
		 */
		double[][] data2 = new double[2][max - 2];
		data2[0][0] = value[0][1];
		data2[1][0] = ave;
		data2[1][data2[0].length-3] = ave2;
		data2[1][data2[0].length-2] = ave2;
		data2[1][data2[0].length-1] = ave2;
		
		for(int i=1; i < max-2; i++){
			data2[0][i] = value[0][i+2];
			data2[1][i] = value[1][i+2];
		}
		
		// Written after the loop because the loop fills every count up to the end.
		data2[1][data2[0].length-3] = ave2;
		data2[1][data2[0].length-2] = ave2;
		data2[1][data2[0].length-1] = ave2;
		
		/**
		 * Fit a cubic polynomial to the dataset.
		 */
		int num=4;
		double[] a = new double[num];		
		// Degree num-1 = 3. a[0] is the constant term and a[3] the cubic one, as the evaluation
		// below uses them.
		LstSq.polyFit(data2[0].length,data2[0], data2[1], num-1, a);
		
		/**
		 * Calculate Background counts 
		 */
		for(int i=0;i < data[0].length; i++){
			// Evaluated on an even grid built from the first two input angles, not at the stored
			// angles. With 15 and 20 the grid is 15, 20, 25, and so on. Excluded positions still
			// get a value.
			double x = data[0][0] + (double)(data[0][1]-data[0][0])*(double)i;
			answer[i] = x*x*x*a[3] + x*x*a[2] + x*a[1] + a[0];
		}

		/**
		 * Replace the last two background counts by the average of the last three.
		 */
		double ave3 = 0;
		// Needs at least three background points.
		for(int i=0; i < 3; i++){
			ave3 = ave3 + answer[answer.length-1-i];
		}
		ave3 = ave3/3.0;
		for(int i=0; i < 2; i++){
			answer[answer.length-1-i] = ave3;
		}

		return answer;
	}
	
	
	public static void main(String args[]){
		
		BackCalc bc = new BackCalc();
		
		double x0=15;
		double st=5;
		double[][] test = new double[2][16];
		double[] t = {61.56, 63.06, 64.26, 65.86, 68.06, 65.96, 65.7,
					  62.6, 67.2, 63.93, 65.9, 66.16, -100, 64.56, 65.7, 64.76};
		for(int i=0;i<test[0].length;i++){
			test[0][i] = x0+st*(double)i;
			test[1][i] = t[i];
		}

		bc.setExcludeList("15");
		double[] back = bc.fitBackground(test);

		for(int i=0;i<16;i++){
			System.out.println(test[0][i]+"\t"+test[1][i]+"\t"+back[i]);
		}
	}
}
