package peltalin;

/**
 * Item lists for the frame's combos (getItems()). The items are the smoothing cycles 1..9 that the older
 * version of this window (001's MainFrame) lists in the same combo.
 */
public class DispString {

    static String[] getItems() {
        return new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    }
}
