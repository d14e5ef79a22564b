/*
 * Launches an external pole-figure viewer jar as a separate process and places its window in a
 * screen grid. runFromData turns a 2D intensity grid into tab-separated angle, angle, intensity
 * lines, writes them to the work directory and passes that file to runDisplay with type 0.
 * runDisplay can instead rescale the third column of an existing file first. cellHeight is shared
 * state that both setDisplaySize and the GraphicsSize settings overwrite.
 */
package peltalin;

import java.io.File;
import java.util.StringTokenizer;

import stdlib.AppsExecList;
import stdlib.FileLineWriter;
import stdlib.FileRead;
import stdlib.GraphicsSize;
import stdlib.Home;
import stdlib.Marume;
import stdlib.Sleep2;

public class PoleDisp{
	private Home home=new Home();
	private String baseDir = home.readHomeDirectory();
	private	int width=1280;
	private int height=1024;
	/**
	 * Vertical step between window rows, a quarter of the height (1024 gives 256); runDisplay
	 * replaces it with the configured window height when settings exist.
	 */
	private int cellHeight=height/4;
	double angle=0;
	String extraArg = null;
	boolean compactMode = false;
	String sizeConfig = null;
	boolean fullCircle=true;

	/**
	 * Takes height before width, the reverse of the field order.
	 */
	public final void setDisplaySize(int h,int w){
		width=w;
		height=h;
		cellHeight=height/4;
	}

	public final Process runDisplay(String fileName,int type,
					 boolean lessZoom, int row, int num, String obj){
		Sleep2 sw=new Sleep2();
		sw.pause(200);
		int isize=250;
		int pheight=270;
		int gakuduri=0;
		// Settings need at least four entries: entry 0 equal to "1" enables the horizontal overlap
		// from entry 1, and entries 2 and 3 give window width and height; without settings the
		// defaults above stay.
		GraphicsSize gs = new GraphicsSize(this.sizeConfig);
		String[] gsteisu = gs.readLines();
		if(gsteisu!=null){
			if(gsteisu[0].equals("1")) gakuduri = Integer.valueOf(gsteisu[1]).intValue();
			isize = Integer.valueOf(gsteisu[2]).intValue();
			pheight = Integer.valueOf(gsteisu[3]).intValue();
			cellHeight = pheight;
		}

		// Eleven fixed arguments, a twelfth for extraArg, sixteen in compact mode, which also
		// forces a 370x300 window.
		String[] cmn = new String[11];
		if(this.extraArg!=null) cmn = new String[12];
		if(this.compactMode){
			cmn = new String[16];
			isize = 370;
			pheight = 300;
		}
		// wrap to the next row when the window would go past the screen width
		if(isize*(row+1)>width){
			// With width 1280 and isize 250, row 5 needs 1500 pixels, so it becomes 5-1280/250 = 0
			// on the next num.
			row = row - this.width/isize;
			num = num + 1;
		}

		String dunam = "";
		switch(type){
			case(0):{
				dunam = fileName; break;
			}
			case(1):
			case(2):{
				// rescale the intensity column: 1 = square root, 2 = logarithm
				String[] outlines = new FileRead(fileName).readLines();
				for(int i=0;i<outlines.length;i++){
					String str1 = outlines[i];
					String octo = null;
					StringTokenizer st;
					st = new StringTokenizer(str1,"\t");
					// Keeps the first two tab fields as text; a line with fewer than three fields
					// throws.
					String ato = st.nextToken()+"\t"+st.nextToken();
					String atia = st.nextToken();
					double ata = Double.valueOf(atia).doubleValue();
					// Floored before sqrt or log so both stay defined, and floored again after
					// log: 0.5 gives log -0.69, written as 0.000001, while 4 under sqrt gives 2.
					if(ata<=0) ata = 0.000001;
					if(type==1) ata = Math.sqrt(ata);
					if(type==2) ata = Math.log(ata);
					if(ata<=0) ata = 0.000001;
					atia = String.valueOf(Marume.roundTo(ata,4));
					octo = ato+"\t"+atia;
					outlines[i] = octo;
				}
				dunam = baseDir +"/CTR/work/ODFPoleFigure2/calc"+row+num+".txt";
				FileLineWriter ofc = new FileLineWriter(dunam);
				ofc.writeLines(outlines);
				outlines = null;
				break;
			}
			default:{
				break;
			}
		}
		boolean shin = false;
		String shintxt = baseDir+"/CTR/bin/PoleFigureContourDisplayTXT2.jar";
		File shinkai = new File(shintxt);
		String safil = System.getProperty("os.name");
		boolean saisei = false;
		// An os.name ending in "10" adds 15 to the overlap, narrowing the horizontal step.
		if(safil.endsWith("10")) saisei = true;
		if(saisei){
			gakuduri = gakuduri+15;
		}
		if(shinkai.exists()) shin = true;
		cmn[0] = "java";
		cmn[1] = "-jar";
		if(lessZoom || !shin){
			cmn[2] = baseDir+"/CTR/bin/PoleDisplayTXT2.jar";
		}else{
			cmn[2] = shintxt;
		}
		cmn[3] = dunam;
		cmn[4] = "{"+obj+"}";
		// Row 2 with isize 250 and overlap 15 puts the window at x=470; y is num times cellHeight.
		cmn[5] = String.valueOf(row*(isize-gakuduri));
		cmn[6] = String.valueOf(num*cellHeight);
		cmn[7] = String.valueOf(isize);
		cmn[8] = String.valueOf(pheight);
		cmn[9] = "IPOLE";
		cmn[10] = String.valueOf(angle);
		if(extraArg!=null) cmn[11] = extraArg;
		if(this.compactMode){
			cmn[11] = "0.15";
			cmn[12] = "0.0";
			cmn[13] = "1";
			cmn[14] = "-20";
			cmn[15] = "10";
		}
		AppsExecList ape=new AppsExecList(cmn);
		return(ape.getProcess());
	}
	
	public final Process runFromData(RintPoleFile analysis,int scaleType,
					 boolean compact, int row, int num){
		double[][] intensity = analysis.data;
		double pphi = analysis.startAngle;
		double btphi = analysis.angleStep;
		double alpha = analysis.startPhi;
		double betha = analysis.phiStep;
		String obj = analysis.objectName;
		int gycount = intensity.length;
		int xcount = intensity[0].length;
		String[] outline = new String[xcount*gycount];
		int si = 0;

		for(int i=0;i<gycount;i++){
			double tetha = pphi + btphi*i;
			for(int j=0;j<xcount;j++){
				double phai = alpha + betha*j;
				double ita = intensity[i][j];
				if(ita<=0) ita = 0.000001;
				if(scaleType==1) ita = Math.sqrt(ita);
				if(scaleType==2) ita = Math.log(ita);
				if(ita<=0) ita = 0.000001;
				String ota = String.valueOf(Marume.roundTo(ita,4));
				String otp = String.valueOf(phai);
				String ots = String.valueOf(tetha);
				String ostr = ots +"\t"+otp+"\t"+ ota;
				outline[si++] = ostr;
				// Overwritten on every point, so it ends reflecting only whether the last phi
				// exceeds 359.
				if(phai>359.0) fullCircle = true;
				else fullCircle = false;
			}
		}
		// Data are already rescaled here, so runDisplay gets type 0, num 0 and compact as
		// lessZoom; the name is "Pole", the row and a literal 0, e.g. Pole30.txt for row 3.
		String fileName = baseDir+"/CTR/work/ODFPoleFigure2/"+"Pole"+row+0+".txt";
		FileLineWriter fc=new FileLineWriter(fileName);
		fc.writeLines(outline);
		Process p = runDisplay(fileName,0,compact,row,0,obj);
		return p;
	}
	public static void main(String[] args){
		new PoleDisp();
	}
}
