/*
 * Stores an on/off setting as a single line, "1" or "0", in D3.txt under the home directory's
 * PoleFigureContourDisplay folder.
 */
package stdlib;

import java.io.File;

public class D3files{

	private String homeDir = "";

	private String d3FilePath;

	public D3files(){

		homeDir = Home.readHomeDirectory();
		d3FilePath = homeDir + "/CTR/work/PoleFigureContourDisplay" + "/D3.txt";
	}

	/**
	 * A null, empty or "1" first line reads as enabled; any other value, such as "0", reads as
	 * disabled.
	 */
	public boolean isEnabled(){

		boolean enabled = true;

		FileRead fr = new FileRead(d3FilePath);

		String value = "";

		value = fr.readFirstLine();

		if(value == null || value.equals("")){

			return enabled;

		}else if(value.equals("1")){

			return true;

		}

		return false;
	}


	public void setEnabled(boolean ok){

		File d3Dir = new File(homeDir + "/CTR/work/PoleFigureContourDisplay");

		// mkdir makes one level, so this works only if CTR/work already exists.
		if(!d3Dir.exists()) d3Dir.mkdir();

		FileLineWriter tw = new FileLineWriter(this.d3FilePath);

		String[] values = new String[1];

		values[0] = "1";

		if(!ok){

			values[0] = "0";
		}

		tw.writeLines(values);
	}

	public static void main(String[] argv){

		D3files dfx = new D3files();

		boolean isEnable = dfx.isEnabled();

		System.out.println(isEnable);

	}


}
