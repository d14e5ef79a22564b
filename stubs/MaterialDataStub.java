import java.io.File;

/**
 * Stand-in for MaterialData.jar, the material chooser that is not in this repo (run as
 * "MaterialData.jar -GETM"). It logs its launch as ViewerStub does. The material it "chooses" is
 * the one already in CTR/work/MYICDD/DISP/disp.txt of the run folder: when that file is there it
 * ends with code 10 (a material chosen); otherwise it says "no material" and ends with code 1.
 */
public class MaterialDataStub {
    public static void main(String[] args) throws Exception {
        ViewerStub.main(args);
        File jar = new File(MaterialDataStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        File run = jar.getParentFile().getParentFile().getParentFile();
        if (new File(run, "CTR/work/MYICDD/DISP/disp.txt").isFile()) System.exit(10);
        System.out.println("no material");
        System.exit(1);
    }
}
