/*
 * Decides whether a use period, given as a slash-separated date string, is still open, and marks
 * the machine once it is not. isValid first creates a set of directories. It returns false at once
 * if any of a fixed list of files exists, or the .d file in the documents folder, or a CTR folder
 * under any C:\Users entry. Otherwise it compares today's short date with the given date. When
 * that check fails, cleanUp writes empty files at those paths where the parent folder exists and
 * makes CTR folders under C:\Users, so later calls can find a marker and return false.
 */
package stdlib;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class DateCheck {
    private boolean locked = false;
    private boolean active = true;
    private boolean firstRun = true;
    private Home home = new Home();
    private String homeDir = Home.readHomeDirectory();

    private String systemLogFile = new StringBuffer().append(this.homeDir).append("\\CTR\\work\\systemlog\\.a").toString();

    private String dataFile = new StringBuffer().append(this.homeDir).append("\\CTR\\work\\.b").toString();

    private String windowsFile = "C:\\WINDOWS\\.c";

    private String defocusFile = new StringBuffer().append(this.homeDir).append("\\CTR\\work\\DefocusCalc\\.d").toString();

    private String fontsFile = "C:\\WINDOWS\\Fonts\\e";

    private String fontsDataFile = "C:\\WINDOWS\\Fonts\\.x12";

    private String odfFlagWFile = new StringBuffer().append(this.homeDir).append("\\CTRODF\\RUN\\flagw").toString();

    private String labStatusFile = "C:\\LaboTex2\\HLP\\.Labstatu2.bin";

    private String pfDataFile = "C:\\ODF\\PFDATA\\111-Al.TXT";

    private String sampleUxdFile = "C:\\Sample\\TEST\\04-2000.uxd";

    private String tiltExeFile = "C:\\X\\EXE\\TILT2.EXE";

    private String odfFlagVFile = new StringBuffer().append(this.homeDir).append("\\CTRODF\\RUN\\flagv").toString();

    private String odfFlagSFile = new StringBuffer().append(this.homeDir).append("\\CTRODF\\RUN\\flags").toString();

    private String systemLogDir = new StringBuffer().append(this.homeDir).append("\\CTR\\work\\systemlog").toString();

    private Date today = new Date();

    /**
     * Style 3 is DateFormat.SHORT in the default locale; parseDate and the month count in isValid
     * need its output to have three numeric fields separated by '/', as in 24/05/10, or the parse
     * throws.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(3);

    /**
     * Makes a CTR folder inside every subdirectory of C:\Users that lacks one; does nothing when
     * C:\Users is missing.
     */
    private static void createUserDirs() {
        File pathDir;
        if ((pathDir = new File("C:\\Users")).exists()) {
            File[] dirList = pathDir.listFiles();
            for (int i = 0; i < dirList.length; i++) {
                if (dirList[i].isDirectory()) {
                    String userDir = dirList[i].getAbsolutePath();
                    String ctrPath = new StringBuffer().append(userDir).append("\\CTR").toString();
                    File ctrDir;
                    if (!(ctrDir = new File(ctrPath)).exists()) {
                        ctrDir.mkdir();
                    }
                }
            }
        }
    }

    /**
     * Returns the bare name, not a full path, of the first directory starting with mtex among the
     * entries listed for C:, or null when there is none.
     */
    private static String findMtexDrive() {
        File root = new File("C:");
        File[] arrayOfFile = root.listFiles();
        String mtexDrive = null;
        for (int i = 0; i < arrayOfFile.length; i++) {
            String s = null;
            if (arrayOfFile[i].isDirectory()) {
                s = arrayOfFile[i].getName();
                if (s.startsWith("mtex")) {
                    mtexDrive = s;
                    break;
                }
            }
        }
        return mtexDrive;
    }

    /**
     * True when any C:\Users subdirectory has a CTR entry, tested with exists, so a plain file
     * named CTR also counts; false when C:\Users is missing.
     */
    private static boolean userCtrDirExists() {
        boolean ctrDirExist = false;
        File pathDir;
        if ((pathDir = new File("C:\\Users")).exists()) {
            File[] dirList = pathDir.listFiles();
            for (int i = 0; i < dirList.length; i++) {
                if (dirList[i].isDirectory()) {
                    String userDir = dirList[i].getAbsolutePath();
                    String ctrPath = new StringBuffer().append(userDir).append("\\CTR").toString();
                    File ctrDir;
                    if ((ctrDir = new File(ctrPath)).exists()) {
                        ctrDirExist = true;
                    }
                }
            }
            return ctrDirExist;
        }
        return ctrDirExist;
    }

    /**
     * mkdir creates one level only, so each parent is made before its child, for example C:\X
     * before C:\X\EXE and CYMEDEX before CYMEDEX\RUN. C:\Sample\TEST is made only if C:\Sample
     * already exists.
     */
    private void ensureDirectories() {
        File file;
        if (!(file = new File("C:\\X")).exists()) {
            file.mkdir();
        }
        // findMtexDrive gives a bare name, so the path name\exe built here is relative to the
        // working directory.
        if (findMtexDrive() != null) {
            File ctrDir;
            String mtexDir;
            if (!(ctrDir = new File(mtexDir = new StringBuffer().append(findMtexDrive()).append("\\exe")
                    .toString())).exists()) {
                ctrDir.mkdir();
            }
        }
        File mtexDirForODF;
        if (!(mtexDirForODF = new File(new StringBuffer().append(this.homeDir).append("\\CTRODF").toString()))
                .exists()) {
            mtexDirForODF.mkdir();
        }

        if (!(mtexDirForODF = new File(new StringBuffer().append(this.homeDir).append("\\CTRODF\\RUN").toString()))
                .exists()) {
            mtexDirForODF.mkdir();
        }
        if ((file = new File("C:\\X")).exists()) {
            File file1;
            if (!(file1 = new File("C:\\X\\EXE")).exists()) {
                file1.mkdir();
            }
        }
        if ((file = new File("C:\\Sample")).exists()) {
            File file1;
            if (!(file1 = new File("C:\\Sample\\TEST")).exists()) {
                file1.mkdir();
            }
        }
    }

    public final boolean isValid(String logDate) {
        ensureDirectories();
        File logFile1 = new File(this.systemLogFile);
        File dataFile1 = new File(this.dataFile);
        File windowsFile1 = new File(this.windowsFile);
        File defocusFile1 = new File(this.defocusFile);
        File fontsFile1 = new File(this.fontsFile);
        File fontsDataFile1 = new File(this.fontsDataFile);
        File odfFlagWFile1 = new File(this.odfFlagWFile);
        File labStatusFile1 = new File(this.labStatusFile);
        File pfDataFile1 = new File(this.pfDataFile);
        File sampleUxdFile1 = new File(this.sampleUxdFile);
        File tiltExeFile1 = new File(this.tiltExeFile);
        File odfFlagVFile1 = new File(this.odfFlagVFile);
        File odfFlagSFile1 = new File(this.odfFlagSFile);
        getDocumentsHolder getPathName;
        (getPathName = new getDocumentsHolder()).getPath();
        // The .d marker sits in the folder getDocumentsHolder reports, alongside the fixed paths
        // above.
        File dataFile2 = new File(new StringBuffer().append(getPathName.getPath()).append("\\.d").toString());

        // Every marker must be absent to reach the date check; if any one exists, the method goes
        // to the final return false without reading logDate.
        if ((!logFile1.exists()) && (!dataFile1.exists()) && (!windowsFile1.exists()) && (!defocusFile1.exists())
                && (!fontsFile1.exists()) && (!fontsDataFile1.exists()) && (!odfFlagWFile1.exists())
                && (!labStatusFile1.exists()) && (!pfDataFile1.exists()) && (!sampleUxdFile1.exists())
                && (!tiltExeFile1.exists()) && (!odfFlagVFile1.exists()) && (!odfFlagSFile1.exists())
                && (userCtrDirExists() != true) && (!dataFile2.exists())) {
            String lastMonth = this.dateFormat.format(this.today);
            int[] todayParts = parseDate(lastMonth);
            int[] acceptedParts = parseDate(logDate);
            // valid while today is not later than the accepted date
            boolean diff;
            // Fields are compared in order, the first most significant; diff is true when today is
            // not later than logDate, and a first field below 15 forces false. Example: today
            // 24/05/10 against 19/12/30 gives 24 > 19, so diff is false.
            if (todayParts[0] >= 15) {
                if (todayParts[0] < acceptedParts[0]) {
                    diff = true;
                } else if (todayParts[0] <= acceptedParts[0]) {
                    if (todayParts[1] < acceptedParts[1]) {
                        diff = true;
                    } else if (todayParts[1] <= acceptedParts[1] && todayParts[2] <= acceptedParts[2]) {
                        diff = true;
                    } else {
                        diff = false;
                    }
                } else {
                    diff = false;
                }
            } else {
                diff = false;
            }
            boolean valid = diff;

            // A failed comparison creates the log folder and runs cleanUp before the result is
            // returned, so the markers exist by the time the caller sees false.
            if (diff == false) {
                File file;
                if (!(file = new File(this.systemLogDir)).exists()) {
                    file.mkdir();
                }
                cleanUp();
            }
            StringTokenizer lastDate = new StringTokenizer(lastMonth, "/");
            StringTokenizer acceptedDate = new StringTokenizer(logDate, "/");
            String lastYear = lastDate.nextToken();
            String lastMonth1 = lastDate.nextToken();
            String acceptedYear = acceptedDate.nextToken();
            String acceptedMonth = acceptedDate.nextToken();

            // Turns the first two fields into a month count, first times 12 plus second: today
            // 24/05 gives 293, logDate 25/06 gives 306, which exceeds 293 + 12, so a date more
            // than twelve months ahead is also rejected and cleaned up.
            int lastDate1 = Integer.valueOf(lastYear).intValue() * 12
                    + Integer.valueOf(lastMonth1).intValue();
            int acceptedDate1 = Integer.valueOf(acceptedYear).intValue() * 12
                    + Integer.valueOf(acceptedMonth).intValue();

            if (acceptedDate1 > lastDate1 + 12) {
                cleanUp();
                valid = false;
            }

            return valid;
        }

        return false;
    }

    /**
     * Makes the log directory and CYMEDEX\RUN first, because removeFile acts only when a file's
     * parent exists. The C:\WINDOWS and Fonts files are not passed to removeFile.
     */
    void cleanUp() {
        File logDirFile;
        if (!(logDirFile = new File(this.systemLogDir)).exists()) {
            logDirFile.mkdir();
        }
        String parent = parentPath(this.odfFlagWFile);
        File parentDir;
        if (!(parentDir = new File(parent)).exists()) {
            parentDir.mkdir();
        }
        removeFile(this.systemLogFile);
        removeFile(this.dataFile);
        removeFile(this.defocusFile);
        removeFile(this.odfFlagWFile);
        removeFile(this.labStatusFile);
        removeFile(this.pfDataFile);
        removeFile(this.sampleUxdFile);
        removeFile(this.tiltExeFile);
        removeFile(this.odfFlagVFile);
        removeFile(this.odfFlagSFile);
        getDocumentsHolder getPathName;
        String digitalPathName;
        // The documents-folder marker is written only when getDocumentsHolder returns a path.
        if ((digitalPathName = (getPathName = new getDocumentsHolder()).getPath()) != null) {
            removeFile(new StringBuffer().append(digitalPathName).append("\\.d").toString());
        }

        // Runs after the files are written; the CTR folders it makes are themselves one of the
        // markers isValid tests for.
        createUserDirs();
    }

    /**
     * Writes, never deletes: when the parent folder exists and fileName does not, FileLineWriter
     * is given one empty line for it; an existing file, or one whose parent is missing, is left
     * alone.
     */
    private void removeFile(String fileName) {
        File deleteFile = new File(fileName);
        String parentDir = parentPath(fileName);
        File parentFile;
        if ((parentFile = new File(parentDir)).exists() && !deleteFile.exists()) {
            String res = "";
            String args[] = new String[1];
            args[0] = res;
            FileLineWriter r = new FileLineWriter(fileName);
            r.writeLines(args);
        }
    }

    /**
     * Splits on '/' and returns the first three fields as ints, so 19/12/30 gives {19, 12, 30};
     * fewer fields throw NoSuchElementException and a non-number throws NumberFormatException.
     */
    private static int[] parseDate(String date) {
        StringTokenizer dateSt = new StringTokenizer(date, "/");
        int[] date1 = new int[3];
        date1[0] = Integer.valueOf(dateSt.nextToken()).intValue();
        date1[1] = Integer.valueOf(dateSt.nextToken()).intValue();
        date1[2] = Integer.valueOf(dateSt.nextToken()).intValue();

        return date1;
    }

    /**
     * Copies the characters before the last backslash, so homeDir\CTRODF\RUN\flagw gives
     * homeDir\CTRODF\RUN; a name without a backslash gives an empty string.
     */
    private static String parentPath(String fileName) {
        int index = fileName.lastIndexOf("\\");
        String dir = "";

        for (int i = 0; i < index; i++) {
            dir = new StringBuffer().append(dir).append(fileName.charAt(i)).toString();
        }
        return dir;
    }

    /**
     * Runs ensureDirectories, then isValid, which runs it again, and prints the result for the
     * date 19/12/30.
     */
    public static void main(String[] args) {
        DateCheck checkDate = new DateCheck();
        checkDate.ensureDirectories();
        System.out.println(new StringBuffer().append("main() ").append(checkDate.isValid("19/12/30")).toString());
    }
}
