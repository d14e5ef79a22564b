package stdlib;

/**
 * Tells whether the program runs on Windows 10,
 * whose window borders make the programs place their viewer windows a little further left.
 */
public class os10 {

    public static boolean isOs10() {
        return System.getProperty("os.name").equals("Windows 10");
    }
}
