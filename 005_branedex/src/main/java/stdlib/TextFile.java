/*
 * Writes an array of strings to one file, each followed by CRLF, after making sure the file's
 * directory exists. Both constructors fix the target path and call createDirs first, so the
 * directories exist before writeLines opens the file with FileWriter. That FileWriter replaces any
 * earlier content of the file.
 */
package stdlib;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

public final class TextFile
{
    private Home home = new Home();
    private String homeDir = Home.getHomePath();
    private String path;

    public TextFile(String dir,String fileName)
    {
        createDirs(dir);

        this.path = dir+"\\"+fileName;
    }

    public TextFile(String filePath)
    {
        int lastSeparator;

        lastSeparator = filePath.lastIndexOf("\\");
        String dir;
        dir = "";
        // Copies every character before the last backslash, so C:\a\b.txt yields C:\a. A filePath
        // with no backslash gives an empty dir, and createDirs' first nextToken then throws
        // NoSuchElementException.
        for (int i = 0; i < lastSeparator; i++)
          {
            dir = dir + filePath.charAt(i);
          }
        createDirs(dir);

        this.path = filePath;
    }

    public final void writeLines(String[] lines)
    {
        try
        {
            FileWriter writer = new FileWriter(this.path);
            for (int i = 0; i < lines.length; i++)
            {
                writer.write(lines[i] + "\r\n");
            }

            writer.close();
        }
        catch (Exception e)
        {
            // Any failure, including a missing directory, is rethrown unchecked with the path in
            // the message.
            throw new RuntimeException("Could not write " + this.path, e);
        }
    }

    // creates the missing directories; a path without a drive is placed under the home directory
    private void createDirs(String dir)
    {
        int hasDrive;
        String current;
        StringTokenizer tokenizer;
        File file;
        if (! (file = new File(dir)).exists())
        {
            tokenizer = new StringTokenizer(dir,"\\");

            current = tokenizer.nextToken();
            hasDrive = 0;

            for (int i = 0; i < current.length(); i++)
            {
                if (current.charAt(i) == ':')
                {
                    hasDrive = 1;
                }
            }

            if (hasDrive == 0)
            {
                // Without a colon the first component is replaced by homeDir rather than kept, so
                // dir CTR\work creates homeDir\work. With C:\tmp\x the walk starts at C: and adds
                // C:\tmp, then C:\tmp\x, making one level per mkdir.
                current = this.homeDir;
            }
            while (tokenizer.hasMoreTokens())
            {
                String token = tokenizer.nextToken();
                current = current + "\\" + token;

                if (! (file = new File(current)).exists())
                {
                    file.mkdir();
                }
            }
        }
    }
}
