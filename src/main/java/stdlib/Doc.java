/*
 * Opens a document with an external reader. openWithReader does nothing if docFile does not exist.
 * Otherwise it builds a two-element command of reader path and document and passes it to
 * AppsExecList.
 */
package stdlib;

import java.io.File;

public class Doc {
    private String homeDir = Home.readHomeDirectory();

    public final void openWithReader(String docFile) {
        File file;
        if ((file = new File(docFile)).exists()) {
            String[] acroReaderName = new String[2];
            acroReaderName[0] = "c:\\Program Files\\Adobe\\Reader 8.0\\Reader\\AcroRd32.exe";
            String acroExistFile = new StringBuffer().append(this.homeDir).append("/CTR/Doc/Acroexist.txt").toString();
            // The hard-coded reader path is only a default; when Acroexist.txt exists, its first
            // line replaces it without a check that the named executable exists.
            if ((file = new File(acroExistFile)).exists()) {
                FileRead fileRead;
                String exeFile = (fileRead = new FileRead(acroExistFile)).readFirstLine();

                acroReaderName[0] = exeFile;
            }
            // args is the same array as acroReaderName, so setting args[1] fills in the document
            // argument of the command passed below.
            String[] args = acroReaderName;
            args[1] = docFile;
            new AppsExecList(acroReaderName);
        }
    }

    public static void main(String[] args) {
        String homeDir = Home.readHomeDirectory();
        Doc doc = new Doc();
        String helpFile = new StringBuffer().append(homeDir).append("\\CTR\\Doc\\ClusterP2-HELP.pdf").toString();
        File file;
        if ((file = new File(helpFile)).exists()) {
            doc.openWithReader(helpFile);
        }
    }
}
