package stdlib;

public class TXT2FileMake{

	private String file = null;

	public TXT2FileMake(String file){

		this.file = file;

	}

	/**
	 * Writes one tab-separated line per cell, rows outer: row coordinate, dQ plus column index
	 * times dTheta, then the value.
	 */
	public final void writeGrid(double[][] matrix, double yMinValue, double xMinValue, double dTheta, double dQ){

		FileLineWriter fw = new FileLineWriter(file);

		int xLength = matrix.length;
		int yLength = matrix[0].length;

		String[] buf = new String[xLength*yLength];
		int count = 0;

		for(int x=0; x<xLength; x++){

			double phi = xMinValue + x * yMinValue;

			for(int y=0; y<yLength; y++){

				double intensity = matrix[x][y];
				buf[count++] = phi +"\t" +(dQ + y*dTheta) +"\t" +intensity;
			}
		}

		fw.writeLines(buf);
	}

	public static void main(String[] args){

		TXT2FileMake t = new TXT2FileMake("test_2.txt");
	}
}
