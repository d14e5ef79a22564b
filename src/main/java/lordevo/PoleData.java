/*
 * Holds a total and two grids, values and counts, which start null.
 */
package lordevo;

public final class PoleData {
    double total = 0;

    double[][] values = null;
    double[][] counts = null;

    public PoleData() {
    }

}
