/*
 * Runs an external ODF calculation on a set of grid files. runPipeline checks that every input
 * shares the first file's x range (step 5, end 90) and normalizes each accepted file in place. It
 * then stages batch scripts, feed data and executables into homeDir/CTR/work/CTRODF, runs
 * CTRODFAuto.jar as a child process and waits, and finally deletes the staged and intermediate
 * files. It returns the expected pole.TPF path, and runValueODF then runs ValueODFVF.jar on such a
 * file and saves outputDir, which comes from setOutputDir or runPipeline. runExternal holds at
 * most one child process and waits for each to end.
 */
package stdlib;

import java.io.File;

public class ctrAuto {

    private String homeDir   = null;

    private String workDir   = null;

    private String outputDir = null;

    private Process process = null;

    public ctrAuto()
    {
        homeDir = Home.readHomeDirectory();
    }

    public final void setWorkDir(String workDir)
    {
        this.workDir = workDir;        
    }

    public final void setOutputDir(String outputDir)
    {
        this.outputDir = outputDir;
    }

    /**
     * Deletes the entries directly inside workDir/CYMEDEX; a subfolder that still has contents is
     * left, since File.delete fails on it. workDir must be set first, or the path starts with
     * "null".
     */
    public final void clearOutputFolder()
    {
        File f = new File(this.workDir + "/" + "CYMEDEX");
        
        if( f.exists() ) {
            File[] listingone = f.listFiles();
            for( int i = 0; i < listingone.length; i++ )
                listingone[i].delete();
        }    
    }

    /**
     * Overwrites the file with its grid normalized by StdNorm.normalizeCtr. The x step is also
     * passed in the y-step position, so the written y step equals the x step.
     */
    private static void normalizeFile (String file)
    {
        TXT2Read G = new TXT2Read();
        G.load(file);
        double   InitStartX = G.xMin;        
        double   InitStepX = G.xStep;
        double[][] P = G.grid;        
        P = new StdNorm().normalizeCtr(InitStartX,InitStepX,P);
        TXT2FileMake   TXT2Obj = new TXT2FileMake(file);
        TXT2Obj.writeGrid(P, InitStepX, InitStartX, InitStepX, 0.0);
    }

    /**
     * Returns null unless every file passes the range check, and files normalized before a failing
     * one stay overwritten. For example, if the first file has xStep 5 and xMax 90 and the second
     * ends at 85, the loop stops with only the first file rewritten.
     */
    public final String runPipeline(String[] files)
    {
        ctrAuto pg = this;
        int numFiles = files.length;

        boolean ok = false;

        TXT2Read fn = new TXT2Read();
        fn.load(files[0]);

        double InitStartX = fn.xMin;
        double InitEndX   = fn.xMax;

        // Only the first file's step is tested; later files are compared by exact start and end
        // only. A single-file call passes on this test alone.
        if( fn.xStep == 5 && InitEndX == 90 ) {
            ok = true;
            normalizeFile(files[0]);
            for( int i = 1; i < numFiles; i++ ) {
                fn.load(files[i]);
                double InitStartX1 = fn.xMin;
                double InitEndX1 = fn.xMax;

                if( InitStartX == InitStartX1 ) {
                    if( InitEndX == InitEndX1 ) {
                        //ODF操作可
                        if( InitEndX1 == 90 ) {
                            normalizeFile(files[i]);
                            ok = true;
                        } else {
                            ok = false;
                            break;//for i
                        }
                    } else {
                        ok = false;
                        break;//for i
                    }
                } else {
                    ok = false;
                    break;//for i
                }
            }//for i
        } else {
            ok = false;
        }

        if( !ok )
            return null;

        File outputFile = new File(files[0]);

        String ODFpath = outputFile.getParent();

        // outputDir is always reset here to the first input's folder, overriding any setOutputDir
        // value.
        this.outputDir = ODFpath;
        numFiles = files.length;

        // With a work directory set, the inputs are copied there under their own names. The
        // external program and the returned path then use workDir instead of the input folder.
        if( pg.workDir != null ) {
            ODFpath = this.workDir;
            FileCopier fileCopy = new FileCopier();
            for( int i = 0; i < files.length; i++ ) {
                File inputFile = new File(files[i]);
                String name = inputFile.getName();
                fileCopy.copyFile(files[i],this.workDir + "/" + name);
            }
        }

        String name = "";

        for( int i = 0; i < numFiles; i++ ) {
            File infile = new File(files[i]);
            String name_in = infile.getName();
            name = name + name_in + " ";
        }

        // odf.bat gets four lines: a cd into homeDir/CTR/work/CTRODF, then exec1.exe, exec2.exe
        // and exec3.exe. calc.bat gets the same lines without exec1.exe.
        String[] datafile = new String[4];

        // Both scripts first change into CYMEDEX; calc.bat runs the same steps as odf.bat without
        // exec1.exe.
        datafile[0] = "cd " + pg.homeDir + "/CTR/work/CTRODF";
        datafile[1] = "exec1.exe";
        datafile[2] = "exec2.exe";
        datafile[3] = "exec3.exe";

        String CymeDexPath1 = pg.homeDir + "/CTR/work/RadFile/odf.bat";
        FileLineWriter odfbatPath1 = new FileLineWriter(CymeDexPath1);
        odfbatPath1.writeLines(datafile);

        String[] datafile1 = new String[3];

        datafile1[0] = "cd " + pg.homeDir + "/CTR/work/CTRODF";
        datafile1[1] = "exec2.exe";
        datafile1[2] = "exec3.exe";

        String CymeDexPath2 = pg.homeDir + "/CTR/work/RadFile/calc.bat";
        FileLineWriter odfbatPath2 = new FileLineWriter(CymeDexPath2);
        odfbatPath2.writeLines(datafile1);

        FileCopier Copy = new FileCopier();

        // The two feed files become DATA1 and DATA2 in CTRODF, the folder the scripts cd into. The
        // scripts and the three executables in RadFile are copied there too.
        Copy.copyFile( pg.homeDir + "/CTR/work/PoleHKLUVWSearch/work2/Feed1.txt",
                   pg.homeDir + "/CTR/work/CTRODF/DATA1"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/PoleHKLUVWSearch/work2/Feed2.txt",
                   pg.homeDir + "/CTR/work/CTRODF/DATA2"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/RadFile/odf.bat",
                   pg.homeDir + "/CTR/work/CTRODF/odf.bat"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/RadFile/calc.bat",
                   pg.homeDir + "/CTR/work/CTRODF/calc.bat"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/RadFile/exec1.exe",
                   pg.homeDir + "/CTR/work/CTRODF/exec1.exe"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/RadFile/exec2.exe",
                   pg.homeDir + "/CTR/work/CTRODF/exec2.exe"
                 );

        Copy.copyFile( pg.homeDir + "/CTR/work/RadFile/exec3.exe",
                   pg.homeDir + "/CTR/work/CTRODF/exec3.exe"
                 );

        // Builds java -jar CTRODFAuto.jar ODF <count> <folder>, followed by each input's bare file
        // name, so two inputs give eight entries.
        String[] cmd = new String[numFiles+6];
        cmd[0] = "java";
        cmd[1] = "-jar";
        cmd[2] = pg.homeDir + "/CTR/bin/CTRODFAuto.jar";
        cmd[3] = "ODF";
        cmd[4] = String.valueOf(numFiles);
        
        cmd[5] = ODFpath;

        for( int i = 0; i < numFiles; i++ ) {
            File infile = new File(files[i]);
            String name_in = infile.getName();
            cmd[i+6] = name_in;
        }
        // Blocks until the child ends, so the clean-up below runs only after it.
        runExternal(cmd);

        String fileDir = pg.homeDir + "/CTR/work/CTRODF";

        // Removes intermediate outputs from CTRODF; deleteFile skips any that are missing.
        deleteFile(fileDir+"/"+"DTCUBIN1");
        deleteFile(fileDir+"/"+"DTCUBIN2");
        deleteFile(fileDir+"/"+"DTCUBODD");
        deleteFile(fileDir+"/"+"EVNCOEF");
        deleteFile(fileDir+"/"+"ODFCOEF");
        deleteFile(fileDir+"/"+"CFILE");
        deleteFile(fileDir+"/"+"DATA10");
        deleteFile(fileDir+"/"+"DATA11");
        deleteFile(fileDir+"/"+"ODF12");
        deleteFile(fileDir+"/"+"ODF13");
        deleteFile(fileDir+"/"+"ODF14");
        deleteFile(fileDir+"/"+"ODF15");
        deleteFile(fileDir+"/"+"ODF16");
        deleteFile(fileDir+"/"+"OUTPUT2.TXT");
        deleteFile(fileDir+"/"+"Outmax.txt");
        deleteFile(fileDir+"/"+"ODF.TXT");
        deleteFile(fileDir+"/"+"ERROR.txt");
        deleteFile(fileDir+"/"+"INVERSEOUT2");
        deleteFile(fileDir+"/"+"CUBINC1OUT");
        deleteFile(fileDir+"/"+"CUBINC2OUT");
        deleteFile(fileDir+"/"+"CUBODDOUT");
        deleteFile(fileDir+"/"+"IOP");

        fileDir = pg.homeDir + "/CTR/work/CTRODF";

        deleteFile(fileDir+"/"+"DATA1");
        deleteFile(fileDir+"/"+"DATA2");
        deleteFile(fileDir+"/"+"odf.bat");
        deleteFile(fileDir+"/"+"calc.bat");
        deleteFile(fileDir+"/"+"exec1.exe");
        deleteFile(fileDir+"/"+"exec2.exe");
        deleteFile(fileDir+"/"+"exec3.exe");
        // Removing CTRODF itself succeeds only if nothing is left in it, since File.delete does
        // not remove a directory with contents.
        deleteFile(fileDir);

        // The path is built, not checked, and the file exists only if the external program wrote
        // it there.
        return ODFpath+"/"+"CYMEDEX"+"/"+"pole.TPF";
    }

    /**
     * Runs ValueODFVF.jar with -TPF, the given file, 5.0 and NAMEOFF, waits for it, then passes
     * outputDir to GetHomeDir.saveHomeDirectory.
     */
    public final void runValueODF (String TPFfile)
    {
        String str1 = TPFfile;
        String[] cmd1 = new String[7];
        cmd1[0] = "java";
        cmd1[1] = "-jar";
        cmd1[2] = this.homeDir + "/CTR/bin/ValueODFVF.jar";
        cmd1[3] = "-TPF";
        cmd1[4] = str1;
        cmd1[5] = String.valueOf(5.0);
        cmd1[6] = "NAMEOFF";

        runExternal(cmd1);
        GetHomeDir outdata = new GetHomeDir();
        outdata.saveHomeDirectory(this.outputDir);
    }

    /**
     * Destroys any child still held from an earlier call, starts the new command through
     * AppsExecList and waits for it. An interrupt ends the wait silently, and the caller
     * continues.
     */
    private void runExternal(String[] cmd)
    {
        if( process != null )
            process.destroy();

        AppsExecList extProcess= new AppsExecList(cmd);

        this.process = extProcess.process;

        try {
            process.waitFor();
        } catch(InterruptedException e) {}
    }

    /**
     * Deletes only if present. The boolean result of delete is ignored, so a failed delete goes
     * unreported.
     */
    private static void deleteFile(String file)
    {
        File test = new File(file);
        
        if( test.exists() )
            test.delete();
    }

    /**
     * Demo that runs the pipeline on one fixed file under the home directory, if that file exists,
     * with a work folder under CTR/work. It prints the returned path, or null.
     */
    public static void main(String[] args)
    {
        String homeDir = Home.readHomeDirectory();

        //読み込ませるテキストデータのパス
        String path = homeDir + "\\CTR\\DATA\\Aluminum-H-O\\Al_random\\111_chFB00S_2.TXT";
        File testFile = new File(path);
        
        if( testFile.exists() ) {
            //テストデータ配列にファイルパスをセットして
            //testに代入 
            String[] test = new String[1];
            test[0] = path;            
            ctrAuto pg = new ctrAuto();
            String workDirPath = homeDir + "\\CTR\\work\\ValueODFVF";
            pg.setWorkDir(workDirPath);
            //pgに処理開始を指示
            String CYMEDEX_hlz = pg.runPipeline(test);
            System.out.println( CYMEDEX_hlz );
        }
    }
}
