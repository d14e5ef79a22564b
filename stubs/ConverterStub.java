import java.io.File;

/**
 * Stand-in for UxdtoAsc.jar and PANatoAsc.jar, the measurement-data to ASC converters that are not
 * in this repo. The real ones let the user pick and convert files, list the ASC files made in
 * CTR/work/UxdtoASC2/selectfiles (comma separated) and end with code 10. This one logs its launch
 * as ViewerStub does and "converts" the files already listed there: when that file is in the run
 * folder it ends with code 10, otherwise with code 1 (nothing chosen).
 */
public class ConverterStub {
    public static void main(String[] args) throws Exception {
        ViewerStub.main(args);
        File jar = new File(ConverterStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File run = jar.getParentFile().getParentFile().getParentFile();
        System.exit(new File(run, "CTR/work/UxdtoASC2/selectfiles").isFile() ? 10 : 1);
    }
}
