/*
 * Loads one curve per input file onto a shared, evenly spaced x grid. Each curve can optionally be
 * replaced by FittingCalc's fitted values, and is then normalized, replaced by a least-squares
 * polynomial, and written out as text tables. Calls must run in this order: the constructor,
 * initGrid, loadData, then fitPolinomial or fitFormula, then writeResults, because each step reads
 * arrays the previous one fills. setNames must be called at some point before writeResults. The
 * fields x, y, numpts, order and logaritmodata are shared by all these steps, and the endpoint
 * rule in logaritmodata is decided from the first file and reused for the rest.
 */
package stdlib;

import java.io.File;
import java.util.StringTokenizer;

public class Allcalc {
    //atributos
    //entrada i/o
    private File[] f0=null;
    /**
     * Row labels for both output tables; it needs at least numFiles entries before writeResults
     * runs.
     */
    private String[] filenames=null;
    private int quant=0;
    private int numFiles=0;
    /**
     * 0 means the endpoint rule is still undecided. flgCAL sets 2 when the first file's curve
     * starts higher than it ends and 1 otherwise, and the value then holds for later files until
     * resetMode.
     */
    private int logaritmodata=0;
    /**
     * Grid built by initGrid. Loaded rows are stored against it by position only, so a file with
     * more rows than quant runs past the end of y.
     */
    private double[] x=null;
    /**
     * Grid step, written only to the coefficient table.
     */
    private double partition=0.0;
    /**
     * Indexed [file][point]. Each row holds the raw averages, then the normalized values, then the
     * fitted values, with each step overwriting in place.
     */
    private double[][] y=null;
    private boolean flag=false;
    private boolean flagCSV=false;//repassado ao leitor CSV (hasAngles)
    private boolean normalizar=true;
    private boolean logAdjust=false;
    private boolean flag2=false;
    
    private int numpts=0;//número de pontos lidos por arquivo
    
    //atributos para fitting
    private double[][] cc=null;
    /**
     * Polynomial degree; writeResults writes the coefficient file only when it is above zero.
     */
    private int order=0;
    /**
     * Set only by fitFormula and never cleared, so once fitFormula has run, writeResults prints
     * the formula strings instead of cc.
     */
    private boolean isFormula=false;
    private String[] formula=null;
    /**
     * The seven per-file values written in the mm column. parseD can replace them, and the two
     * overrides take effect only when both are nonzero.
     */
    private double defaultAlpha[]={1,2,3,4,5,6,7},overrideAlpha=0,overrideBeta=0;
    private String leftTitle=null,labelName="DefocusCalc";
    /**
     * Text placed after the date in the coefficient file header.
     */
    public final void setTitle(String s){ this.leftTitle=s; }
    /**
    	 * Construtor
     * @param arquivos
     */
    public Allcalc(File[] arquivos){
		f0 = arquivos;
		numFiles = f0.length;
    }
    public final void setFitting(boolean b) {
      	logAdjust=b;
    }
    public final void setNormalize(boolean b) {    	
       	normalizar=b;
    }
    public final void clearPending() {
    	flag=false;
    }
    public final void setNames(String[] s) {
		filenames=s;
    }
    public final void enableHeaderFlag() {
        flagCSV=true;
    }
    /**
     * Must run before loadData, since it allocates y. For example, Q=3, min=10, h=0.5 gives x =
     * 10, 10.5, 11.
     */
    public final void initGrid(int Q, double min, double h) {    	
        quant=Q;
        y=new double[numFiles][quant];
        x=new double[Q];
        partition=h;
        for (int pt=0;pt<Q;pt++) //cria eixo
            x[pt]=min+h*pt; 
    }
    /**
     * Puts the endpoint rule back to undecided, so the next loaded file decides it again.
     */
    public final void resetMode(int n) {
    	logaritmodata=0;    	
    }
    public final void resetComputed() {
    	flag2=false;    	
    }
    
    /**
     *  Realiza o loading dos arquivos
     */
    public final void loadData() {
        for (int i=0;i<numFiles;i++) {
            CsvFileReadTXT2 csvfile=new CsvFileReadTXT2();
            csvfile.hasAngles=flagCSV;
            // Files whose path the reader rejects are skipped, and their y row keeps its zeros.
            if (csvfile.setFilePath(f0[i].getAbsolutePath())) {                            
                double[][] imagemfull=csvfile.load();
                // Overwritten by each file, so the row count of the last file read governs fitting
                // and output for all files.
                numpts=csvfile.rows;
                int numPixLines=csvfile.cols;
                double[] y1=new double[numpts];
                // Each row is averaged across its columns and stored in reverse order, so the
                // file's last row lands at y[i][0]. For example, rows {2,4} and {6,8} average to 3
                // and 7, stored as 7, 3.
                for (int pt=0;pt<numpts;pt++) {
                    y1[pt]=0.0;
		            for (int pixel=0;pixel<numPixLines;pixel++) {
	                     y1[pt]+=imagemfull[pt][pixel];
                    }
                    y[i][numpts-1-pt]=y1[pt]/numPixLines;
                }
                // pós-processa a curva carregada
                flgCAL(i);
            }
        }
    }    
    //ajusta, normaliza e, se for o caso, inverte a curva do arquivo f
    private void flgCAL(int f) {
        double delta,normA=0;
        // When fitting is on, the curve is swapped for FittingCalc's fitted values over the grid
        // span before normalizing; the delta step needs at least two grid points.
        if (logAdjust) {
              delta=x[1]-x[0];
              FittingCalc fc=new FittingCalc();  
              fc.findBestFit(y[f],x[0],x[x.length-1],delta,45,7.0,185,1.0,1.0);
              y[f]=fc.fittedValues;
        }
        // ajusta dados, de acordo com o quadrante
        if (logaritmodata==0) {
	        // The decision reads y[0], the first file's curve, not y[f]. For example, a first
	        // curve of 4, 3, 2 gives mode 2.
	        if (y[0][0]>y[0][numpts-1]) {
	          logaritmodata=2;
	        }
	        else {
	          logaritmodata=1;
	        }
        }
        //normaliza
        if (logaritmodata==1) {
            normA=y[f][numpts-1];
        }
        else {
            normA=y[f][0];
        }
        if (normalizar) { 
	        for (int pt=0;pt<numpts;pt++) {
	            y[f][pt]=y[f][pt]/normA;
	        }
	    }
	    if (logaritmodata==3) {//inverte os valores
	        for (int pt=0;pt<numpts;pt++) {
	        	y[f][pt]=1.0/y[f][pt];                 	
	        }
	        
	    }
    }
    
    /**
     * Ordem do ajuste polinomial - Este método já faz o cálculo do ajuste
     * @param quantNumFITs
     */
    public final void fitPolinomial(int quantNumFITs) {
        // order is stored even for 0. In that case y is left untouched, cc rows stay zero, and
        // writeResults skips the coefficient file.
        order=quantNumFITs;
        double[] system=null;//coef
        cc=new double[numFiles][quantNumFITs+1];
        if (quantNumFITs>0) {
            for (int f=0;f<numFiles;f++) {
                system=new double[quantNumFITs+1];
                // Fills system so that system[i] multiplies x^i, which is how the evaluation below
                // reads it.
                LstSq.fitPolynomial(numpts,x,y[f],quantNumFITs,system); 
                // A NaN constant term falls back to the constant polynomial 1, so the curve
                // becomes all ones.
                if (Double.isNaN(system[0])) {
                    system=new double[quantNumFITs+1];
                    for (int i=0;i<quantNumFITs+1;i++) system[i]=0.0;
                    system[0]=1.0;
                }            
                // Replaces each data point with its fitted value. Only degrees 1 to 11 have a
                // branch here, so for higher degrees y keeps the data while cc still gets the
                // coefficients. For degree 1 with system {0.5, 2}, x=3 gives 2*3+0.5 = 6.5.
                for (int pt=0;pt<numpts;pt++) {
                    if (quantNumFITs==1) {
                    	y[f][pt]=system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==2) {
                    	y[f][pt]=system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==3) {
                    	y[f][pt]=system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==4) {
                    	y[f][pt]=system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==5) {
                    	y[f][pt]=system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==6) {
                    	y[f][pt]=system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==7) {
                    	y[f][pt]=system[7]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==8) {
                    	y[f][pt]=system[8]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[7]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==9) {
                    	y[f][pt]=system[9]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[8]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[7]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==10) {
                    	y[f][pt]=system[10]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[9]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[8]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[7]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    if (quantNumFITs==11) {
                    	y[f][pt]=system[11]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[10]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[9]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[8]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[7]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[6]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[5]*x[pt]*x[pt]*x[pt]*x[pt]*x[pt]+system[4]*x[pt]*x[pt]*x[pt]*x[pt]+system[3]*x[pt]*x[pt]*x[pt]+system[2]*x[pt]*x[pt]+system[1]*x[pt]+system[0];
                    }
                    // cc[f] refers to the same system array. It is reassigned on every point, but
                    // ends up with the same value.
                    cc[f]=system;
                }
            }
        }
    }
    
    /**
     * Ordem do ajuste polinomial (método especial para fórmula)
     * @param quantNumFITs
     */
    public final void fitFormula(int quantNumFITs) {
        isFormula=true;
        order=quantNumFITs;
        double[] system=null;
        formula=new String[numFiles];
        if (quantNumFITs>=0) {
            for (int f=0;f<numFiles;f++) {
                // n arbitrário
                if (quantNumFITs==0) {
                	// A degree wins only if its LstSq.computeError result is below the current
                	// bound, and the strict comparison keeps the lower degree on ties. If no
                	// degree scores under 1000, quantNumFITs stays 0 and a constant fit follows.
                	double merit=1000; 
                	double var=0;          
                	int v=17;
                	// The search is limited to degree 16 at most. The search tries degrees 1 up to
                	// v-1.
                	if (x.length<17) {
                		// For example, 5 grid points limits the search to degrees 1 through 4.
                		v=x.length; 
                	}
                	for (int atual=1;atual<v;atual++) {
                		system=new double[atual+1];
                    	LstSq.fitPolynomial(numpts,x,y[f],atual,system);
                    	// escolhe o n de acordo com o menor erro
                    	var=LstSq.computeError(x,y[f],system);
                    	if(var<merit) {
                    		merit=var; 
                    		quantNumFITs=atual;
                    	}
                	}
                    order=quantNumFITs; 
                	cc=new double[numFiles][quantNumFITs+1]; 
                } // senão, limita a ordem ao número de pontos
                else {
	                // A requested degree above the grid length is clamped to it. For example, 20
	                // with 12 points becomes 12.
	                if (order>x.length) { 
	                	order=x.length;
	                	cc=new double[numFiles][order+1]; 
	                	quantNumFITs=order;
	                }
                }
                system=new double[quantNumFITs+1]; 
                LstSq.fitPolynomial(numpts,x,y[f],quantNumFITs,system);
                if (Double.isNaN(system[0])) {
                    system=new double[quantNumFITs+1];
                    for (int i=0;i<quantNumFITs+1;i++) system[i]=0;
                    system[0]=1;
                }            
                // Builds each value cumulatively: the degree-1 branch sets y, each higher branch
                // adds its term, and the loop from 18 covers degrees above 17. With degree 0 no
                // branch runs, and y keeps the data.
                for (int pt=0;pt<numpts;pt++) {
                    // y = Ax + B
                	if (quantNumFITs>=1) {
            			y[f][pt]=system[1]*x[pt]+system[0];  
            		}                	
                    // y = Ax^2 + Bx + C
                    if (quantNumFITs>=2) {
            			y[f][pt]+=system[2]*Math.pow(x[pt],2);  
            		}
                    // y = Ax^3 + Bx^2 + Cx + D
                    if (quantNumFITs>=3) { 
                    	y[f][pt]+=system[3]*Math.pow(x[pt],3);  
            		}
                    // Grau 4
                    if (quantNumFITs>=4) { 
                    	y[f][pt]+=system[4]*Math.pow(x[pt],4);  
            		}
                    // Grau 5
                    if (quantNumFITs>=5) { 
                    	y[f][pt]+=system[5]*Math.pow(x[pt],5);  
            		}
                    // Grau 6
                    if (quantNumFITs>=6) { 
                    	y[f][pt]+=system[6]*Math.pow(x[pt],6);  
            		}
                    // Grau 7
                    if (quantNumFITs>=7) { 
                    	y[f][pt]+=system[7]*Math.pow(x[pt],7);  
            		}
                    // Grau 8
                    if (quantNumFITs>=8) { 
                    	y[f][pt]+=system[8]*Math.pow(x[pt],8);  
            		}
                    // Grau 9
                    if (quantNumFITs>=9) { 
                    	y[f][pt]+=system[9]*Math.pow(x[pt],9);  
            		}
                    // Grau 10
                    if (quantNumFITs>=10) { 
                    	y[f][pt]+=system[10]*Math.pow(x[pt],10);  
            		}
                    // Grau 11
                    if (quantNumFITs>=11) { 
                    	y[f][pt]+=system[11]*Math.pow(x[pt],11);  
            		}
                    // Grau 12
                    if (quantNumFITs>=12) { 
                    	y[f][pt]+=system[12]*Math.pow(x[pt],12);
                    }
                    // Grau 13
                    if (quantNumFITs>=13) { 
                    	y[f][pt]+=system[13]*Math.pow(x[pt],13);
                    }
                    // Grau 14
                    if (quantNumFITs>=14) { 
                    	y[f][pt]+=system[14]*Math.pow(x[pt],14);
                    }
                    // Grau 15
                    if (quantNumFITs>=15) { 
                    	y[f][pt]+=system[15]*Math.pow(x[pt],15);
                    }
                    // Grau 16
                    if (quantNumFITs>=16) { 
                    	y[f][pt]+=system[16]*Math.pow(x[pt],16);
                    }
                    // Grau 17
                    if (quantNumFITs>=17) { 
                    	y[f][pt]+=system[17]*Math.pow(x[pt],17);
                    }
                    for (int k=18;k<=quantNumFITs;k++) {
                    	y[f][pt]+=system[k]*Math.pow(x[pt],k);
                    }
              	}// fim-Qtd.Pts.
                // coeficientes separados por vírgula
              	formula[f]="";
                for (int i=0;i<system.length;i++) {
                    formula[f]+=system[i]+",";//em CSV
                }
            }// fim-Qtd.Arquivos
        }
        
    }//fim-fitFormula
    
    /**
     * Lê os 7 valores padrão separados por vírgula
     * @param s
     */
    public final void parseD(String s) {
    	String st="";
    	StringTokenizer tk=new StringTokenizer(s,",");
        int c=tk.countTokens();
        // Only exactly seven comma-separated tokens replace the defaults; any other count leaves
        // them as they were. A non-numeric token throws NumberFormatException after the earlier
        // tokens are already stored. StringTokenizer skips empty tokens, so "1,,2" counts as two.
        if(c==7) {
    	   for(int i=0; i<c;i++) {
    		   st=tk.nextToken();
    		   defaultAlpha[i]=Double.valueOf(st);        		   
    	   }        	
        } else return;
    }
    
    /**
     * Define os valores que substituem os padrões na saída
     * @param sa
     * @param sb
     */
    public final void setOverrides(String sa, String sb) {
    	// Double.valueOf throws NumberFormatException on non-numeric text. Both values must be
    	// nonzero for writeResults to use them.
    	overrideAlpha=Double.valueOf(sa);
    	overrideBeta=Double.valueOf(sb);
    }
    
    /**
    * Grava o arquivo real<sufixo> e, se houver ajuste, o arquivo de coeficientes
    */
    public final void writeResults(String path, String path2) {
    	//===== arquivo REAL*
        String pref1="real";//prefixo
        // The data table is named "real" plus path2 and the coefficient table is named path2
        // alone, both inside directory path.
        String sufx1=path2;//sufixo
        String[] valf=new String[numFiles+1];//+1 para linha título
        
        String sep="\t";
        // The header row starts with an empty label cell, then one x value per point, with each
        // cell followed by a tab.
        valf[0]=sep;
        for (int pt=0;pt<numpts;pt++) {
            valf[0]+=x[pt]+sep;//título das colunas
        }
        for (int f=0;f<numFiles;f++) {
            valf[f+1]=filenames[f]+sep;
            double num=0.0;//valor truncado
            for (int pt=0;pt<numpts;pt++) {
                // Each value passes through Marume.truncateDecimals with 5 before it is appended.
                num=Marume.truncateDecimals(y[f][pt],5);//num, nr dígitos
                valf[f+1]+=num+sep;
            }
        }
        // The existence check and delete use a path joined with a backslash, while TextFileWriter
        // receives the directory and name separately.
        String realPath=path+"\\"+pref1+sufx1;
        File real=new File(realPath);
        if (real.exists()) {
            real.delete();
        }
        TextFileWriter aw1=new TextFileWriter(path,pref1+sufx1);
        aw1.writeLines(valf);            
        //==========save ajuste polinomial
        if (order>0) {
            String sufx=sufx1;
            String pref=path+"\\";
            String out=pref+sufx;
            String[] out1=new String[numFiles+1];//inserir o título (+1) 
            GetDate dt=new GetDate();
            out1[0]="filename,alfanumber,alfastartangle,alfastep,function-n,mm, "+dt.getDateString()+" "+leftTitle+" for "+labelName+",";
            for (int f=0;f<numFiles;f++) {
            	// Read for every file; files past the seventh take the seventh value.
            	double defaultBeta=defaultAlpha[Math.min(f,defaultAlpha.length-1)];
            	// When both overrides are nonzero, every row uses overrideAlpha in the mm column
            	// and ends with overrideBeta as an extra field.
            	if(overrideAlpha != 0 && overrideBeta != 0) {
            		defaultBeta=overrideAlpha;
            	}
                // Each row holds the name, grid size, first x, step, degree and mm value, followed
                // by the coefficients from the constant term upward.
                out1[f+1]=filenames[f]+","+quant+","+x[0]+","+partition+","+order+","+defaultBeta+",";
                if (!isFormula) {
                    // Reads cc[f][0..order], which fitPolinomial sized as order+1.
                    for (int i=0;i<order+1;i++) {//coeficientes
                        out1[f+1]+=cc[f][i]+",";//linha da tabela
                    }
                }else {
                	out1[f+1]+=formula[f];//em CSV
                }
                if(overrideAlpha != 0 && overrideBeta != 0) {
            	   out1[f+1]+=overrideBeta;
                }
            }
            File saida=new File(out);
            if (saida.exists()) {
                saida.delete();
            }            
            TextFileWriter aw=new TextFileWriter(path,sufx);
            aw.writeLines(out1);
        }
    }
    
    public static void main(String[] args) {
    }
}
