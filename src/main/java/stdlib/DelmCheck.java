package stdlib;

/**
 * Finds the delimiter of a TXT2 line: the first tab, comma or space in it.
 */
public class DelmCheck {

    /**
     * Returns "\t", "," or " ", whichever comes first in the line; a line without any of them
     * gives " ".
     */
    public static String getDelimiter(String line) {
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\t' || c == ',' || c == ' ') {
                return String.valueOf(c);
            }
        }
        return " ";
    }
}
