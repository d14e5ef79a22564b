/*
 * Writes per-angle summary text files for pole-figure data: an eleven-line header (line count, two
 * blanks, start, stop and step angles, object file, comment, column names, data count), then one
 * line per data row with the angle, the row's minimum, maximum and mean, both background values
 * and optionally a seventh column. writeMultiFile picks that column from dataMode and combineMode:
 * a flat combined background level, a defocus curve scaled to it, a fitted background or a running
 * minimum. Defocus curves come from angle-named files in a background directory read through
 * DefocusSession. writeBasicFile and writeAverageFile are simpler static variants.
 */
package peltalin;

import java.io.File;

import stdlib.BackCalc;
import stdlib.DefocusSession;
import stdlib.FileLineWriter;
import stdlib.Home;

public class PoleStructuretoMulti{
	private Home home=new Home();
	private String baseDir = home.readHomeDirectory();
	/**
	 * Count of rows averaged between fromAngle and toAngle; reset and recounted on each
	 * writeMultiFile call.
	 */
	private int pointCount = 3;
	String subDir = null;
	/**
	 * Value 1 points DefocusSession at the BG1 work directory.
	 */
	int defocusMode = 0;
	String calcOptions = "";

	public final void writeMultiFile(RintPoleFile structure,String filename,String outputFile){
		double[][] data = structure.data;
		double[] outdata = structure.combined;
		int moushu = structure.dataMode;
		int hsyou = structure.combineMode;
		double Stheta = structure.startAngle;
		double Etheta = structure.stopAngle;
		double btheta = structure.angleStep;
		// Indices of the averaging range; +0.05 lets a quotient such as 2.9999 (fromAngle 15,
		// start 0, step 5) still truncate to 3.
		int startp = (int)((structure.fromAngle-Stheta)/btheta +0.05);
		int endp = (int)((structure.toAngle-Stheta)/btheta +0.05);
		double width = structure.width;
		double height = structure.height;
		double rh = structure.radius;
		int ycount = data.length;
		int xcount = data[0].length;
		int outrint = ycount + 11;
		// Copies both background rows so the width/height scaling below never alters
		// structure.backgrounds.
		double[][] frontRint = new double[2][structure.backgrounds[0].length];
		for(int i=0;i<frontRint[0].length;i++){
			frontRint[0][i] = structure.backgrounds[0][i];
			frontRint[1][i] = structure.backgrounds[1][i];
		}
		if(structure.scaled){
			for(int i=0;i<frontRint[0].length;i++){
				// For example width 7 and height 3.5 double every background value.
				frontRint[0][i] = frontRint[0][i]*width/height;
				frontRint[1][i] = frontRint[1][i]*width/height;
			}
		}
		double bmpale = height;
		double odF  = btheta;
		double stheta = Stheta;
		double rm = rh;
		int ycnt = ycount;
		// 90 minus the last row's angle: start 0, step 5 and 16 rows end at 75, giving 15; results
		// within 0.1 of zero become exactly 0.
		double qsis = 90.0 - (stheta+odF*(ycnt-1));
		if(qsis>-0.1 && qsis<0.1) qsis = 0.0;
		double patatte = qsis;
		DefocusSession ds = new DefocusSession();
		if(defocusMode==1) ds.setBackgroundDir(baseDir+"/CTR/work/ODFPoleFigure2/Defocus/BG1");
		String bdir = ds.getBackgroundDir()+"/"+subDir;
		File focusdir = new File(bdir);
		String[] fnames = null;
		double[] deFcal = null;
		// Without this directory deFcal stays null; dataMode 2 then writes 0 in the seventh
		// column, and dataMode 3 does so only with combineMode 4.
		if(focusdir.exists()){
			fnames = focusdir.list();
			double[] rdeg = new double[fnames.length];
			for(int i=0;i<fnames.length;i++){
				// the file name without its extension is read as a number
				String onum = "";
				// The prefix before the last dot is reparsed as it grows, so "45.5.txt" ends as
				// 45.5; a name with no dot leaves its angle at 0.
				int kurai = fnames[i].lastIndexOf(".");
				for(int j=0;j<kurai;j++){
					String deg = String.valueOf(fnames[i].charAt(j));
					onum = onum + deg;
					rdeg[i] = Double.valueOf(onum).doubleValue();
				}
				// Names become full paths before setInputs.
				fnames[i] = bdir + "/" + fnames[i];
			}
			ds.setInputs(fnames,rdeg);
			deFcal = ds.computeDefocus(rm,bmpale,patatte,odF,ycnt);
		}
		double[] deFocus = deFcal;
		// dataMode 3 builds a background curve to fit; a background row counts as present only if
		// its first value is positive.
		if(moushu==3){
			double[][] back1st = new double[2][frontRint[0].length];
			boolean go[] = {false,false};
			if(frontRint[0][0]>0){
				go[0] = true;
			}
			if(frontRint[1][0]>0){
				go[1] = true;
			}
			for(int i=0;i<frontRint[0].length;i++){
				back1st[0][i] = Stheta + btheta*i;
				if(go[0] && go[1]){
					// With both present, combineMode 0 averages, 1 takes the smaller, 2 and 3 pick
					// one row, anything else gives 0; with only one present it is used whatever
					// the mode, and with neither the curve stays 0.
					switch(hsyou){
						case(0):{
							back1st[1][i] = (frontRint[0][i] + frontRint[1][i])/2.0;
							break;
						}
						case(1):{
							if(frontRint[0][i]>frontRint[1][i]) back1st[1][i] = frontRint[1][i];
							else back1st[1][i] = frontRint[0][i];
							break;
						}
						case(2):{
							back1st[1][i] = frontRint[0][i];
							break;
						}
						case(3):{
							back1st[1][i] = frontRint[1][i];
							break;
						}
						default:{
							back1st[1][i] = 0.0;
							break;
						}
					}
				}
				if(go[0] && !go[1]){
					back1st[1][i] = frontRint[0][i];
				}
				if(!go[0] && go[1]){
					back1st[1][i] = frontRint[1][i];
				}
			}
			// combineMode 4 skips the fit and keeps the defocus curve read from files.
			if(hsyou!=4){
				BackCalc bc = new BackCalc();
				if(calcOptions!="") bc.setExcludeList(calcOptions);
				deFocus = bc.fitBackground(back1st);
			}
		}

		String[] outputdata=new String[outrint];
		outputdata[0] = String.valueOf(outrint);
		outputdata[1] = "";
		outputdata[2] = "";
		outputdata[3] = "STARTANGLE="+String.valueOf(Stheta);
		outputdata[4] = "STOPANGLE="+String.valueOf(Etheta);
		outputdata[5] = "STEPANGLE="+String.valueOf(btheta);
		outputdata[6] = "\t";
		outputdata[7] = "OBJFILE="+filename;
		outputdata[8] = "COMMENT=";
		// The seventh column is named "auto" for nonzero dataMode, "calc" for 3, "minimum" for
		// dataMode 0 with combineMode 6, and is absent otherwise.
		if(moushu!=0){
			outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"
				+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2"+"\t"+"auto";
		}
		else{
			outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"
				+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2";
			if(hsyou==6) outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2"+"\t"+"minimum";
		}
		if(moushu==3){
			outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2"+"\t"+"calc";
		}
		outputdata[10] = "DATA-NUMBER="+String.valueOf(ycount);
		int outnum =11;
		double[] dataFore = new double[ycount];
		boolean gob[] = {false,false};
		if(frontRint[0][0]>0){
			gob[0] = true;
		}
		if(frontRint[1][0]>0){
			gob[1] = true;
		}
		// Fills structure.combined in place from the backgrounds; with both present 4 and 6 give
		// 5, but with only one present mode 0 keeps the plain sum. Modes other than 0 to 4 leave
		// the array unchanged.
		if(hsyou==0){
			for(int i=0;i<ycount;i++){
				outdata[i] = frontRint[0][i] + frontRint[1][i];
				if(gob[0] && gob[1]) outdata[i] = outdata[i]/2.0;
			}
		}
		if(hsyou==1){
			for(int i=0;i<ycount;i++){
				// With only one row present it is copied; with neither, the second assignment wins
				// and frontRint[0] is used.
				if(!gob[0]) outdata[i] = frontRint[1][i];
				if(!gob[1]) outdata[i] = frontRint[0][i];
				if(gob[0] && gob[1]){
					if(frontRint[0][i]>frontRint[1][i]) outdata[i] = frontRint[1][i];
					else outdata[i] = frontRint[0][i];
				}
			}
		}
		if(hsyou==2){
			for(int i=0;i<ycount;i++){
				outdata[i] = frontRint[0][i];
			}
		}
		if(hsyou==3){
			for(int i=0;i<ycount;i++){
				outdata[i] = frontRint[1][i];
			}
		}
		if(hsyou==4){
			for(int i=0;i<ycount;i++){
				outdata[i] = 0.0;
			}
		}
		double yosi = 0.0;
		pointCount = 0;
		double bdgat = 0.0;
		// Averages combined and defocus values over startp..endp inclusive, reading defocus in
		// reverse order; startp 3 and endp 5 average three points, and an empty range divides by
		// zero, giving NaN.
		for(int i=startp;i<=endp;i++){
			yosi = yosi + outdata[i];
			if(deFocus!=null) bdgat = bdgat + deFocus[ycount -1-i];
			pointCount++;
		}
		yosi = yosi /pointCount;
		bdgat = bdgat / pointCount;
		// dataMode 1 writes that flat average on every row unless combineMode is 4.
		if(moushu==1 && hsyou!=4){
			for(int i=0;i<ycount;i++){
				dataFore[i] = yosi;
			}
		}
		// dataMode 2 normalises the reversed defocus curve by its range mean and scales it to the
		// background level: 0.8/0.9*100 gives about 88.9; otherwise dataFore stays 0.
		if(moushu==2 && hsyou!=4 && deFocus!=null){
			for(int i=0;i<ycount;i++){
				dataFore[i] = deFocus[ycount-1-i]/bdgat*yosi;
			}
		}
		// running minimum over all rows read so far
		double min = 1.0E8;
		for(int i=0;i<ycount;i++){
			double max = 0.0;
			double rowMin = 1.0E+9;
			double rinsu = 0.0;
			for(int j=0;j<xcount;j++){
				if(min>data[i][j]) min = data[i][j];
				if(max<data[i][j]) max = data[i][j];
				if(rowMin>data[i][j]) rowMin = data[i][j];
				rinsu = rinsu + data[i][j];
			}
			rinsu = rinsu/xcount;
			double sita = Stheta + btheta*i;
			// The seventh column is 0 without a curve, the reversed file curve for combineMode 4,
			// and the fitted curve in forward order otherwise.
			if(moushu==3){
				outputdata[outnum++] = String.valueOf(sita) +"\t"+
					String.valueOf(rowMin)+"\t"+String.valueOf(max)+"\t"+
					String.valueOf(rinsu)+"\t"+String.valueOf(frontRint[0][i])+"\t"+
					String.valueOf(frontRint[1][i])+"\t"+String.valueOf(deFocus==null ? 0.0 : (hsyou==4 ? deFocus[ycount-1-i] : deFocus[i]));
			}
			else{
				if(moushu!=0){
					outputdata[outnum++] = String.valueOf(sita) +"\t"+
					String.valueOf(rowMin)+"\t"+String.valueOf(max)+"\t"+
					String.valueOf(rinsu)+"\t"+String.valueOf(frontRint[0][i])+"\t"+
					String.valueOf(frontRint[1][i])+"\t"+String.valueOf(dataFore[i]);
				}
				else{
					if(hsyou!=6){
						outputdata[outnum++] = String.valueOf(sita) +"\t"+
					String.valueOf(rowMin)+"\t"+String.valueOf(max)+"\t"+
					String.valueOf(rinsu)+"\t"+String.valueOf(frontRint[0][i])+"\t"+
					String.valueOf(frontRint[1][i]);
					}
					else{
						// Because min accumulates row by row, early lines can show a larger value
						// than later ones.
						outputdata[outnum++] = String.valueOf(sita) +"\t"+
					String.valueOf(rowMin)+"\t"+String.valueOf(max)+"\t"+
					String.valueOf(rinsu)+"\t"+String.valueOf(frontRint[0][i])+"\t"+
					String.valueOf(frontRint[1][i])+"\t"+String.valueOf(min);
					}
				}
			}
		}
		FileLineWriter fc = new FileLineWriter(outputFile);
		fc.writeLines(outputdata);
	}

	/**
	 * kyousei true gives six labelled columns; false adds a seventh holding the minimum over all
	 * data, capped at 10000 by its start value. Data lines put an empty field after the angle.
	 */
	public static void writeBasicFile(RintPoleFile structure,String filename,String outputFile,boolean kyousei){
		double[][] data = structure.data;
		double[][] back = structure.backgrounds;
		double theta0 = structure.startAngle;
		double theta1 = structure.stopAngle;
		double dtheta = structure.angleStep;
		int ycount = data.length;
		int xcount = data[0].length;
		int outrint = ycount + 11;
		String[] outputdata=new String[outrint];
		outputdata[0] = String.valueOf(outrint);
		outputdata[1] = "";
		outputdata[2] = "";
		outputdata[3] = "STARTANGLE="+String.valueOf(theta0);
		outputdata[4] = "STOPANGLE="+String.valueOf(theta1);
		outputdata[5] = "STEPANGLE="+String.valueOf(dtheta);
		outputdata[6] = "\t";
		outputdata[7] = "OBJFILE="+filename;
		outputdata[8] = "COMMENT=";
		outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"
			+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2";
		double yosi=10000.0;
		if(!kyousei){
			outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2"+"\t"+"minimum";
			for(int i=0;i<ycount;i++){
				for(int j=0;j<xcount;j++){
					if(yosi>data[i][j]) yosi = data[i][j];
				}
			}
		}
		outputdata[10] = "DATA-NUMBER="+String.valueOf(ycount);
		int outnum =11;
		for(int i=0;i<ycount;i++){
			double rinsu=0.0;
			double max = 0.0;
			double min = 1.0E+9;
			for(int j=0;j<xcount;j++){
				rinsu = rinsu + data[i][j];
				if(max<data[i][j]) max = data[i][j];
				if(min>data[i][j]) min = data[i][j];
			}
			rinsu = rinsu/xcount;
			double sita = theta0 + dtheta*i;
			if(kyousei){
				outputdata[outnum++] = String.valueOf(sita) +"\t"+"\t"+
				String.valueOf(min)+"\t"+String.valueOf(max)+"\t"+String.valueOf(rinsu)+
				"\t"+String.valueOf(back[0][i])+"\t"+String.valueOf(back[1][i]);
			}
			else{
			outputdata[outnum++] = String.valueOf(sita) +"\t"+"\t"+
				String.valueOf(min)+"\t"+String.valueOf(max)+"\t"+String.valueOf(rinsu)+
				"\t"+String.valueOf(back[0][i])+"\t"+String.valueOf(back[1][i])+"\t"+String.valueOf(yosi);
			}
		}
		FileLineWriter fc = new FileLineWriter(outputFile);
		fc.writeLines(outputdata);
	}
	/**
	 * The seventh column is constant: the smallest row mean times structure.scale, e.g. means 20,
	 * 30 and 25 with scale 0.5 give 10, while scale 3 gives 3.
	 */
	public static void writeAverageFile(RintPoleFile structure,String filename,String outputFile){
		double[][] data = structure.data;
		double[][] back = structure.backgrounds;
		double theta0 = structure.startAngle;
		double theta1 = structure.stopAngle;
		double dtheta = structure.angleStep;
		int ycount = data.length;
		int xcount = data[0].length;
		int outrint = ycount + 11;
		String[] outputdata=new String[outrint];
		outputdata[0] = String.valueOf(outrint);
		outputdata[1] = "";
		outputdata[2] = "";
		outputdata[3] = "STARTANGLE="+String.valueOf(theta0);
		outputdata[4] = "STOPANGLE="+String.valueOf(theta1);
		outputdata[5] = "STEPANGLE="+String.valueOf(dtheta);
		outputdata[6] = "\t";
		outputdata[7] = "OBJFILE="+filename;
		outputdata[8] = "COMMENT=";
		outputdata[9] = "AXIS=alfa"+"\t"+"miniP"+"\t"
			+"maxP"+"\t"+"aveP"+"\t"+"bg1"+"\t"+"bg2"+"\t"+"miniave*N";
		outputdata[10] = "DATA-NUMBER="+String.valueOf(ycount);
		int outnum =11;
		double[] aves = new double[ycount];
		// Row means come first because the seventh column needs their minimum before any line is
		// written.
		for(int i=0;i<ycount;i++){
			aves[i] = 0.0;
			for(int j=0;j<xcount;j++){
				aves[i] = aves[i] + data[i][j];
			}
			aves[i] = aves[i]/xcount;
		}
		// This start value caps the smallest mean at 1000000.
		double yosi=1000000.0;
		for(int i=0;i<ycount;i++){
			if(yosi>aves[i]) yosi = aves[i];
		}
		// a scale above 1 is taken as an absolute level instead of a factor
		yosi = yosi * structure.scale;
		if(structure.scale>1.0) yosi = structure.scale;
		for(int i=0;i<ycount;i++){
			double rinsu=0.0;
			double max = 0.0;
			double min = 1.0E+9;
			for(int j=0;j<xcount;j++){
				rinsu = rinsu + data[i][j];
				if(max<data[i][j]) max = data[i][j];
				if(min>data[i][j]) min = data[i][j];
			}
			double sita = theta0 + dtheta*i;
			outputdata[outnum++] = String.valueOf(sita) +"\t"+"\t"+
				String.valueOf(min)+"\t"+String.valueOf(max)+"\t"+String.valueOf(rinsu/xcount)+
				"\t"+String.valueOf(back[0][i])+"\t"+String.valueOf(back[1][i])+"\t"+String.valueOf(yosi);
		}
		FileLineWriter fc = new FileLineWriter(outputFile);
		fc.writeLines(outputdata);
	}
	public static void main(String[] args){
		new PoleStructuretoMulti();
	}
}
